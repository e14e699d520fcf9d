/*
 * Adapts a Callback to a ResultCallback by casting each success object to JSONObject and
 * forwarding errors unchanged.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 应答转发
 */
final class ForwardCallback implements Callback {

    final ResultCallback callback;

    ForwardCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess2(Object o) {
        JSONObject json = (JSONObject) o;
        callback.onResult(json);
    }

    @Override
    public void onError(Throwable error) {
        callback.onError(error);
    }
}
