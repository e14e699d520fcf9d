/*
 * Extracts each file entry of a zip stream into a directory, creating it and each entry's parent
 * folders as needed; directory entries are skipped.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    public static void unzip(InputStream inputStream, String outputDir) throws IOException {
        // A null or empty path, or a folder that cannot be created, returns without reading the
        // stream.
        if (outputDir == null || outputDir.length() == 0) return;
        File folder = new File(outputDir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        String folderPath = folder.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(inputStream);
        // bis reads through zis, so each loop gets only the current entry's bytes; closing bis at
        // the end also closes zis and the caller's stream.
        BufferedInputStream bis = new BufferedInputStream(zis);
        ZipEntry ze;
        while ((ze = zis.getNextEntry()) != null) {
            if (ze.isDirectory()) continue;
            String filename = ze.getName();
            if (filename.contains("../")) continue;

            File file = new File(folder, filename);
            // Entries whose canonical path falls outside the output folder are skipped, as are
            // names containing ../.
            if (!file.getCanonicalPath().startsWith(folderPath)) continue;
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            byte[] buffer = new byte[1024 * 64];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            bos.close();
        }
        bis.close();
    }
}
