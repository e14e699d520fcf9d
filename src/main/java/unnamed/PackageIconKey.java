/*
 * Cache key for an installed app's icon, compared by package name.
 */
package unnamed;

final class PackageIconKey extends ScanCacheKey<String> {
    String packageName;

    @Override
    public String createKey() {
        return this.packageName;
    }

    PackageIconKey(String packageName) {
        this.packageName = packageName;
    }
}
