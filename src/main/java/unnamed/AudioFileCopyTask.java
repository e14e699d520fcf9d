/*
 * Background task that decrypts an encrypted recording into a temporary file and returns that
 * file. It returns null when the source is null or missing, or when decryption throws an
 * IOException. The temp path is stored on the dialog so its dismiss handler can delete it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class AudioFileCopyTask extends Task
{
    private File source;
    final AudioPlayerDialog owner;

    @Override
    protected final Object compute() throws Exception {
        return this.copyToTemp();
    }

    public AudioFileCopyTask(final AudioPlayerDialog owner, final File source) {
        super();
        this.owner = owner;
        this.source = source;
    }

    private File copyToTemp() throws Exception {
        File file;
        if (this.source == null || !this.source.exists()) {
            file = null;
        }
        else {
            try {
                // Every run writes to the same fixed path under the storage directory.
                this.owner.tempFile = new File(AppConfig.getStorageDir() + File.separator + ".temp");
                AesFileCipher.decryptFile(this.source, this.owner.tempFile);
                // Returns null if decryption finished without producing the file.
                file = this.owner.tempFile.exists() ? this.owner.tempFile : null;
            }
            catch (IOException e) {
                file = null;
                e.printStackTrace();
            }
        }
        return file;
    }
}
