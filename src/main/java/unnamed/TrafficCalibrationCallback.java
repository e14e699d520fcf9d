/*
 * Turns a JSON traffic-calibration reply into a message for the WeakHandler given at construction.
 * The reply is parsed into an entity, and the outcome of the parse chooses which message is
 * posted. This class only stores the loader and never reads it.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.current.entity.TrafficCalibrationEntity;

import org.json.JSONObject;

/**
 * Traffic callback. Only Status "0" with a non-null used value posts 5 with the entity, and any
 * other parsed result posts an empty 6. A null entity or an error posts nothing.
 */
public final class TrafficCalibrationCallback implements Callback {
    @Override
    public final void onSuccess2(Object result) {
        // The cast expects a JSONObject; any other result type throws ClassCastException here.
        JSONObject json = (JSONObject) result;
        TrafficCalibrationEntity entity = EntityParser.parseTrafficCalibration(json);
        if (entity != null) {
            String status = entity.getStatus();
            // Comparing against the literal first means a null status does not throw; it falls
            // through to the empty 6.
            if ("0".equals(status) && entity.getUsed() != null) {
                Message message = new Message();
                message.what = 5;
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

    final WeakHandler messageSink;
    final ScoreInfoLoader outer;

    public TrafficCalibrationCallback(ScoreInfoLoader loader, WeakHandler handler) {
        this.outer = loader;
        this.messageSink = handler;
    }
}
