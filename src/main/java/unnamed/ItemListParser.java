/*
 * Turns a JSON response into a list of ItemInfo records, after ResponseParser has split it into a
 * status code and a message body array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListParser {

    public static List<ItemInfo> parseItems(JSONObject json) {
        ParsedResponse res = ResponseParser.parse(json);
        List<ItemInfo> itemInfos = null;
        // Any code other than 200, or a missing body, returns null rather than an empty list, so
        // callers must check for null.
        if (200 == res.code) {
            JSONArray messageBody = res.messageBody;
            if (null != messageBody) {
                int length = messageBody.length();
                itemInfos = new ArrayList<>(length);
                JSONObject object;
                for (int index = 0; index < length; index++) {
                    object = messageBody.optJSONObject(index);
                    if (null != object) {
                        try {
                            ItemInfo info = new ItemInfo();
                            info.title = object.optString("id");
                            // The content field must itself parse as a JSON object with an integer
                            // uuid; otherwise only that element is skipped, and summary keeps the
                            // raw content string.
                            JSONObject obj = new JSONObject(object.optString("content"));
                            info.count = obj.getInt("uuid");

                            info.summary = object.optString("content");

                            itemInfos.add(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return itemInfos;
    }
}
