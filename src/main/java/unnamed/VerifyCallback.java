/*
 * Parses the reply of a cell check and calls onConfirmed on the held callback only when every
 * guard passes; any other reply is dropped without notice.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Reply of the cell check (message 204): code 200 with MessageBody[0].status 1 means the cell is a
 * pseudo base station, and the waiting block is confirmed.
 */
public final class VerifyCallback implements Callback<JSONObject> {

    private final PseudoSmsConfirmCallback callback;

    public VerifyCallback(PseudoSmsConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Response parsed = ResponseParser.parse(response);
        if (parsed == null || parsed.code != 200 || parsed.messageBody == null || parsed.messageBody.length() == 0) {
            return;
        }
        JSONObject body = parsed.messageBody.optJSONObject(0);
        // A missing status reads as 0, and a null callback turns even a positive reply into a
        // no-op.
        if (body != null && body.optInt("status", 0) == 1 && callback != null) {
            callback.onConfirmed();
        }
    }

    @Override
    public void onError(Throwable tr) {
        // Errors are only printed; the callback is never told about them.
        tr.printStackTrace();
    }
}
