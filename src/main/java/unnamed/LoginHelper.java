package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class LoginHelper implements DataBinder {

    /**
     * Cancels pending requests tagged "tagQuestion" and "tagLogin"; requests with other tags go
     * on.
     */
    public static void cancelLoginRequests() {
        HttpClientHelper.cancelAll("tagQuestion");
        HttpClientHelper.cancelAll("tagLogin");
    }

}
