package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class RegisterHelper implements DataBinder {

    /**
     * Cancels pending requests tagged "tagRegister"; requests with other tags go on.
     */
    public static void cancelRegisterRequests() {
        HttpClientHelper.cancelAll("tagRegister");
    }

}
