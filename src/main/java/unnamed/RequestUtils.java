/*
 * Small push helpers: forwarding a request to the shared push service, detecting duplicate ids,
 * and turning received broadcast data into JSON.
 */
package unnamed;

import org.json.JSONObject;

public final class RequestUtils {

    public static void dispatchRequest(String action, int count, PushMessage2 msg) throws Exception {
        // Exceptions from the service are not caught and reach the caller.
        PushServiceHolder.instance.dispatchRequest(action, count, msg);
    }


    /**
     * Checks and marks in one call. The first call for an id returns false and records it, and
     * later calls return true while the id stays among the 500 cached keys. Null or empty ids
     * always return false.
     */
    public static boolean isDuplicate(String dedupId) {
        boolean isDuplicate = false;
        if (DuplicateFilter.wasSeen(dedupId)) {
            isDuplicate = true;
        } else {
            DuplicateFilter.markSeen(dedupId, System.currentTimeMillis());
        }
        return isDuplicate;
    }


    /**
     * 广播接受的信息是转码
     */
    public static JSONObject parseJson(String data) throws Exception {
        // If any decoding step or the JSON parse fails, the raw string is parsed as JSON instead;
        // only that second failure reaches the caller.
        try {
            String decodeStr = StringDecoder.decodeString(ByteTransformer.transform(ByteEncoder.encode(data.getBytes())), "UTF-8");
            return new JSONObject(decodeStr);
        } catch (Exception e) {
            return new JSONObject(data);
        }
    }

}
