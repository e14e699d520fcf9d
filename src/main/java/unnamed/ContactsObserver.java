/*
 * Clears the phone-number cache whenever the observed contact data changes. Changes made by this
 * app also trigger it, because deliverSelfNotifications returns true.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactsObserver extends ContentObserver {
    final PhoneNumberCache owner;

    ContactsObserver(PhoneNumberCache phoneNumberCache, Handler handler) {
        super(handler);
        this.owner = phoneNumberCache;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.owner.cache.evictAll();
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }
}
