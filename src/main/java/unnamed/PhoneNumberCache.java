/*
 * Process-wide map from phone number to name, holding at most 50 entries with least-recently-used
 * eviction. It is emptied both when the shared clear callback fires and when anything under the
 * contacts phone URI changes, so names are looked up again after contact edits.
 */
package unnamed;

import android.provider.ContactsContract;
import android.support.v4.util.LruCache;

public final class PhoneNumberCache implements KeyValueCache<String, String> {
    LruCache<String, String> cache;
    public static final PhoneNumberCache INSTANCE = new PhoneNumberCache();

    @Override // unnamed.KeyValueCache
    public void remove(String key) {
        this.cache.remove(key);
    }

    private PhoneNumberCache() {
        // LruCache's default sizeOf counts each entry as 1, so 50 is an entry count.
        this.cache = new LruCache(50);
        CallbackHolder.getInstance().addListener(new PhoneCacheTrimListener(this));
        AppHolder.getContext().getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, new ContactsObserver(this, null));
    }

    @Override // unnamed.KeyValueCache
    public String get(String phone) {
        return this.cache.get(phone);
    }

    @Override // unnamed.KeyValueCache
    public void put(String phone, String name) {
        this.cache.put(phone, name);
    }
}
