/*
 * Cache key for a contact photo, compared by the raw phone string, so differently formatted
 * numbers are separate entries.
 */
package unnamed;

final class PhoneContactKey extends ScanCacheKey<String> {
    String phone;

    @Override
    public String createKey() {
        return this.phone;
    }

    PhoneContactKey(String phone) {
        this.phone = phone;
    }
}
