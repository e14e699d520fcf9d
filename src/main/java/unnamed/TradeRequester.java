/*
 * PayRequester that posts a JSON request through HttpClientHelper and hands the response to
 * PayRequestCallback. It keeps the activity for the later payment step and its toasts.
 */
package unnamed;

import android.app.Activity;

public final class TradeRequester implements PayRequester {

    Activity activity;

    public TradeRequester(Activity activityContext) {
        this.activity = activityContext;
    }

    @Override
    public final void pay(String catalogId, PayCallback listener) {
        HttpClientHelper.postJson("", new PayRequestCallback(this, listener), null);
    }

}
