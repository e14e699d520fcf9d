/*
 * Decrypts an encrypted record file into a temp file and returns the temp file's absolute path. It
 * returns null when the source path is empty, the file is missing, decryption throws an
 * IOException or no output file exists.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

final class CopyFileTask extends AsyncLoadTask {
    final ProtectLogAdapter owner;
    private String path;

    @Override
    protected final Object compute() throws Exception {
        return copyToTempFile();
    }

    CopyFileTask(ProtectLogAdapter protectLogAdapter, String path) {
        this.owner = protectLogAdapter;
        this.path = path;
    }

    private String copyToTempFile() throws Exception {
        String localPath = null;
        if (!TextUtils.isEmpty(this.path)){
            File file = new File(path);
            if (file.exists()){
                try {
                    // The temp file is stored on the owner, so the adapter holds the same File;
                    // every run writes to the same path, the record path with .temp appended.
                    owner.recordFile = new File(AppConfig.getRecordPath() + ".temp");
                    AesFileCipher.decryptFile(file, owner.recordFile);
                    if (owner.recordFile != null) {
                        if (owner.recordFile.exists()) {
                            localPath = owner.recordFile.getAbsolutePath();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return localPath;

    }
}
