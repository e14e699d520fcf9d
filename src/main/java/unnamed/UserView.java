/*
 * Builds the user drawer's content from stored login state: the avatar, the audit line, the
 * version text, the quit button and the message red dot.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.RoundImageView;

public class UserView extends BaseViewDelegate {
    public RoundImageView headerImage;
    private ImageView redDot;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("home_main_drawer_layout");
    }

    /**
     * Views are looked up on every call, and the header and red dot are kept in fields for later
     * use. The audit line shows the self phone when isFirstRegister is true and the not-audited
     * text otherwise. The quit button is VISIBLE (0) only in the first case and GONE (8)
     * otherwise.
     */
    public final void refreshUserView() {
        this.headerImage = (RoundImageView) get(getProxy().getId("cv_user_header"));
        TextView audit = (TextView) get(getProxy().getId("tv_audit"));
        TextView protect = (TextView) get(getProxy().getId("user_protect"));
        TextView version = (TextView) get(getProxy().getId("tv_app_version"));
        TextView quitLogin = (TextView) get(getProxy().getId("tv_quit_login"));
        this.redDot = (ImageView) get(getProxy().getId("iv_message_red_dot"));
        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
        Bitmap loadCachedBitmap = LocalImageLoader.loadCachedBitmap(selfPhone);
        if (loadCachedBitmap != null) {
            this.headerImage.setImageBitmap(loadCachedBitmap);
        } else {
            this.headerImage.setImageDrawable(getProxy().getDrawable("common_ic_default_header"));
        }
        audit.setText(!HeartPreferences.getInstance().isFirstRegister() ? getProxy().getString("home_my_not_audit") : selfPhone);
        // Underline the protocol link
        protect.getPaint().setFlags(8);
        version.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).formatString("home_drawer_version", getProxy().getString("app_name"), "1.1.3"));
        quitLogin.setVisibility(HeartPreferences.getInstance().isFirstRegister() ? 0 : 8);
        // The dot shows when the msg_center count is above zero, and a missing dot view is
        // skipped.
        boolean heartIconMessage = IconMessageStore.getCount("msg_center") > 0;
        if (this.redDot != null) {
            this.redDot.setVisibility(!heartIconMessage ? 8 : 0);
        }
    }
}
