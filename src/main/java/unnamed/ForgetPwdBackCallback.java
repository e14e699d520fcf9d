/*
 * Handles the toolbar's left button on the forgotten-password screen by asking the shared
 * ActivityStack to finish ForgetPwdActivity, which closes that screen.
 */
package unnamed;

import com.soldabex.safe.home.main.mobile.current.presenter.ForgetPwdActivity;

// 密码填写界面Toolbar的回退按钮
public final class ForgetPwdBackCallback extends ButtonClickCallback {
    final ForgetPwdViewDelegate viewDelegate;

    public ForgetPwdBackCallback(ForgetPwdViewDelegate viewDelegate) {
        this.viewDelegate = viewDelegate;
    }

    @Override
    public final void onLeftClicked() {
        ActivityStack.getInstance().finishActivity(ForgetPwdActivity.class);
    }
}
