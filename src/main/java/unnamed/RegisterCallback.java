/*
 * Handles the registration reply. A parsed response code of 200 marks the app registered through
 * AppSettings, any other code changes nothing, and errors are only printed.
 */
package unnamed;

import org.json.JSONObject;

public final class RegisterCallback implements Callback {
    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(Object o) {
        boolean z;
        // Assumes the result is a JSONObject; any other type fails the cast.
        if (ResponseParser.parse((JSONObject) o).code == 200) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            AppSettings.setRegistered();
        }
    }
}
