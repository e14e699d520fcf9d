package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 录音页面的列表adapter
 */
public final class CallRecordAdapter extends BaseAdapter implements SwipeFilter {

    /**
     * Filled in two passes. setDataList copies the raw records, then DateSortCallback replaces
     * them with the list that has date header rows inserted.
     */
    public List<CallRecordEntity> records = new ArrayList<>();
    public ListStateListener listener;
    private Context context;

    public CallRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getRecordAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回所有的布局的数目
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so recycled rows are only reused for
        // the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a date header exactly when its phone number is the "headerMark" marker set by
        // DateHeaderSortTask. position must be in range.
        return "headerMark".equals(records.get(position).
                getPhoneNumber()) ? 0 : 1;
    }

    /**
     * 获取当前集合的项总count
     */
    @Override
    public int getCount() {

        return records == null ? 0 : records.size();
    }

    /**
     * 获取某一行position的实体
     */
    public CallRecordEntity getRecordAt(int position) {
        // Returns null instead of throwing for a position past the end, e.g. 5 on a list of 5.
        return records != null && records.size() > position ? records.get(position) : null;

    }

    /**
     * 获取某一行项显示的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecordViewHolder holder;
        // New rows keep their holder in the view tag, so recycled rows skip the view lookups.
        if (view == null) {
            holder = new RecordViewHolder(this);

            view = SkinManager.getCurrentSkin(AppHolder.getContext()).a().inflate(
                    SkinManager.getCurrentSkin(AppHolder.getContext()).d("cr_home_item_layout"), null);
            holder.titleText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("cr_tv_record_data"));
            holder.contentLayout = (LinearLayout) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("cr_ll_record_content"));
            holder.phoneText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("cr_tv_mobile"));
            holder.contentText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("cr_tv_record_content"));

            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) view.getTag();
        }

        // Headers show only the title, which is invisible but keeps its space on row 0. Records
        // show only the content layout.
        int type = getItemViewType(position);
        CallRecordEntity entity = records.get(position);
        if (entity != null) {
            holder.titleText.setEnabled(type != 0);
            holder.titleText.setVisibility(type == 0 ? (position != 0 ? View.VISIBLE : View
                    .INVISIBLE) : View.GONE);
            holder.contentLayout.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
            holder.titleText.setText(entity.getDisplayName());
            holder.phoneText.setText(entity.getDisplayName());
            // A duration of -1 is shown as "未知".
            holder.contentText.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("cr_content", DateFormatUtil.a(DateFormatUtil.Format.hh_MM, entity.getDate()),
                            entity.getDuration() != -1 ? DateFormatUtil.a(entity.getDuration()) : "未知"));
        }
        return view;
    }

    /**
     * Emptiness is reported from the raw data before headers are added. The header pass runs on a
     * new thread, and DateSortCallback swaps in its result.
     */
    public void setDataList(List<CallRecordEntity> data) {
        records.clear();
        if (data != null) {
            Logger2.debug("nemo", "setDataList:size:" + data.size());
            records.addAll(data);
        }

        if (listener != null) {
            listener.onEmptyChanged(records == null || records.isEmpty());
        }

        DateHeaderSortTask task = new DateHeaderSortTask(this);
        task.setCallback(new DateSortCallback(this));
        TaskManager.getDefault().runInNewThread(task);
    }

    @Override
    public boolean isSwipeable(int position) {
        // Header rows cannot be swiped.
        return getItemViewType(position) != 0;
    }
}
