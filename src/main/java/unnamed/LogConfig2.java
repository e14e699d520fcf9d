package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Build flags and storage locations shared by the whole app; AppConfig adds the password rules.
 */
public class LogConfig2 {
    // Logging
    public static boolean enabled = true;
    public static boolean fileLogEnabled = false;
    public static boolean reportEnabled = false;
    public static boolean DEBUG = false;
    public static boolean debugMode = false;
    public static boolean releaseBuild = true;
    public static boolean leakCanaryEnabled = false;
    public static boolean stethoEnabled = false;

    // Build flavour and channel
    public static int flavorId = 0;
    public static String brand = "client";
    public static String product = "06";
    public static String appPrefix = "";

    // Launch router, checked in this order by ModuleClassesHolder
    public static boolean useDefaultRouter = true;
    public static boolean usePageRouter = false;
    public static boolean useFragmentClassProvider = false;
    public static boolean useFragmentRouter = false;

    // Skin and layout
    public static boolean useSkin = false;
    public static boolean useSkinBackground = false;
    public static boolean skinEnabled = false;
    public static boolean skinBackgroundEnabled = false;
    public static boolean toolbarSkinEnabled = false;
    public static boolean layoutBgEnabled = false;
    public static boolean customBranding = false;
    public static boolean newStyle = false;
    public static boolean useNewUi = false;
    public static boolean useInstalledSource = false;

    // Modules and features
    public static boolean accountEnabled = true;
    public static boolean avatarPickDisabled = false;
    public static boolean networkReceiverEnabled = false;
    public static boolean settingsRestorerEnabled = false;
    public static boolean trafficMonitorEnabled = true;
    public static boolean trafficConfigEnabled = true;
    public static boolean skipTrafficCheck = false;
    public static boolean usePackageSum = false;
    public static boolean useDevicePhone = false;
    public static boolean useRechargeModule = true;
    public static boolean liteMode = false;
    public static boolean upgraded = false;
    public static boolean proEnabled = false;
    public static boolean legacyMode = false;
    public static boolean isEmbedded = false;
    public static boolean isShared = false;
    public static boolean hideNetControl = false;
    public static boolean bigDataEnabled = true;
    public static boolean netSafeEnabled = true;
    public static boolean swindleEnabled = true;
    public static boolean disabled = false;
    public static boolean p = false;

    // Virus scan
    public static boolean mobileGuard = false;
    public static boolean cloudProtectEnabled = true;
    public static boolean checkPrivacyPerm = true;
    public static boolean confirmSuspectApps = true;
    public static boolean showSuspectDialog = true;
    public static boolean silentScan = false;
    public static boolean privacyEnabled = true;
    public static boolean privacyMode = false;

    // Call and sms filter
    public static boolean interceptMode = false;
    public static boolean smsMode = false;
    public static boolean remoteMode = false;
    public static boolean remoteSyncEnabled = false;
    public static boolean altListMode = false;
    public static boolean syncSystemBlockList = false;
    public static boolean blockModeEnabled = false;
    public static boolean useDirectRecover = false;
    public static boolean harassLogEnabled = true;
    public static boolean callLogSwitch = true;
    public static boolean legacyFilterEnabled = false;
    public static boolean fallbackFilterEnabled = true;
    public static boolean filterSwindleAndSpam = true;
    public static boolean filterSwindleOnly = false;
    public static boolean filterSpamOnly = false;
    public static boolean contactLookupDisabled = false;
    public static boolean fillNumberOnPick = true;
    public static boolean sendInviteOnPick = false;
    public static boolean proxyMode = false;

    // Family guard
    public static boolean smsEnabled = true;
    public static boolean heartSmsEnabled = true;
    public static boolean heartNumberEnabled = true;
    public static boolean newAccountFlow = false;
    public static boolean simpleConnectFlow = false;
    public static boolean showCallDialog = true;
    public static boolean showRawNumber = false;
    public static boolean pullOnCreate = false;
    public static boolean recommendDisabled = false;

    /**
     * The build flavour's values: the system property "soldabex.flavour", set by the build, names the flavour's
     * file (src/flavours/<name>/flavour.properties), whose lines "flag=true|false" replace the values above.
     */
    static {
        String file = System.getProperty("soldabex.flavour");
        if (file != null) {
            Properties values = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
                for (String name : values.stringPropertyNames()) {
                    LogConfig2.class.getField(name).setBoolean(null, Boolean.parseBoolean(values.getProperty(name)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("flavour file " + file, e);
            }
        }
    }

    /** Root folder of the app's files on external storage. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SoldabexSafe";
    }

    public static String getStorageDir() {
        return getStoragePath();
    }

    public static String getRecordRootDir() {
        return getStoragePath() + File.separator + "record";
    }

    public static String getRecordDir() {
        return getRecordRootDir();
    }

    /** Working file of the call record player. */
    public static String getRecordPath() {
        return getRecordRootDir() + File.separator + "play";
    }

    public static String getRecordDbDir() {
        return getRecordRootDir() + File.separator + "db";
    }

    public static String getImageCacheDir() {
        return getStoragePath() + File.separator + "image";
    }

    public static String getCacheDirectory() {
        return getStoragePath() + File.separator + "cache";
    }

    public static String getLogDirectory() {
        return getStoragePath() + File.separator + "log";
    }
}
