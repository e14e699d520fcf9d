/*
 * Contract for request payloads: a message id and a writer that appends body objects.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public interface MessageRequest {

    void writeBody(JSONArray messageBodyjson) throws JSONException;

    int getMessageId();
}
