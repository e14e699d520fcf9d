/*
 * Handles the toolbar's left button on the login screen: after the base handling runs, it finishes
 * HeartUserRegisterActivity through the shared ActivityStack.
 */
package unnamed;

import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

public final class ToolBarLeftListener extends ButtonClickCallback {
    final LoginView view;

    public ToolBarLeftListener(LoginView view) {
        this.view = view;
    }

    @Override
    public final void onLeftClicked() {
        super.onLeftClicked();
        ActivityStack.getInstance().finishActivity(HeartUserRegisterActivity.class);
    }
}
