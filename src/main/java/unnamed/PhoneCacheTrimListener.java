/*
 * Empties the phone-number cache when the shared clear callback fires.
 */
package unnamed;

final class PhoneCacheTrimListener implements ClearListener {
    final PhoneNumberCache owner;

    PhoneCacheTrimListener(PhoneNumberCache phoneNumberCache) {
        this.owner = phoneNumberCache;
    }

    @Override
    public void onClear() {
        this.owner.cache.evictAll();
    }
}
