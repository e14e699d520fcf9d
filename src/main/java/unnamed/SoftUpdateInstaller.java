/*
 * Starts an update for a SoftUpdateEntity. It reuses an APK already saved under
 * SoftUpdateChecker.apkFileName if its version is new enough. Otherwise it asks CommonService to
 * download it with the soft_update_start action, which SoftUpdateDownloader handles.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.softupdate.SoftUpdateEntity;

import java.io.File;

final class SoftUpdateInstaller {
    // 已下载的安装包版本不低于新版本时直接安装，否则启动下载
    void startUpdate(SoftUpdateEntity entity) {
        boolean alreadyDownloaded = false;
        // The new-version flag is cleared as soon as an update starts, whichever path follows.
        AppSettings.setHasNewVersion(false);
        int versionCode = entity.versionCode;
        String apkPath = AppConfig.getStoragePath() + File.separator + SoftUpdateChecker.apkFileName;
        File file = new File(apkPath);
        if (file.exists()) {
            // Flag 1 is passed to getPackageArchiveInfo; a null result means the file cannot be
            // parsed as a package, so it is deleted.
            PackageInfo packageArchiveInfo = AppHolder.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 1);
            if (packageArchiveInfo == null) {
                file.delete();
            } else if (packageArchiveInfo.versionCode >= versionCode) {
                alreadyDownloaded = true;
            } else {
                file.delete();
            }
        }
        if (alreadyDownloaded) {
            ApkInstaller.install(AppHolder.getContext(), new File(AppConfig.getStoragePath() + File.separator + SoftUpdateChecker.apkFileName));
            return;
        }
        Intent intent = new Intent(AppHolder.getContext(), CommonService.class);
        intent.setAction("soft_update_start");
        Bundle bundle = new Bundle();
        bundle.putSerializable("UPSAFT", entity);
        intent.putExtras(bundle);
        AppHolder.getContext().startService(intent);
    }
}
