/*
 * Only cancels pending HTTP requests tagged tagResetPwd; it sends none itself.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class ResetPwdHelper implements DataBinder {

    public static void cancelResetPwdRequests() {
        HttpClientHelper.cancelAll("tagResetPwd");
    }

}
