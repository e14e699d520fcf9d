/*
 * Asks the activity manager to kill the background processes of each package listed by the
 * request, which it casts to ContactListEditor. Each handled item is removed from the editor, and
 * clearAll2 is called at the end unless the task was cancelled. An empty list goes straight to
 * clearAll2.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

final class KillProcessTask extends DeleteTask {

    public KillProcessTask(CleanRule request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return killProcesses();
    }

    private Void killProcesses() {
        if (future.isCancelled()) { return null; }
        ContactListEditor resuable = (ContactListEditor) request;
        List<PackageCacheItem> list = resuable.getItems2();
        if (list.isEmpty()) {
            resuable.clearAll2();
        } else {
            try {
                ActivityManager am = (ActivityManager) AppHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                for (Object object : list) {
                    if (future.isCancelled()) { return null; }
                    if (object instanceof PackageCacheItem) {
                        PackageCacheItem groupItem = (PackageCacheItem) object;
                        try {
                            // Any throwable from the kill or the 30 ms pause is printed. The item
                            // is still removed below unless cancellation is seen first.
                            am.killBackgroundProcesses(groupItem.packageName);
                            Thread.sleep(30);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (future.isCancelled()) { return null; }
                        resuable.removeItem2(groupItem);
                    }
                }
            } finally {
                // Emptying the list here also runs on the early returns for cancellation, which
                // skip clearAll2.
                list.clear();
            }
            if (!future.isCancelled()) {
                resuable.clearAll2();
            }
        }
        return null;
    }

}
