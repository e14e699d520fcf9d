/*
 * Reacts to the reply of a sign-in request. EntityParser turns the JSON into an entity, and a
 * status-1 entity is posted to messageSink. outer.loadInfo then starts with that same handler, so
 * one receiver gets the sign result first and the refreshed detail after it.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

import org.json.JSONObject;

/**
 * Sign callback. Only status 1 posts 8 with the entity and then reloads the detail, which posts 1,
 * 2 or 3. Other results post nothing.
 */
public final class SignInCallback implements Callback {
    @Override
    public final void onSuccess2(Object result) {
        // The result must be a JSONObject; any other type throws ClassCastException here.
        JSONObject json = (JSONObject) result;
        UserSignEntity entity = EntityParser.parseUserSign(json);
        if (entity != null && entity.getStatus() == 1) {
            Message message = new Message();
            message.what = 8;
            message.obj = entity;
            this.messageSink.sendMessage(message);
            this.outer.loadInfo(this.messageSink);
        }

    }

    @Override
    public final void onError(Throwable error) {
        // Uses the same code 3 that an unparsable detail response sends.
        this.messageSink.sendEmptyMessage(3);
    }

    final WeakHandler messageSink;
    final ScoreInfoLoader outer;

    public SignInCallback(ScoreInfoLoader loader, WeakHandler handler) {
        this.outer = loader;
        this.messageSink = handler;
    }
}
