package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class LoginHelper implements DataBinder {
    /** Signs in with user name and password (message 62); the reply goes to PasswordLoginCallback. */
    public final void requestForLogin(UserLoginDelegate delegate) {
        String userName = delegate.getUserName();
        String password = delegate.passwordInput.getText().toString().trim();
        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new PhonePasswordRequest(userName, password)),
                new PasswordLoginCallback(this, userName), "tagLogin");
    }

    /** Asks for the user's security question (message 64); the reply goes to SecurityQuestionCallback. */
    public final void requestForCheckPhone(UserLoginDelegate delegate) {
        HttpClientHelper.postJson(ApiUrls.checkPhoneRegistered(delegate.getUserName()),
                new SecurityQuestionCallback(this, delegate), "tagQuestion");
    }


    /**
     * Cancels pending requests tagged "tagQuestion" and "tagLogin"; requests with other tags go
     * on.
     */
    public static void cancelLoginRequests() {
        HttpClientHelper.cancelAll("tagQuestion");
        HttpClientHelper.cancelAll("tagLogin");
    }

}
