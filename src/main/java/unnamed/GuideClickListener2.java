/*
 * Handles taps on the guide screen. The user-treaty link opens the user agreement. The start
 * button runs the agreement, permission and safe-mode checks before the guide's binder accepts.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * One listener for both the treaty link and the start button, told apart by view id.
 */
final class GuideClickListener2 implements View.OnClickListener {
    final GuideFragment fragment;

    GuideClickListener2(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onClick(View view) {
        // Both branches look up view ids by resource name through the delegate's proxy on every
        // tap; a tap on any other view does nothing.
        if (view.getId() == ((GuideViewDelegate2) this.fragment.viewDelegate).getProxy().getId("guide_tv_user_treaty")) {
            DataBinder dataBinder = this.fragment.dataBinder;
            AgreementBinder.openUserAgreement();
        } else if (view.getId() == ((GuideViewDelegate2) this.fragment.viewDelegate).getProxy().getId("guide_btn_start")) {
            // Checks run in order: agreement ticked, then all permissions granted, then safe mode
            // active or float status off. The first failing check ends the tap with a toast, a new
            // permission request, or entering safe mode.
            if (((GuideViewDelegate2) this.fragment.viewDelegate).agreementCheckBox.isChecked()) {
                // The fragment's dataBinder must be an AgreementBinder here, or the cast throws.
                AgreementBinder binder = (AgreementBinder) this.fragment.dataBinder;
                String[] permissions = this.fragment.permissions;
                AppNavigator.getInstance();
                if (AppNavigator.hasPermissions(permissions)) {
                    if (SafeModeHelper.isSafeModeActive() || !AppSettings.isFloatStatusOn()) {
                        // accepted is already true on a second quick tap, so the accept runnable
                        // is posted only once.
                        if (!binder.accepted) {
                            view.post(new AgreementAcceptRunnable2(binder));
                        }
                        binder.accepted = true;
                        return;
                    }
                    // Reached only when safe mode is inactive and the float status is on.
                    SafeModeHelper.enterSafeMode(ActivityStack.getInstance().getTopActivity());
                    return;
                }
                AppNavigator.getInstance();
                // Missing permissions are requested again, and the user must tap start once more
                // after granting them.
                AppNavigator.requestPermissions(permissions);
                return;
            }
            // The toast for an unticked agreement fills the format's placeholder with the app_name
            // string.
            ToastManager.getInstance().showMessage(String.format("请先同意%1$s用户使用协议", ((GuideViewDelegate2) fragment.viewDelegate).getProxy().getString("app_name")));
        }
    }
}
