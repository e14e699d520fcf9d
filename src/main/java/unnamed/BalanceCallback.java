/*
 * Parses a balance reply with EntityParser and turns the outcome into a message for the
 * WeakHandler, which acts on it later.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.current.entity.BalanceSelectEntity;

import org.json.JSONObject;

/**
 * Balance callback. Status "0" posts 7 with the entity, and any other status posts an empty 6. A
 * null entity or an error posts nothing.
 */
public final class BalanceCallback implements Callback {
    final ScoreInfoLoader outer;
    final WeakHandler messageSink;

    public BalanceCallback(ScoreInfoLoader scoreInfoLoader, WeakHandler handler) {
        this.outer = scoreInfoLoader;
        this.messageSink = handler;
    }

    @Override
    public final void onSuccess2(Object result) {
        // Assumes the reply is a JSONObject; any other type throws ClassCastException before a
        // message is sent.
        JSONObject json = (JSONObject) result;
        BalanceSelectEntity entity = EntityParser.parseBalanceSelect(json);
        Message message;
        if (entity != null) {
            // Comparing from the literal side cannot throw when the status is null.
            if ("0".equals(entity.getStatus())) {
                // A fresh Message is built for each reply, so a message already sent is never
                // reused.
                message = new Message();
                message.what = 7;
                message.obj = entity;
                this.messageSink.sendMessage(message);
            } else {
                this.messageSink.sendEmptyMessage(6);
            }
        }

    }

    @Override
    public final void onError(Throwable error) {
    }
}
