/*
 * Request body for message id 49. It appends one JSON object holding the file's md5 and name to
 * the outgoing array; CloudRequestBuilder builds it from an md5 and a name.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FileMd5Request implements MessageRequest {

    final String md5;
    final String fileName;

    FileMd5Request(String md5, String fileName) {
        this.md5 = md5;
        this.fileName = fileName;
    }

    @Override
    public final void writeBody(JSONArray jsonArray) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("md5", this.md5);
        json.put("name", this.fileName);
        jsonArray.put(json);
    }

    @Override
    public final int getMessageId() {
        return 49;
    }
}
