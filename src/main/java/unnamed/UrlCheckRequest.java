/*
 * A message request with id 56. Its body is built by appending one JSON object per URL, in list
 * order, to the array the caller passes in.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Asks the server to check bookmark URLs; the body holds one {url} object per URL. The reply
 * lists the URLs found unsafe as [{url, desprition}].
 */
public final class UrlCheckRequest implements MessageRequest {
    private final List<String> urls;

    public UrlCheckRequest(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getMessageId() {
        return 56;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        // An empty list adds nothing to the body; a null list throws NullPointerException here.
        for (String url : urls) {
            JSONObject object = new JSONObject();
            object.put("url", url);
            body.put(object);
        }
    }
}
