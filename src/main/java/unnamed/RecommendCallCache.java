/*
 * Persists a map of call counts as one string stamped with its save time, and reads it back only
 * while DateFormatUtil.a accepts that stamp against the current time. saveCallTimes builds the
 * format "<millis>##key1:n1#key2:n2".
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RecommendCallCache {
    private static final Preferences cache = new Preferences(AppHolder.getContext(), "RecommendCache");

    public static void saveCallTimes(Map<String, Integer> callTimesMap) {
        // A null or empty map leaves the previously stored entry untouched.
        if (callTimesMap != null && callTimesMap.size() != 0) {
            StringBuilder invokTimeStringBuilder = new StringBuilder();
            Set<String> keys = callTimesMap.keySet();
            for (String key : keys) {
                invokTimeStringBuilder.append("#").append(key).append(":").append(callTimesMap.get(key));
            }
            cache.put("callTimes", String.valueOf(System.currentTimeMillis()) + "#" + invokTimeStringBuilder.toString());
        }
    }

    public static Map<String, Integer> loadCallTimes() {
        // Null, not an empty map, is returned when nothing is stored or the stamp is rejected.
        Map<String, Integer> invokeMap = null;
        String callTimes = cache.get("callTimes", "");
        if (!TextUtils.isEmpty(callTimes)) {
            // The doubled # yields an empty second piece, which the length check below skips.
            // Example: "1000##a:2" splits to "1000", "", "a:2", giving {a=2}.
            String[] invokeTimes = callTimes.split("#");
            if (invokeTimes.length != 0) {
                if (DateFormatUtil.a(Long.valueOf(invokeTimes[0]), System.currentTimeMillis())) {
                    if (invokeTimes.length > 1) {
                        invokeMap = new HashMap<>();
                        for (int i = 1; i < invokeTimes.length; ++i) {
                            String[] invokeString = invokeTimes[i].split(":");
                            if (invokeString.length == 2) {
                                invokeMap.put(invokeString[0], Integer.valueOf(invokeString[1]));
                            }
                        }
                    }
                }
            }
        }
        return invokeMap;
    }

    public static void clearCallTimes() {
        // Clears the whole RecommendCache store, not only the callTimes key.
        cache.storage.clear();
    }
}
