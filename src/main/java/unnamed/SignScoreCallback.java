/*
 * Callback for the strategy query sent by SignScoreManager.queryScore. A successful result is
 * parsed into a UserSignEntity and posted to the weak handler as a message with what 8 and the
 * entity as obj.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

import org.json.JSONObject;

final class SignScoreCallback implements Callback {
    final SignScoreManager manager;
    final WeakHandler handler;

    SignScoreCallback(SignScoreManager signScoreManager, WeakHandler weakHandler) {
        this.manager = signScoreManager;
        this.handler = weakHandler;
    }

    @Override
    public final void onSuccess2(Object result) {
        // The result must be a JSONObject; anything else makes the cast throw ClassCastException.
        UserSignEntity entity = EntityParser.parseUserSign((JSONObject) result);
        Message newMessage = new Message();
        newMessage.what = 8;
        newMessage.obj = entity;
        this.handler.sendMessage(newMessage);
    }

    @Override
    public final void onError(Throwable error) {
    }
}
