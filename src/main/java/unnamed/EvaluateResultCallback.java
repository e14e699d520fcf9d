/*
 * Turns the rating request's reply into a message for the fragment's EvaluateHandler, so view
 * updates run on the handler's thread. A response with code 200 sends 0; any other code, a null
 * response or an error sends 1.
 */
package unnamed;

import org.json.JSONObject;

final class EvaluateResultCallback implements Callback {
    
    final AppDetailFragment fragment;

    EvaluateResultCallback(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        JSONObject response = (JSONObject) result;
        // optInt gives 0 when code is missing, which counts as failure.
        boolean success = response != null && response.optInt("code") == 200;

        if (success) {
            fragment.handler.sendEmptyMessage(0);
        } else {
            fragment.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onError(Throwable t) {
        t.printStackTrace();
        fragment.handler.sendEmptyMessage(1);
    }
}
