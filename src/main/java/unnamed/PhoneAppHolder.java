/*
 * The static getAppContext returns AppHolder's getContext, and the private constructor blocks
 * instances of this subclass.
 */
package unnamed;

import android.content.Context;

/**
 * AppHolder under the name some pages use; instance and the main handler are AppHolder's.
 */
public final class PhoneAppHolder extends AppHolder {
    private PhoneAppHolder() {}

    public static Context getAppContext() {
        return getContext();
    }
}
