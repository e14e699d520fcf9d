/*
 * Event task named "check_heart_sms" that makes the shared HeartSmsChecker once, gives it a fresh
 * pendingSms list and runs one inbox check. The fresh list is needed because processSms does
 * nothing while pendingSms is null and sets it back to null when it finishes.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class HeartSmsCheckTask extends EventListener {

    @Override
    public final String getTaskName() {
        return "check_heart_sms";
    }

    @Override
    public final void execute(Event event) {
        Context context = AppHolder.getContext();
        if (HeartSmsChecker.instance == null) HeartSmsChecker.instance = new HeartSmsChecker(context);

        HeartSmsChecker.pendingSms = new ArrayList<>();
        HeartSmsChecker.instance.processSms();
    }
}
