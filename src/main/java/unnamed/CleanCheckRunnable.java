/*
 * Periodic check for expired call recordings. When DateFormatUtil.b of now and the last check date
 * exceeds the retention setting, it advances the stored check date. It then loads all recordings
 * on a new thread and leaves it to OutDateCheckCallback to decide whether to notify.
 */
package unnamed;

import com.soldabex.safe.common.utils.DateFormatUtil;

final class CleanCheckRunnable implements Runnable {
    final CallRecordFilter owner;
    
    CleanCheckRunnable(
            CallRecordFilter owner)
    {
        this.owner = owner;
    }
    
    @Override public final void run() {
        final CallRecordCleanNotifier notifier =
                CallRecordCleanNotifier.getInstance();
        Logger2.debug("nemo", "startRecordCleanCheck===========");
        long cur = System.currentTimeMillis();
        long date = CallRecordPrefs.getLastCleanCheckDate();
        if (DateFormatUtil.b(cur, date) > CallRecordPrefs.getOptSetting()) {
            // The stored date moves forward by one day (86,400,000 ms) from its old value, not to
            // the current time.
            CallRecordPrefs.setLastCleanCheckDate(CallRecordPrefs.getLastCleanCheckDate() + 1000 * 60 * 60 * 24);
            Logger2.debug("nemo", "executeCleanCheckTask===========");
            // The task and the callback share the single notifier instance.
            Task task = new RecordFileLoadTask(notifier, (byte) 0);
            task.setCallback(new OutDateCheckCallback(notifier));
            TaskManager.getDefault().runInNewThread(task);
        }
    }
}
