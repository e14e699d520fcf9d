/*
 * Adapts AuthListener to the Alipay SDK AuthActivity by passing each received ApiResponse to the
 * static AuthActivity.a, together with the activity given at construction.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthCallbackAdapter
        implements AuthListener {
    final AuthActivity authActivity;

    public AuthCallbackAdapter(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    public final void onAuthResult(ApiResponse apiResponse) {
        AuthActivity.a(this.authActivity, apiResponse);
    }
}
