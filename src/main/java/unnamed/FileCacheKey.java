/*
 * Cache key for a package archive file, compared by its absolute path; MemoryBitmapCache loads
 * that archive's icon.
 */
package unnamed;

import java.io.File;

final class FileCacheKey extends ScanCacheKey<String> {
    String path;

    @Override
    public String createKey() {
        return this.path;
    }

    FileCacheKey(File path) {
        this.path = path.getAbsolutePath();
    }
}
