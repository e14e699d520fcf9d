/*
 * Reports whether ProxyAccessibilityService is active for this app. isServiceEnabled first asks
 * isServiceInSettings, which reads the system's accessibility switch and its colon-separated list
 * of enabled services. Only when that check fails does it scan the running services for one in
 * this process with the same class name. The context comes from AppHolder, so that holder must be
 * set before the first call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.soldabex.safe.plugin.ProxyAccessibilityService;

public final class AccessibilityServiceUtil {
    public static boolean isServiceEnabled() {
        // The canonical name is joined to the package name to form the package/class entry that
        // the settings list holds.
        String serviceName = ProxyAccessibilityService.class.getCanonicalName();
        Context context = AppHolder.getContext();
        if (isServiceInSettings(context, serviceName)) {
            return true;
        }
        // If the settings do not list it, a service already running in this process still counts
        // as enabled. Both the pid and the class name must match.
        for (ActivityManager.RunningServiceInfo ai : ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (android.os.Process.myPid() == ai.pid) {
                if (ProxyAccessibilityService.class.getName().equals(ai.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isServiceInSettings(Context context, String serviceName) {
        // For a package p and a class q.S, the expected entry is "p/q.S". Entries are compared
        // ignoring case.
        String serviceString = context.getPackageName() + "/" + serviceName;
        // A missing setting leaves this at 0, which the check below treats as disabled.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
            Logger2.verbose("AccessibilityServiceUti", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Logger2.error("AccessibilityServiceUti", "Error finding setting, default accessibility is not found: " + e.getMessage());
        }
        // Entries are separated by ':', so a value such as "p/q.S:r/t.U" yields two candidates,
        // and each is compared whole.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            Logger2.verbose("AccessibilityServiceUti", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    Logger2.verbose("AccessibilityServiceUti", "-------------- > accessibilityService :: " + accessibilityService);
                    if (accessibilityService.equalsIgnoreCase(serviceString)) {
                        Logger2.verbose("AccessibilityServiceUti", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Logger2.verbose("AccessibilityServiceUti", "***ACCESSIBILITY IS DISABLED***");
        }
        return false;
    }
}
