/*
 * Checks the downloaded DB file at fileDir/fileName against the MD5 held in versionInfo.title,
 * copies it over the virus DB file, and records lastSeen as the last update version when positive.
 * A missing file, an empty expected MD5 or a mismatch throws GuardAntivirusException.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.common.exception.GuardAntivirusException;

import java.io.File;

// 病毒库更新任务
final class UpdateDownloadTask extends Task<Void> {

    final UpdateDownloadCallback parent;

    UpdateDownloadTask(UpdateDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    protected Void compute() throws Exception {
        return verifyAndInstall();
    }

    private Void verifyAndInstall() throws Exception {
        File tempFile = new File(parent.fileDir + File.separator + parent.fileName);
        if (!tempFile.exists()) {
            throw new GuardAntivirusException("Update file downloading failed");
        }

        // 校验md5
        String tempPath = tempFile.getAbsolutePath();
        String fileMd5 = DigestUtil.digestFileToHex(tempFile, "MD5");
        // The comparison is case-sensitive against the computed hex digest.
        if (TextUtils.isEmpty(parent.versionInfo.title) || !fileMd5.equals(parent.versionInfo.title)) {
            // deleteOnExit only schedules removal for when the VM exits; the file stays on disk
            // until then.
            tempFile.deleteOnExit();
            throw new GuardAntivirusException("Update file has wrong md5");
        }

        // 替换病毒库文件
        File bakFile = new File(tempPath);
        FileUtils.copyFile(bakFile, new VirusDbUpdater().getDbFile());
        // Only a positive version is stored, as a decimal string.
        if (parent.versionInfo.lastSeen > 0) {
            VirusPrefs.setDbLastUpdateVersion("" + parent.versionInfo.lastSeen);
        }
        tempFile.deleteOnExit();
        return null;
    }
}
