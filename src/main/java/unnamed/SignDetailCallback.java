/*
 * Turns the sign-detail reply into a handler message: what 1 or 2 with the parsed UserSignEntity,
 * or 3 with no object when parsing fails. Every message goes to the WeakHandler given at
 * construction, and request failures send nothing.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

import org.json.JSONObject;

/**
 * Sign-detail callback used by loadInfo. Unlike the other callbacks, an unparsable response still
 * notifies the handler with 3 and no entity.
 */
final class SignDetailCallback implements Callback {
    @Override
    public final void onSuccess2(Object result) {
        // The result must be a JSONObject, or this cast fails.
        JSONObject json = (JSONObject) result;
        UserSignEntity entity = EntityParser.parseUserSignDetail(json);
        Message message;
        if (entity == null) {
            message = new Message();
            message.what = 3;
            this.messageSink.sendMessage(message);
        } else {
            // Status 1 posts 1, and every other status posts 2, including the 0 read from a
            // missing field. Both messages carry the entity.
            if (entity.getStatus() == 1) {
                message = new Message();
                message.what = 1;
                message.obj = entity;
                this.messageSink.sendMessage(message);
            } else {
                message = new Message();
                message.what = 2;
                message.obj = entity;
                this.messageSink.sendMessage(message);
            }

        }
    }

    /**
     * No message is sent on failure, so the handler hears nothing about a failed request.
     */
    @Override
    public final void onError(Throwable error) {
    }

    /**
     * Receives every message this callback sends.
     */
    final WeakHandler messageSink;
    final ScoreInfoLoader outer;

    SignDetailCallback(ScoreInfoLoader loader, WeakHandler handler) {
        this.outer = loader;
        this.messageSink = handler;
    }
}
