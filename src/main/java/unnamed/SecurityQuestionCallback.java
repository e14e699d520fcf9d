/*
 * Runs after the forgot-password lookup returns. It parses the reply, and on code 200 it starts
 * ForgetPwdActivity with the user name from the login delegate and the question from the reply,
 * then closes the login screen. Code 10003 shows a toast saying the user name does not exist. Any
 * other code, an unparsable reply or a request failure leaves the login screen as it is.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.home.main.mobile.current.presenter.ForgetPwdActivity;

import org.json.JSONObject;

/**
 * Handles the security-question lookup; on success it opens the forget-password screen with the
 * user name and question.
 */
public final class SecurityQuestionCallback implements Callback {
    final LoginHelper helper;
    final UserLoginDelegate delegate;

    public SecurityQuestionCallback(LoginHelper helper, UserLoginDelegate delegate) {
        this.helper = helper;
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess2(Object response) {
        String question;
        // The reply must be a JSONObject; any other type fails this cast.
        Response mResponse = ResponseParser.parse((JSONObject) response);
        if (mResponse == null) {
            return;
        }
        switch (mResponse.code) {
            case 200 :
                // A 200 reply does nothing unless there is a delegate and messageBody has an
                // object at index 0.
                if (delegate != null && mResponse.messageBody != null &&
                        mResponse.messageBody.optJSONObject(0) != null) {
                    // optString returns an empty string when the key is absent, so the screen can
                    // open without a question.
                    question = mResponse.messageBody.optJSONObject(0)
                            .optString("passWordProblem");
                    Intent intent = new Intent(delegate.getAttachedContext(), ForgetPwdActivity.class);
                    intent.putExtra("userName", delegate.getUserName());
                    intent.putExtra("userQuestion", question);
                    delegate.getAttachedContext().startActivity(intent);
                    // The login screen closes only after the new activity has been started.
                    ActivityStack.getInstance().finishActivity(LoginFragment.class);
                }
                break;
            case 10003:
                ToastManager.getInstance().showMessage("用户名不存在，请重新输入！");
                break;
            default:
                break;
        }
    }

    /**
     * Request failures are ignored: no message is shown and the user stays on the login screen.
     */
    @Override
    public final void onError(Throwable it) {
    }
}
