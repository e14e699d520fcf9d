/*
 * Scans one APK. It computes a fast MD5 and, if ScannedAppDao already holds a record for it,
 * copies that record's flag and md5. Otherwise it runs native analysis, sets flag from the
 * signature status, may raise it to 5 for sensitive permissions or 4 for a blacklist hit, then
 * stores an encoded full-file MD5. runScan runs the task through future and returns the entry
 * compute filled in. force keeps the task through VirusScanManager.stop().
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soldabex.safe.module.antivirus.model.VirusAnalysisNative;

import java.io.File;

final class VirusScanTask extends Task {

    private final VirusAppEntity entry;

    // true - 停止扫描时不移除、不中断该任务
    boolean force;

    VirusScanTask(VirusAppEntity entry) {
        this.entry = entry;
    }

    VirusScanTask(boolean priority, VirusAppEntity entry) {
        this.force = priority;
        this.entry = entry;
    }

    @Override
    protected final Object compute() throws Exception {
        // This fast digest is the lookup key for the cached record below.
        entry.fastMd5 = VirusAnalysisNative.getFileMd5(entry.apkPath, true);

        VirusAppEntity integration, copy = (VirusAppEntity) ScannedAppDao.getInstance().queryFirst(new String[]{entry.fastMd5});
        if (copy != null) {
            // A cached hit copies only flag and md5; detail is left as it was.
            entry.flag = copy.flag;
            entry.md5 = copy.md5;
            integration = entry;

        } else {
            VirusAnalysisNative analysis = new VirusAnalysisNative();
            analysis.analyseApkFile(entry.apkPath, 0);

            // 提供初始值
            entry.flag = SignatureChecker.getSignatureStatus(entry.apkPath, true);
            // Installed apps whose signature status is 2 skip the permission and blacklist checks;
            // APK files always get them.
            if (entry.isApkFile || entry.flag != 2) {
                // The permission check runs only for installed, non-system apps, only when privacy
                // checking is enabled and the native whitelist does not match.
                if (!entry.isApkFile && AppConfig.checkPrivacyPerm && !analysis.inWhiteList() && !PackageUtils.isSystemApp(AppHolder.getContext(), entry.pkgName)) {
                    // 权限监控
                    boolean perm = false;
                    PackageInfo pkgInfo = PackageUtils.getPackageInfo(AppHolder.getContext(), entry.pkgName, PackageManager.GET_PERMISSIONS);
                    if (pkgInfo != null && pkgInfo.requestedPermissions != null && pkgInfo.requestedPermissions.length != 0) {

                        // Requesting any one of these four permissions is enough to set flag 5.
                        for (String p : pkgInfo.requestedPermissions) {
                            if ("android.permission.SEND_SMS".equals(p)) {
                                perm = true;
                                break;

                            } else if ("android.permission.READ_CONTACTS".equals(p)) {
                                perm = true;
                                break;

                            } else if ("android.permission.READ_SMS".equals(p)) {
                                perm = true;
                                break;

                            } else if ("android.permission.READ_CALL_LOG".equals(p)) {
                                perm = true;
                                break;
                            }
                        }
                    }

                    // 权限信号
                    if (perm) {
                        entry.flag = 5;
                    }
                }

                // Runs after the permission check, so a blacklist hit (4) overrides the permission
                // flag (5) and adds the virus description.
                if (analysis.inBlackList()) {
                    entry.flag = 4;
                    entry.detail = analysis.getVirusDescription();
                }
            }

            // read file md5
            String md5 = VirusAnalysisNative.getFileMd5(entry.apkPath);
            // The native MD5 is used first; an empty result falls back to hashing the file in
            // Java.
            if (EmptyChecks.isEmptyText(md5)) {
                md5 = DigestUtil.digestFileToHex(new File(entry.apkPath), "MD5");
            }
            // md5 holds the DigestEncoder encoding of the hex string's bytes, and
            // CloudKillCallback sends these values to the cloud check in that form.
            entry.md5 = new String(new DigestEncoder().encode(md5.getBytes()));
            integration = entry;

        }

        return integration;
    }

    final VirusAppEntity runScan() {
        // Returns the same entry object compute fills in, so the caller reads its fields after
        // future.run() returns.
        future.run();
        return entry;
    }
}
