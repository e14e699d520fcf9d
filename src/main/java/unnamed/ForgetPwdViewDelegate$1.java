package unnamed;

import android.app.Activity;

/**
 * Toolbar of the forgot-password screen: the left button closes the screen.
 */
public final class ForgetPwdViewDelegate$1 extends ButtonClickCallback {
    final ForgetPwdViewDelegate delegate;

    public ForgetPwdViewDelegate$1(ForgetPwdViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onLeftClicked() {
        if (delegate.getAttachedContext() instanceof Activity) {
            ((Activity) delegate.getAttachedContext()).finish();
        }
    }
}
