/*
 * Base for push messages of each channel. Through PushPayload it exposes type as the action and
 * json as the payload, and both stay null until something sets them.
 */
package unnamed;

import org.json.JSONObject;

public abstract class PushMessage implements PushPayload {
    public String type;
    public JSONObject json;


    @Override
    public final JSONObject getPayload() {
        return this.json;
    }

    @Override
    public final String getAction() {
        return this.type;
    }
}
