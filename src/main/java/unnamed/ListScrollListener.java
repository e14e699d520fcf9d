package unnamed;

import android.widget.AbsListView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

public final class ListScrollListener implements AbsListView.OnScrollListener{

    final CallRecordHomeDelegate owner;

    public ListScrollListener(CallRecordHomeDelegate owner){
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // getItem returns null past the end of the list. A date of 0 shows the display name
        // instead, which for header rows holds the formatted day.
        CallRecordEntity entity = (CallRecordEntity) owner.listView.getAdapter().getItem(firstVisibleItem);
        if (entity != null) {
            owner.dateText.setText(entity.getDate() == 0 ? entity.getDisplayName() :
                    DateFormatUtil.b(entity.getDate()));
        }
    }
};
