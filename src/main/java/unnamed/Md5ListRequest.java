/*
 * Request body for message id 7. It writes one JSON object with an md5 field for each list entry,
 * in list order; an empty list leaves the array unchanged.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Md5ListRequest implements MessageRequest {

    final List md5List;

    public Md5ListRequest(List list) {
        this.md5List = list;
    }

    @Override
    public final void writeBody(JSONArray jsonArray) throws JSONException {
        // Entries are cast to String during iteration, so a non-String element throws
        // ClassCastException.
        for (String md5 : (List<String>) this.md5List) {
            JSONObject json = new JSONObject();
            json.put("md5", md5);
            jsonArray.put(json);
        }
    }

    @Override
    public final int getMessageId() {
        return 7;
    }
}
