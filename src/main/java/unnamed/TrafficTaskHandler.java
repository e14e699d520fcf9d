/*
 * Reacts to clock-change and date-change broadcasts by starting a traffic update. This happens
 * only while AppConfig.enabled is set; otherwise the broadcast is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * The hourly traffic snapshot alarm is set on wall-clock time. When the clock or the date is
 * changed, a traffic update is started, which takes a snapshot and sets the alarm again.
 */
public final class TrafficTaskHandler extends ActionHandler {

    /**
     * The same array instance is returned on every call.
     */
    private static final String[] actions = {Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED};

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void onAction(Context context, Intent intent) {
        if (AppConfig.enabled) {
            TrafficModule.startTrafficUpdate();
        }
    }
}
