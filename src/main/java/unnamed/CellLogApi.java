/*
 * Builds request JSON strings for two uploads: a call record with its phone, content, find time
 * and first and last location-area and cell ids, and a single cell log entry. Each method hands
 * RequestJsonBuilder an anonymous MessageRequest that supplies a fixed message id. Its writeBody
 * appends exactly one JSON object to the given body array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellLogApi {
    public static String uploadCallRecord(final String phone, final String content, final long findTime,
                                          final String lacFirst, final String cellFirst, final String lacLast, final String cellLast) {
        return RequestJsonBuilder.buildRequestJson(new MessageRequest() {
            @Override
            public int getMessageId() {
                return 51;
            }

            @Override
            public void writeBody(JSONArray array) throws JSONException {
                JSONObject object = new JSONObject();
                // Parameter names map to shorter keys: lacFirst goes under lacid_first, cellFirst
                // under celid_first, and so on. findTime is stored as a number, the other values
                // as strings.
                object.put("phone", phone);
                object.put("findtime", findTime);
                object.put("lacid_first", lacFirst);
                object.put("celid_first", cellFirst);
                object.put("lacid_last", lacLast);
                object.put("celid_last", cellLast);
                object.put("content", content);
                array.put(object);
            }
        });
    }

    public static String uploadCellLog(final String lacId, final String cellId) {
        return RequestJsonBuilder.buildRequestJson(new MessageRequest() {
            @Override
            public int getMessageId() {
                return 204;
            }

            @Override
            public void writeBody(JSONArray array) throws JSONException {
                JSONObject object = new JSONObject();
                // Unlike the call record, this body carries only the two ids, under the keys
                // lac_id and cell_id.
                object.put("lac_id", lacId);
                object.put("cell_id", cellId);
                array.put(object);
            }
        });
    }
}
