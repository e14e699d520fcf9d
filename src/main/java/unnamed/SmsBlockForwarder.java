/*
 * Bridges the blocking SDK's per-message callback to the app. It drops the report when no
 * SmsInterceptListener is registered or when SmsDedupFilter flags it as a repeat; otherwise it
 * forwards the address, body, date and block description.
 */
package unnamed;

import com.zzx.intercept.api.OnSmsBlockListener;
import com.zzx.intercept.api.SDKBlockResult;

public final class SmsBlockForwarder implements OnSmsBlockListener {
    @Override
    public final void onSmsBlock(SDKBlockResult result) {
        SmsInterceptListener l = InterceptListenerHolder.getInstance().listener;
        if (l != null) {
            String address = result.address;
            String body = result.body;
            long date = result.date;
            String blockDesc = result.blockDesc;
            if (SmsDedupFilter.isDuplicate(address, body, date)) return;
            l.onSmsIntercepted(address, body, date, blockDesc);
        }

    }
}
