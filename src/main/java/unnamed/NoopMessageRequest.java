/*
 * MessageRequest for message id 49 whose writeBody adds nothing, leaving the given array as it is.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Request with an empty body.
 */
public final class NoopMessageRequest implements MessageRequest {
    @Override
    public void writeBody(JSONArray emptyArray) throws JSONException {
        // no-op
    }

    @Override
    public int getMessageId() {
        return 49;
    }
}
