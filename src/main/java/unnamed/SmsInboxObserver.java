/*
 * ContentObserver posts onChange calls to the handler passed to this constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the SMS inbox (content://sms/inbox) for changes; ServiceHolder keeps one.
 */
public class SmsInboxObserver extends ContentObserver {
    public SmsInboxObserver(Handler handler) {
        super(handler);
    }
}
