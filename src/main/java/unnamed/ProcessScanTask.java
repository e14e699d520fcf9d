/*
 * Lists the running processes and reports each cleaning candidate to the request, which it casts
 * to SizeListener. Each report carries the process's private dirty memory, its label and its icon
 * key, and onReset is called at the end. A process is skipped when it is this app, has no name,
 * contains any asset white-list entry, matches a home-screen package, or appears in the loaded
 * white list. When AndroidCompat.IS_PRE_NOUGAT is false, the scan is replaced by a single onReset
 * call. An exception is printed and is still followed by onReset unless the task was cancelled.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug.MemoryInfo;

import java.util.ArrayList;
import java.util.List;

final class ProcessScanTask extends ScanTask3 {

    public ProcessScanTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return scanProcesses();
    }

    private Void scanProcesses() {
        if (future.isCancelled()) { return null; }
        SizeListener listener = (SizeListener) request;
        try {
            if (!AndroidCompat.IS_PRE_NOUGAT) {
                listener.onReset();
                return null;
            }
            ActivityManager am = (ActivityManager) AppHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = AppHolder.getContext().getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> list = PlaceholderService.getRunningProcesses(AppHolder.getContext());
            List<String> defaultList = WhiteListLoader.loadAssetWhiteList();
            //HOME
            List<String> homePackages = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Every activity that answers the home intent counts, so with two launchers installed,
            // both packages are skipped.
            List<ResolveInfo> ris = AppHolder.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo ri : ris) {
                if (ri != null && ri.activityInfo != null &&
                    ri.activityInfo.packageName != null) {
                    homePackages.add(ri.activityInfo.packageName);
                }
            }
            List<String> whiteList = WhiteListLoader.loadWhiteList();
            for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                if (future.isCancelled()) { return null; }
                String name = appProcess.processName;
                if (AppHolder.getContext().getPackageName().equals(name)) {
                    continue;
                } else {
                    if (name == null || name.length() == 0) {
                        continue;
                    }
                    //is ignored
                    boolean ignore = false;
                    // Asset entries match as substrings: an entry "abc" skips both "abc" and
                    // "x.abc.y". The home list and the inner white list below need an exact name.
                    for (String string : defaultList) {
                        if (name.contains(string)) {
                            ignore = true;
                            break;
                        }
                    }
                    if (ignore) {
                        continue;
                    }
                    //HOME
                    if (homePackages.contains(name)) {
                        continue;//ignore
                    }
                    //Inner WhiteList
                    if (whiteList.contains(name)) {
                        continue;//ignore
                    }
                    PackageCacheItem mem = new PackageCacheItem();
                    mem.packageName = name;
                    // The pid is stored in count.
                    mem.count = appProcess.pid;
                    MemoryInfo[] info = am.getProcessMemoryInfo(new int[] { appProcess.pid });
                    // getTotalPrivateDirty reports kilobytes, so 2048 becomes 2,097,152 bytes.
                    long memory = info[0].getTotalPrivateDirty() * 1024;
                    mem.size = memory;
                    try {
                        // A process name that is not a package name, such as one ending in
                        // ":remote", throws NameNotFoundException. That process keeps its raw name
                        // and gets no icon key.
                        ApplicationInfo ai = pm.getApplicationInfo(name, 0);
                        mem.icon = ImageLoader.packageIconKey(mem.packageName);
                        mem.name = ai.loadLabel(pm).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        mem.name = name;
                    }
                    // A cancel seen here returns before onReset, so a scan cancelled mid-loop ends
                    // without an onReset call.
                    if (!future.isCancelled()) {
                        listener.onSizeAdded(mem);
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //End of scan process
        if (!future.isCancelled()) {
            listener.onReset();
        }
        return null;
    }

}
