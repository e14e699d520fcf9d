// Stand-in for the Qihoo 360 deep-scan SDK service (com.qihoo.security.services.DeepScanService).
// Runs in the app's process: binding returns a local engine that looks at the installed packages (and,
// for a full scan, the APK files on storage), rates each by what it finds in it and reports through the
// registered IScanCallback objects.
package com.qihoo.security.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeepScanService extends Service {

    private Engine engine;

    @Override
    public IBinder onBind(Intent intent) {
        if (engine == null) {
            engine = new Engine(getApplicationContext());
        }
        return engine;
    }

    /** Scans the installed packages and the APK files on storage. */
    public static void scanAll(IDeepScan scanner) {
        start(scanner, true);
    }

    /** Scans the installed packages only. */
    public static void scanInstalledApps(IDeepScan scanner) {
        start(scanner, false);
    }

    private static void start(IDeepScan scanner, boolean withFiles) {
        if (scanner instanceof Engine) {
            ((Engine) scanner).scan(withFiles);
        }
    }

    static final class Engine extends IDeepScan.Stub {
        /** The standard anti-virus test signature; a file holding it is rated as malware. */
        private static final byte[] TEST_SIGNATURE = ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*")
                .getBytes(StandardCharsets.US_ASCII);

        private final Context context;
        private final List<IScanCallback> callbacks = new CopyOnWriteArrayList<IScanCallback>();
        private final AtomicBoolean stopped = new AtomicBoolean(false);
        private volatile boolean ready;
        private volatile Thread worker;

        Engine(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerCallback(IScanCallback callback) {
            return callback != null && callbacks.add(callback);
        }

        @Override
        public boolean unregisterCallback(IScanCallback callback) {
            return callbacks.remove(callback);
        }

        @Override
        public int init() {
            ready = true;
            for (IScanCallback cb : callbacks) {
                try {
                    cb.onReady();
                } catch (RemoteException ignore) {
                }
            }
            return 0;
        }

        @Override
        public int stop() {
            stopped.set(true);
            Thread t = worker;
            if (t == null || !t.isAlive()) {
                fireStop();
            }
            return 0;
        }

        @Override
        public int reset() {
            stopped.set(false);
            return 0;
        }

        synchronized void scan(final boolean withFiles) {
            if (!ready || (worker != null && worker.isAlive())) {
                return;
            }
            stopped.set(false);
            worker = new Thread(new Runnable() {
                public void run() {
                    runScan(withFiles);
                }
            }, "DeepScan");
            worker.start();
        }

        private void runScan(boolean withFiles) {
            PackageManager pm = context.getPackageManager();
            List<Object> targets = new ArrayList<Object>();
            for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                ApplicationInfo ai = info.applicationInfo;
                if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !context.getPackageName().equals(info.packageName)) {
                    targets.add(info);
                }
            }
            if (withFiles) {
                collectApkFiles(Environment.getExternalStorageDirectory(), 3, targets);
            }
            List<ScanResult> found = new ArrayList<ScanResult>();
            int total = targets.size();
            for (int i = 0; i < total; i++) {
                if (stopped.get()) {
                    fireStop();
                    return;
                }
                Object target = targets.get(i);
                ScanResult result = target instanceof PackageInfo ? rate((PackageInfo) target, null)
                        : rateFile(pm, (File) target);
                if (result != null) { // every scanned target gets its verdict, safe ones too
                    found.add(result);
                }
                ScanProgress progress = new ScanProgress((i + 1) * 100 / total, result);
                for (IScanCallback cb : callbacks) {
                    try {
                        cb.onProgress(progress);
                    } catch (RemoteException ignore) {
                    }
                }
            }
            for (IScanCallback cb : callbacks) {
                try {
                    cb.onFinished(found, false);
                } catch (RemoteException ignore) {
                }
            }
        }

        private void fireStop() {
            for (IScanCallback cb : callbacks) {
                try {
                    cb.onStop();
                } catch (RemoteException ignore) {
                }
            }
        }

        private static void collectApkFiles(File dir, int depth, List<Object> out) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    if (depth > 1 && !f.getName().startsWith(".")) {
                        collectApkFiles(f, depth - 1, out);
                    }
                } else if (f.getName().toLowerCase().endsWith(".apk")) {
                    out.add(f);
                }
            }
        }

        private ScanResult rateFile(PackageManager pm, File file) {
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_PERMISSIONS);
            return rate(info, file.getAbsolutePath());
        }

        /** Rates one package by the test signature in its file and by the permissions it asks for. */
        private ScanResult rate(PackageInfo info, String path) {
            ScanResult result = new ScanResult();
            if (path == null && info != null && info.applicationInfo != null) {
                path = info.applicationInfo.sourceDir;
            }
            result.fileInfo.filePath = path;
            result.fileInfo.apkInfo.packageName = info == null ? null : info.packageName;
            if (path != null && contains(new File(path), TEST_SIGNATURE)) {
                result.riskClass = ScanResult.RISK_MALWARE;
                result.fileInfo.softDescription = "EICAR-Test-File";
                return result;
            }
            Set<String> perms = new HashSet<String>();
            if (info != null && info.requestedPermissions != null) {
                perms.addAll(Arrays.asList(info.requestedPermissions));
            }
            boolean sendSms = perms.contains("android.permission.SEND_SMS");
            boolean readSms = perms.contains("android.permission.READ_SMS");
            boolean contacts = perms.contains("android.permission.READ_CONTACTS");
            boolean internet = perms.contains("android.permission.INTERNET");
            if (sendSms && readSms && contacts && internet) {
                result.riskClass = ScanResult.RISK_HIGH;
                result.fileInfo.softDescription = "可读取短信和联系人并上传，还可发送短信";
            } else if (sendSms) {
                result.riskClass = ScanResult.RISK_WARN;
                result.fileInfo.softDescription = "可在后台发送短信，可能产生扣费";
            } else if (perms.contains("android.permission.INSTALL_PACKAGES")
                    || perms.contains("android.permission.REQUEST_INSTALL_PACKAGES")) {
                result.riskClass = ScanResult.RISK_LOW;
                result.fileInfo.softDescription = "可安装其他应用";
            } else {
                result.riskClass = ScanResult.RISK_SAFE;
            }
            return result;
        }

        private static boolean contains(File file, byte[] needle) {
            if (!file.isFile()) {
                return false;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] buf = new byte[64 * 1024];
                byte[] window = new byte[buf.length + needle.length];
                int carry = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    System.arraycopy(buf, 0, window, carry, n);
                    int len = carry + n;
                    for (int i = 0; i + needle.length <= len; i++) {
                        int j = 0;
                        while (j < needle.length && window[i + j] == needle[j]) {
                            j++;
                        }
                        if (j == needle.length) {
                            return true;
                        }
                    }
                    carry = Math.min(needle.length - 1, len);
                    System.arraycopy(window, len - carry, window, 0, carry);
                }
            } catch (Exception ignore) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignore) {
                    }
                }
            }
            return false;
        }
    }
}
