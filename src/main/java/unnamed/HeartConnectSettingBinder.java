/*
 * Sets up the connect-settings screen for one connected user and sends the request to cancel that
 * connection. bindView looks up each view by resource name through the delegate's proxy and keeps
 * the ones the delegate needs later. It switches between the operation area and the bad-network
 * view by connectivity, fills in number, note, group and avatar, and links a pager of setting
 * pages to the tab bar. cancelConnect posts a follower request and leaves the outcome to
 * CancelConnectCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.HeartGroup;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.ConnectSettingActivity;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

public final class HeartConnectSettingBinder implements DataBinder {
    /**
     * The entity may be null. Then number, note, group and avatar stay unset, but the toolbar,
     * visibility and pager are still wired, and the pager adapter gets the null entity.
     */
    public static void bindView(ConnectSettingActivity activity, HeartEntity entity, HeartConnectSettingDelegate delegate) {
        delegate.entity = entity;
        ToolBar toolBar = (ToolBar) delegate.get(delegate.getProxy().getResourceId("toolbar_connect_setting"));
        delegate.avatarView = (RoundImageView) delegate.get(delegate.getProxy().getResourceId("riv_user_header"));
        TextView mobileText = (TextView) delegate.get(delegate.getProxy().getResourceId("tv_connect_mobile"));
        delegate.titleText = (TextView) delegate.get(delegate.getProxy().getResourceId("tv_connect_note"));
        delegate.groupText = (TextView) delegate.get(delegate.getProxy().getResourceId("tv_connect_group"));
        TabLayout tabLayout = (TabLayout) delegate.get(delegate.getProxy().getResourceId("tab_layout"));
        ViewPager pager = (ViewPager) delegate.get(delegate.getProxy().getResourceId("vp_setting_content"));
        // 8 underlines the text
        ((TextView) delegate.get(delegate.getProxy().getResourceId("tv_change_note"))).getPaint().setFlags(8);
        TextView changeGroupText = (TextView) delegate.get(delegate.getProxy().getResourceId("tv_change_group"));
        // The group link is underlined only when the layout has it; the note link above is used
        // without a check.
        if (changeGroupText != null) {
            changeGroupText.getPaint().setFlags(8);
        }
        delegate.container = (LinearLayout) delegate.get(delegate.getProxy().getResourceId("layout_operate"));
        delegate.emptyView = (EmptyView) delegate.get(delegate.getProxy().getResourceId("layout_net_bad"));
        // 0 is VISIBLE and 8 is GONE: with a connection the operation layout shows and the empty
        // view hides, and without one it is the reverse.
        delegate.container.setVisibility(Network.isNetworkConnected(AppHolder.getContext()) ? 0 : 8);
        delegate.emptyView.setVisibility(!Network.isNetworkConnected(AppHolder.getContext()) ? 0 : 8);
        toolBar.setOnToolbarClickListener(new ConnectSettingToolbarCallback(delegate, activity));
        if (entity != null) {
            mobileText.setText(delegate.getProxy().getFormattedString("hc_connect_user_mobile", new Object[]{entity.getFollowPhone()}));
            delegate.titleText.setText(delegate.getProxy().getFormattedString("hc_connect_user_note", new Object[]{ConnectSettingStore.getSetting(entity.getFollowPhone())}));
            // A non-empty group on the entity is mapped through HeartGroup; otherwise the group
            // saved for the follow phone in ConnectSettingStore is used.
            if (!EmptyChecks.isEmptyText(entity.group)) {
                delegate.setGroupName(HeartGroup.getGroup(entity.group));
            } else {
                delegate.setGroupName(ConnectSettingStore.getGroup(entity.getFollowPhone()).getGroup());
            }
            // Uses the locally cached bitmap for the follow phone, or the skin's default header
            // drawable if none is cached.
            Bitmap bitmap = LocalImageLoader.loadCachedBitmap(entity.getFollowPhone());
            if (bitmap != null) {
                delegate.avatarView.setImageBitmap(bitmap);
            } else {
                delegate.avatarView.setImageResource(delegate.getProxy().getResourceId(R2.drawable, "common_ic_default_header"));
            }
        }
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is set
        // first.
        pager.setAdapter(new HeartConnectPagerAdapter(delegate, activity.getSupportFragmentManager(), entity));
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Sends the cancel request for the entity's number and follow phone. The reply is handled by
     * CancelConnectCallback. The entity must not be null.
     */
    public final void cancelConnect(HeartConnectSettingDelegate delegate, HeartEntity entity) {
        Logger2.debug("nemo", "cancel connect start");
        String number = entity.getNumber();
        String followPhone = entity.getFollowPhone();
        // The request carries the follow phone first and the number second.
        String request = RequestJsonBuilder.buildRequestJson(new FollowerRequest(followPhone, number));
        Logger2.debug("nemo", "cancel connect  arguments:+++++++++++==:" + request);
        HttpClientHelper.postJson(request, new CancelConnectCallback(this, entity, delegate), null);
    }
}
