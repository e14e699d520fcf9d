/*
 * Wraps a PushPayload and exposes its JSON payload and its action. Both accessors read straight
 * through the payload field.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Every accessor reads through payload, so it must be non-null.
 */
public final class PushMessage2 {
    PushPayload payload;

    public PushMessage2(PushPayload payload) {
        this.payload = payload;
    }

    public final JSONObject getPayloadJson() {
        return payload.getPayload();
    }

    public final String getAction() {
        return payload.getAction();
    }
}
