/*
 * Supplies a request writer that adds no body entries and reports a fixed message id of 58.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmptyPayloadWriter implements JsonArrayWriter {

    @Override
    public final void writeBody(JSONArray items) throws JSONException {
        // No body entries
    }

    @Override
    public final int getMessageId() {
        return 58;
    }
}
