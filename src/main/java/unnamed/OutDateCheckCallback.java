/*
 * Receives the recordings loaded by RecordFileLoadTask. If any recording's DateFormatUtil.b value
 * against now exceeds the retention setting, it asks the notifier to post the clean-up
 * notification once.
 */
package unnamed;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.List;

final class OutDateCheckCallback implements TaskCallback3 {
    final CallRecordCleanNotifier owner;
    
    OutDateCheckCallback(
            CallRecordCleanNotifier owner)
    {
        this.owner = owner;
    }
    
    /**
     * Load errors are dropped, so no notification follows.
     */
    @Override public final void onError(Throwable error) {}
    
    @Override public final void onSuccess(Object result) {
        final List<CallRecordEntity> list = (List<CallRecordEntity>) result;
        final int setting = CallRecordPrefs.getOptSetting();
        // A null or empty result ends here with no notification.
        if (list == null || list.size() == 0) {
            return;
        }
        boolean showNotify = false;
        for (CallRecordEntity entity : list) {
            long cur = System.currentTimeMillis();
            long date = entity.getDate();
            if (DateFormatUtil.b(cur, date) > setting) {
                showNotify = true;
                // One expired recording is enough; the loop stops at the first.
                break;
            }
        }
        if (showNotify) {
            Logger2.debug("nemo", "showOutDateFileNotify===========");
            owner.showOutDateFileNotify();
        }
    }
}
