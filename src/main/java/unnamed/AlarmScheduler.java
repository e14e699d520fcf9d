/*
 * Keeps one process-wide wrapper around AlarmManager that sets repeating alarms and records each
 * alarm's PendingIntent under a module name. getInstance builds it on first use from the given
 * context. setRepeatingAlarm records the intent first and then hands it to AlarmManager.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AlarmScheduler {
    public AlarmManager alarmManager;
    /**
     * Maps each module name to the intents registered under it. The HashSet keeps only one of any
     * equal intents.
     */
    public HashMap<String, Set<PendingIntent>> alarmsByModule;
    private final String defaultModule = "default_alarm_module";
    private AlarmScheduler(Context context) {
        this.alarmManager = (AlarmManager) context.getSystemService("alarm");
        this.alarmsByModule = new HashMap();
    }
    private static AlarmScheduler instance = null;
    /**
     * Only the first call's context is used. Once the instance exists, later contexts, including
     * null, are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new AlarmScheduler(context);
            } else {
                throw new IllegalArgumentException("The argument context can't be null!!!");
            }
        }
        return instance;
    }

    public final void setRepeatingAlarm(int type, long triggerAtMillis, long intervalMillis, PendingIntent operation, String module) {
        // A null module groups the alarm under defaultModule.
        if (module == null) {
            module = this.defaultModule;
        }
        Set<PendingIntent> pendingIntents = (Set) this.alarmsByModule.get(module);
        if (pendingIntents == null) {
            pendingIntents = new HashSet();
            this.alarmsByModule.put(module, pendingIntents);
        }
        pendingIntents.add(operation);
        this.alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, operation);
    }
}
