/*
 * writeBody leaves the given array untouched, so only message id 53 tells this request apart.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Asks the gateway for the list of apps offered for download (message 53, empty body).
 */
final class SoftDownLoadRequest implements MessageRequest {

    @Override
    public void writeBody(JSONArray body) {
    }

    @Override
    public int getMessageId() {
        return 53;
    }
}
