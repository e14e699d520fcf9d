package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.EmptyView;
import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * View of the connection settings screen. HeartConnectSettingBinder.bindView fills the fields.
 */
public class HeartConnectSettingDelegate extends BaseViewDelegate {
    public HeartEntity entity;
    public RoundImageView avatarView;
    /** The note line ("备注：…"). */
    public TextView titleText;
    public TextView groupText;
    /** The actions, shown while online. */
    public LinearLayout container;
    /** The network error view, shown while offline. */
    public EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("hc_connect_setting_layout");
    }

    public void setGroupName(String group) {
        if (groupText != null) {
            groupText.setText(getProxy().getFormattedString("hc_connect_user_group", new Object[]{group}));
        }
    }
}
