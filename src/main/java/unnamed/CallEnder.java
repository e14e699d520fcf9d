package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public final class CallEnder {

    /**
     * Hangs up through the hidden getITelephony method and its endCall, both called by reflection
     * (newer platforms drop endCall, which then counts as an exception). Returns true even
     * when no telephony object comes back, and false only when an exception is thrown.
     */
    public static boolean endCall(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method m = TelephonyManager.class.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephony = (ITelephony) m.invoke(telephonyManager);
            if (telephony != null) {
                telephony.getClass().getMethod("endCall").invoke(telephony);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
