/*
 * Runnable that copies one native library entry out of a zip file into the directory named by
 * CpuUtils.abi. It then records the given version in plugin preferences under the entry's full
 * name.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 描述: 拷贝so
 */

public final class SoLibCopier implements Runnable {


    final CpuUtils owner;
    private ZipFile zipFile;
    private Context context;
    private ZipEntry entry;
    private String entryName;
    private String fileName;
    private long version;


    /**
     * The output name is the part after the last slash. For example, "lib/armeabi/libfoo.so" gives
     * "libfoo.so", and a name with no slash is used whole.
     */
    public SoLibCopier(CpuUtils owner, Context context, ZipFile zipFile, ZipEntry entry, String entryName, long version) {
        this.owner = owner;
        this.zipFile = zipFile;
        this.context = context;
        this.entry = entry;
        this.entryName = entryName;
        int index = entryName.lastIndexOf("/");
        String outputName = entryName.substring(index + 1);
        this.fileName = outputName;
        this.version = version;
    }

    /**
     * Sizes the buffer from available(), or 1024 bytes when that is 0. It copies until end of
     * stream and then flushes and closes both streams.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null) {
            return;
        }
        BufferedInputStream bInputStream = new BufferedInputStream(inputStream);
        BufferedOutputStream bOutputStream = new BufferedOutputStream(outputStream);
        byte[] bytes = null;
        if (bInputStream != null) {
            int len = bInputStream.available();
            int buffLen = 1024;
            if (len > 0) {
                buffLen = len;
            }
            bytes = new byte[buffLen];
        }
        int n = 0;
        while ((n = bInputStream.read(bytes, 0, bytes.length)) != -1) {
            bOutputStream.write(bytes, 0, n);
        }
        bOutputStream.flush();
        bOutputStream.close();
        bInputStream.close();
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            inputStream = zipFile.getInputStream(entry);
            // The parent directory is whatever CpuUtils.abi holds when this runs.
            File soFile = new File(CpuUtils.abi, fileName);
            copyStream(inputStream, new FileOutputStream(soFile));
            // Written only after the copy finished, so a failed copy keeps the earlier recorded
            // version.
            PluginPrefs.putPrefLong(context, entryName, version);
            new StringBuilder("copy so lib success: ").append(entryName);
        } catch (Exception ex) {
            new StringBuilder("copy so lib failed: ").append(ex.toString());
            // A failure is printed and swallowed, and the runnable simply ends.
            ex.printStackTrace();
        }
    }


}
