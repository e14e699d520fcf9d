/*
 * Never returns null: a null response, a missing MessageBody or an empty array all yield a fresh
 * UrlScanResult whose fields are left unset.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the verdict of a URL check from the gateway reply: the first MessageBody entry's url,
 * summary, description, threatType and resultCode (0 safe, 1 malicious).
 */
final class UrlResultParser {

    private UrlResultParser() {
    }

    static UrlScanResult parseResult(JSONObject response) {
        UrlScanResult result = new UrlScanResult();
        JSONArray body = response == null ? null : response.optJSONArray("MessageBody");
        JSONObject item = body == null ? null : body.optJSONObject(0);
        if (item != null) {
            // optString gives an empty string and optInt gives 0 for a missing key, so an entry
            // without resultCode reads as code 0.
            result.url = item.optString("url");
            result.summary = item.optString("summary");
            result.description = item.optString("description");
            result.threatType = item.optString("threatType");
            result.resultCode = item.optInt("resultCode");
        }
        return result;
    }
}
