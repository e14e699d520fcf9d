/*
 * Sends the registration form to the server and lets pending registration requests be cancelled by
 * their tag.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class RegisterHelper implements DataBinder {
    /** Registers user name, password and security question (message 61); the reply goes to PasswordRegisterCallback. */
    public final void requestForRegister(RegisterDelegate delegate) {
        // The trimmed account is read once and passed both to the request and to the callback.
        String account = delegate.accountInput.getText().toString().trim();
        // All four fields are trimmed. The tagRegister tag lets cancelRegisterRequests drop this
        // request.
        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new PasswordQuestionRequest(account,
                        delegate.passwordInput.getText().toString().trim(), delegate.questionInput.getText().toString().trim(),
                        delegate.answerInput.getText().toString().trim())),
                new PasswordRegisterCallback(this, account), "tagRegister");
    }


    public static void cancelRegisterRequests() {
        HttpClientHelper.cancelAll("tagRegister");
    }

}
