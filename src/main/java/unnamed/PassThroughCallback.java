/*
 * Casts each successful response to JSONObject and hands it to the wrapped ResultCallback; errors
 * are forwarded as they arrive.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 数据透传
 */
final class PassThroughCallback implements Callback {

    final ResultCallback callback;

    PassThroughCallback(ResultCallback callback) {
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
