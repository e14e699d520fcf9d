/*
 * Parses a payment result map, keeping only the resultStatus, result and memo entries and ignoring
 * other keys. A null map leaves all three fields null. toString prints all three on one line,
 * showing null for any that are absent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

final class PayResult {
    String resultStatus;
    private String memo;
    private String result;

    PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // TextUtils.equals accepts a null key in the map without throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
