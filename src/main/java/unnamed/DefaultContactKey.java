/*
 * Fixed key under which the shared default contact avatar is cached.
 */
package unnamed;

final class DefaultContactKey extends CacheKey<String> {
    @Override
    public String createKey() {
        return "contacts_default";
    }
}
