package unnamed;

import org.json.JSONObject;

/**
 * getMessageId and getAction are sent back after each dispatch.
 */
public interface PushPayload {
    public JSONObject getPayload();

    public String getAction();

    public String getMessageId();
}
