/*
 * Appends one multi-line text record per scanned app to a static stream shared by all writers,
 * running the text through the encoder before writing it.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class ScanLogWriter {
    private static Cipher2 encoder = new Cipher2();
    static ScanLogWriter instance;
    static FileOutputStream logStream; // The stream to write log

    /**
     * Synchronized on the writer, so calls through one instance write whole entries; with no open
     * stream, the entry is dropped.
     */
    public synchronized void writeEntry(VirusAppEntity appEntity) {
        if (null != logStream) {
            StringBuilder sb = new StringBuilder();
            sb.append("ApkFile : " + appEntity.apkPath + "\n")
                    .append("\tAppName : " + appEntity.appName + "\n")
                    .append("\tPkgName : " + appEntity.pkgName + "\n")
                    .append("\tflag : " + appEntity.flag + ", ")
                    .append(" Virus : " + appEntity.detail + "\n")
                    .append("\tmd5 : " + appEntity.md5 + "\n");

            // getBytes() uses the platform default charset.
            byte[] data = encoder.encode(sb.toString().getBytes());

            try {
                logStream.write(data);
                // The newline goes out unencoded after each record, then the stream is flushed so
                // nothing waits in a buffer.
                logStream.write("\n".getBytes());
                logStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
