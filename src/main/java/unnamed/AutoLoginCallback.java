/*
 * Handles the reply to an auto-login lookup. On success it reads the first object of a JSON array
 * into LoginView's static uid, sessionKey and credential, switches the view to one-tap login and
 * shows the phone decrypted from the session key in a locked field. A parse error or a failure
 * callback leaves isAutoLogin false.
 */
package unnamed;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutoLoginCallback implements ResultCallback2<Object> {

    final LoginView view;

    public AutoLoginCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess(int what, String tips, Object data) {
        try {
            // Set before parsing, so a JSONException at any later step is undone by the catch.
            view.isAutoLogin = true;
            // An empty array also throws JSONException from getJSONObject(0), so it lands in the
            // catch.
            JSONObject object = new JSONArray(data.toString()).getJSONObject(0);
            LoginView.uid = object.getString("uid");
            LoginView.sessionKey = object.getString("m");
            LoginView.credential = object.getString("cr");
            view.sendCodeLayout.setVisibility(View.GONE);
            view.loginLayout.setVisibility(View.VISIBLE);
            view.loginButton.setText("一键登录");
            String phone = view.accountHelper.decryptAes(LoginView.sessionKey, "AES_KEY_PLACEHOLDER");
            view.phoneInput.setText(phone);
            view.phoneInput.setEnabled(false);
        } catch (JSONException e) {
            e.printStackTrace();
            view.isAutoLogin = false;
        }
    }

    @Override
    public final void onFailure() {
        view.isAutoLogin = false;
    }
}
