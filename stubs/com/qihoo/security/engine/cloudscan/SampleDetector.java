// Stand-in for the Qihoo 360 cloud-scan SDK database opener (com.qihoo.security.engine.cloudscan.SampleDetector,
// native library cloudscan-jni). Written in Java: unpacks the virus-database zip into the engine folder.
package com.qihoo.security.engine.cloudscan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class SampleDetector {

    private SampleDetector() {
    }

    /** @return 0 when the database was unpacked into dir, -1 otherwise. */
    public static int OpenDatabase(String zipPath, String dir, String vendor) {
        File target = new File(dir);
        if (zipPath == null || !new File(zipPath).isFile() || (!target.isDirectory() && !target.mkdirs())) {
            return -1;
        }
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            String root = target.getCanonicalPath() + File.separator;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(zip, os);
                } finally {
                    os.close();
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
