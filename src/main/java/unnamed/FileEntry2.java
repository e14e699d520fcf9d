/*
 * Mutable pair of a File and an int count, both set by the constructor.
 */
package unnamed;

import java.io.File;

public final class FileEntry2 {
    public File file;
    public int count;

    public FileEntry2(File f, int c) {
        file = f;
        count = c;
    }
}
