/*
 * A request with message id 55 whose writeBody adds nothing, leaving the body array as passed in.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmptyBodyRequest implements MessageRequest {
    @Override
    public final void writeBody(JSONArray root) throws JSONException {
    }

    @Override
    public final int getMessageId() {
        return 55;
    }
}
