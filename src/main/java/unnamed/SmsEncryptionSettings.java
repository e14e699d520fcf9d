/*
 * Reads one boolean from SharedPreferences opened in mode 0 (private); a null context gives false
 * without reading anything.
 */
package unnamed;

import android.content.Context;

/**
 * The user's choice to keep restored messages encrypted ("tpsafe_set", off unless set).
 */
public final class SmsEncryptionSettings {

    private SmsEncryptionSettings() {
    }

    public static boolean isSmsEncryptionEnabled(Context context) {
        return context != null && context.getSharedPreferences("tpsafe_set", 0).getBoolean("sms_encryption_enable", false);
    }
}
