/*
 * Builds the body of message 11, which reports click counts for each function type within a time
 * window. writeBody adds one JSON object to the array with the formatted start and end times and a
 * list of funType and clickCount pairs.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FunctionStatRequest implements MessageRequest {
    final long startTime;
    final long endTime;
    final HashMap funcCounts;

    public FunctionStatRequest(long startTime, long endTime, HashMap funcCounts) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.funcCounts = funcCounts;
    }

    @Override
    public final void writeBody(JSONArray array) throws JSONException {
        JSONObject object = new JSONObject();
        // Times are epoch milliseconds formatted in the device time zone; for example, 0 gives
        // 19700101080000 on a device set to UTC+8.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        object.put("startTime", df.format(startTime));
        object.put("endTime", df.format(endTime));
        JSONArray funcCountArray = new JSONArray();
        for (String key : (Set<String>) funcCounts.keySet()) {
            JSONObject jsobj = new JSONObject();
            try {
                // A value that is not an Integer throws ClassCastException and is skipped by the
                // catch. A null value throws NullPointerException, which is not caught.
                int i = (int) funcCounts.get(key);
                jsobj.put("funType", key);
                jsobj.put("clickCount", i);
            } catch (ClassCastException ignored) {
                continue;
            }
            funcCountArray.put(jsobj);
        }
        object.put("funcsList", funcCountArray);
        // Each call appends exactly one object to the array, whatever the map holds.
        array.put(object);
    }

    @Override
    public final int getMessageId() {
        return 11;
    }
}
