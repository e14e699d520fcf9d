/*
 * Handles the guide page's two taps. The treaty link opens the user agreement. The start button
 * needs the agreement box checked, then the permissions, then the floating-window check, and only
 * then posts the acceptance runnable.
 */
package unnamed;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final GuidePermissionFragment owner;

    GuideClickListener(GuidePermissionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == owner.viewDelegate.getProxy().getId("guide_tv_user_treaty")) {
            AgreementDataBinder.openUserAgreement();
        } else if (v.getId() == owner.viewDelegate.getProxy().getId("guide_btn_start")) {
            if (owner.viewDelegate.agreementCheckBox.isChecked()) {
                AgreementDataBinder binder = (AgreementDataBinder) owner.dataBinder;
                AppNavigator.getInstance();
                // Missing permissions are requested and the click ends here, so the user must tap
                // start again after granting them.
                if (!AppNavigator.hasPermissions(owner.permissions)) {
                    AppNavigator.getInstance();
                    AppNavigator.requestPermissions(owner.permissions);
                    return;
                }
                // Goes ahead when SafeModeHelper reports the permission or the float status
                // setting is off; otherwise that permission is requested instead.
                if (SafeModeHelper.hasPermission() || !AppSettings.isFloatStatusOn()) {
                    // The flag stops repeated taps from posting a second runnable before the first
                    // has run; AgreementAcceptRunnable clears it again.
                    if (!binder.agreementAccepted) {
                        v.post(new AgreementAcceptRunnable(binder));
                    }
                    binder.agreementAccepted = true;
                } else {
                    SafeModeHelper.requestPermission(ActivityStack.getInstance().getTopActivity());
                }
            } else {
                String appName = owner.viewDelegate.getProxy().getString("app_name");
                String tip = String.format("请先同意%1$s用户使用协议", appName);
                ToastManager.getInstance().showMessage(tip);
            }
        }
    }
}
