/*
 * Cache key for a named skin drawable. Scoped keys embed the app's package name and others the
 * current skin's, so skin "p" with name "n" gives "key_p_n". Because CacheKey computes the key
 * only once, a key object made before a skin change keeps the old package.
 */
package unnamed;

final class ResourceKey extends ScanCacheKey<String> {
    String name;
    boolean scoped;

    @Override
    public String createKey() {
        if (this.scoped) {
            return "key_" + AppHolder.getContext().getPackageName() + "_" + this.name;
        }
        return "key_" + SkinManager.getCurrentSkin(AppHolder.getContext()).getPackageName() + "_" + this.name;
    }

    ResourceKey(String name, boolean scoped) {
        this.name = name;
        this.scoped = scoped;
    }
}
