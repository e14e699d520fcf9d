/*
 * Logs the outcome of the post made by PermissionPushHandler.sendPermissionFeedback; nothing is
 * retried or passed back.
 */
package unnamed;

import org.json.JSONObject;

final class PermissionFeedbackCallback implements Callback {
    final PermissionPushHandler outer;

    PermissionFeedbackCallback(PermissionPushHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a JSONObject, and codes other than 200 produce no output.
        if (ResponseParser.parse((JSONObject) response).code == 200) {
            Logger2.debug("nemo", "permission feedback success=====");
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        Logger2.debug("nemo", "permission feedback failed=====");
    }
}
