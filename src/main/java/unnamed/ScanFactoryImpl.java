/*
 * Builds and starts scan sessions for three kinds of request, and each one returns a ScanSession
 * that the caller can hold as a TaskController. createTask casts the request to ScanEventListener
 * and runs one or two ScanTask workers on new threads. createNamedTask builds a VirusAppEntity
 * from installed package info and pushes a VirusScanTask to the front of the VirusScanManager
 * queue. createTaskFor adapts a ScanTaskObserver and runs a single ScanTask of kind 3.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soldabex.safe.common.exception.GuardObtainPkgInfoException;

import java.io.File;

/**
 * 创建扫描任务
 */
public final class ScanFactoryImpl implements TaskFactory {
    @Override
    public final TaskController createTask(int scanType, ScanRequest callback) {
        // A pending clear-cache flag empties the scanned-app cache once and is then reset, so
        // later tasks keep their cache.
        if (VirusPrefs.isClearCache()) {
            ScannedAppDao.getInstance().clear();
            VirusPrefs.setClearCache(false);
        }

        // The cast runs before the null check, so a request of another type throws
        // ClassCastException here rather than failing the precondition.
        ScanEventListener listener = (ScanEventListener) callback;
        Preconditions.checkArgumentMessage(!EmptyChecks.isNull(listener), "callback can't be null!");
        ScanSession job = new ScanSession(scanType, listener);
        // Progress is signalled with the scan type before any worker thread starts.
        listener.onProgress(scanType);
        job.primaryTask = new ScanTask(1, job);
        TaskManager.getDefault().runInNewThread(job.primaryTask);
        // Type 2 adds a second ScanTask of kind 2, whose results go through ApkSearchCallback;
        // every other type runs the primary task alone.
        if (scanType == 2) {
            job.secondaryTask = new ScanTask(2, job);
            job.secondaryTask.setCallback(new ApkSearchCallback(job));
            TaskManager.getDefault().runInNewThread(job.secondaryTask);
        }
        return job;
    }

    @Override
    public final TaskController createNamedTask(String packageName, ScanRequest callback1) {
        VirusListener listener = (VirusListener) callback1;
        Preconditions.checkArgumentMessage(!EmptyChecks.isNull(listener), "callback can't be null!");
        ScanEventListener callback = new ScanCallbackAdapter(listener);
        // The session gets type -1, as in createTaskFor.
        ScanSession job = new ScanSession(-1, callback);
        PackageInfo packageInfo = PackageUtils.getPackageInfo(
                AppHolder.getContext(), packageName, PackageManager.GET_SIGNATURES);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            VirusAppEntity entity = new VirusAppEntity();
            entity.apkPath = packageInfo.applicationInfo.sourceDir;
            entity.pkgName = packageName;
            entity.signature = PackageUtils.getSignatureBytes(packageInfo);
            entity.appName = PackageUtils.getAppLabel(AppHolder.getContext(), packageInfo.applicationInfo);
            if (EmptyChecks.isEmptyText(entity.appName)) {
                entity.appName = "Unknown";
            }
            // firstInstallTime exists from API 9, so older platforms fall back to the APK file's
            // last-modified time.
            if (Build.VERSION.SDK_INT > 8) {
                entity.time = packageInfo.firstInstallTime;
            } else {
                entity.time = new File(entity.apkPath).lastModified();
            }
            VirusScanTask task = new VirusScanTask(true, entity);
            CloudKillCallback killCallback = new CloudKillCallback(job, callback);
            killCallback.ticket = new ProgressCalculator(1);
            task.setCallback(killCallback);

            // 单独扫描的优先级放到最高
            VirusScanManager manager = VirusScanManager.getInstance();
            // Inserting at index 0 puts this task ahead of anything already pending, and start2 is
            // then called on the manager.
            manager.pending.add(0, task);
            manager.ready = false;
            VirusScanManager.getInstance().start2(true);

        } else {
            // An unknown package reports error code 3 with the exception's message, and the
            // returned session has no task attached.
            callback.onError(3, new GuardObtainPkgInfoException(packageName).getMessage());
        }
        return job;
    }

    @Override
    public final TaskController createTaskFor(ScanRequest callback) {
        ScanTaskObserver observer = (ScanTaskObserver) callback;
        Preconditions.checkArgumentMessage(!EmptyChecks.isNull(observer), "callback can't be null!");
        ScanEventListener callback0 = new AntivirusScanCallback(observer);
        ScanSession job = new ScanSession(-1, callback0);
        // As in createTask, progress is reported before the thread starts, here with -1.
        callback0.onProgress(-1);
        job.primaryTask = new ScanTask(3, job);
        TaskManager.getDefault().runInNewThread(job.primaryTask);
        return job;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public final void release() {

    }

}
