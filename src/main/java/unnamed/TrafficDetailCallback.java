/*
 * Handles the JSON reply to a traffic detail query by parsing it and comparing it with the cached
 * reply for the own phone number from HeartPreferences. Unchanged data gives onUpToDate. Otherwise
 * the reply replaces the cache, and queryCode 404 gives onFailure with the message while any other
 * code gives onProgress with remaining and total. Transport errors go to onError.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrafficDetailCallback implements Callback {
    final TrafficQueryHelper owner;
    final TrafficDetailListener listener;

    public TrafficDetailCallback(TrafficQueryHelper owner, TrafficDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onSuccess2(Object t) {
        JSONObject response = (JSONObject) t;
        Logger2.debug("nemo", "getTrafficDetail==success=======" + response.toString());
        CellularPackageRestInfoEntity result = CellularResponseParser.parseRestInfo(response);
        // A reply that parses to null reaches no listener method at all.
        if (result != null) {
            String str_cache = PackageRestCache.getCacheValue(HeartPreferences.getInstance().getSelfPhone());
            Logger2.debug("nemo", "getTrafficDetail==cache=======" + str_cache);
            if (!TextUtils.isEmpty(str_cache)) {
                try {
                    JSONObject object = new JSONObject(str_cache);
                    CellularPackageRestInfoEntity cache = CellularResponseParser.parseRestInfo(object);
                    if (cache != null) {
                        // Being up to date needs equal total and used plus a non-404 code. For
                        // example, cached 1000/400 against a new 1000/400 with code 200 skips the
                        // cache write.
                        if (cache.total == result.total
                                && cache.used == result.used
                                && result.queryCode != 404) {
                            listener.onUpToDate();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PackageRestCache.putCacheValue(HeartPreferences.getInstance().getSelfPhone(), response.toString());
            if (result.queryCode == 404) {
                listener.onFailure(result.msg);
            } else {
                // Remaining is total minus used, so total 1000 and used 400 report 600 of 1000.
                listener.onProgress(result.total - result.used, result.total);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        listener.onError();
    }
}
