/*
 * Shows the points detail screen. onCreate starts the rank request; its callback fills the binder
 * and posts to PointsDetailHandler, which fills the list view and the points text. onViewCreated
 * binds the three views onto the delegate. onDestroy sets destroyed so that late replies are
 * dropped, and removes any pending message 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SmartImageView;
import com.soldabex.safe.home.main.unicom_ln.score.entities.PointRankEntity;

import java.util.ArrayList;

public class PointsDetailFragment extends ToolbarFragment<PointsDetailViewDelegate, PointRankBinder> {

    /**
     * Set in onDestroy and read by PointsDetailHandler so that replies arriving after the screen
     * is gone are ignored.
     */
    boolean destroyed;
    private String[] columns = new String[]{"id", "phone", "rank"};
    WeakHandler<PointsDetailFragment> handler;
    ArrayList<PointRankEntity> rankEntries;
    PointRankAdapter adapter;

    public PointsDetailFragment() {
        // Passes this fragment both as the target the handler works on and as the weak-handler
        // owner.
        handler = new PointsDetailHandler(this, this);
    }

    @Override
    public final PointRankBinder createDataBinder() {
        return new PointRankBinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankEntries = new ArrayList();
        PointRankBinder binder = dataBinder;
        WeakHandler<PointsDetailFragment> handler = this.handler;
        // Reset to an empty list before the request is sent. The callback then overwrites it with
        // the parsed list, or with null.
        binder.rankList = new ArrayList();
        HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new RankRequest()), new PointRankCallback(binder, handler));
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public final String getTitle() {
        return "积分详情";
    }

    @Override
    protected final Class<PointsDetailViewDelegate> getDelegateClass() {
        return PointsDetailViewDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PointsDetailViewDelegate delegate = viewDelegate;
        delegate.bgImage = (SmartImageView) delegate.get(delegate.getProxy().getId("smart_image_rank_bg"));
        delegate.pointsText = (TextView) delegate.get(delegate.getProxy().getId("tv_current_points"));
        delegate.rankListView = (ListView) delegate.get(delegate.getProxy().getId("rank_list"));
    }

    @Override
    protected final void initListeners() {
        super.initListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Only message 1 is removed. A queued message 2 from a failed request stays in the queue,
        // but the handler ignores it once destroyed is true.
        handler.removeMessages(1);
    }


}
