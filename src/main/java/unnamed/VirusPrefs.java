/*
 * Static getters and setters over one Preferences file, each pairing a fixed key with a default.
 * Nothing is cached in this class, so every getter reads the store afresh. The file is picked once
 * in the static initializer, so the first use of this class calls AppContext.getContext() while
 * the class loads.
 */
package unnamed;

import android.content.Context;

/**
 * Static settings for the antivirus module, kept in one preference file that is chosen when the
 * class loads.
 */
public final class VirusPrefs
{
  /**
   * Assigned only in the static block and never reassigned.
   */
  private static Preferences prefs;

  static
  {
    // The file name depends on AppConfig.mobileGuard at class load; changing the flag later does
    // not switch files.
    if (AppConfig.mobileGuard)
    {
      Context localContext = AppContext.getContext();
      // The guard build uses a different file name, so settings saved under one value of the flag
      // are not seen under the other.
      prefs = new Preferences(localContext, "mobileguard7");
    }
    else
    {
      Context localContext1 = AppContext.getContext();
      prefs = new Preferences(localContext1, "antivirus");
    }
  }

  public static void setInstallMonitoring(boolean enabled)
  {
    // Each key string is written only by its setter here, so renaming a key loses the values saved
    // under the old one.
    prefs.putBoolean("virus_app_install_monitoring", enabled);
  }

  public static boolean isInstallMonitoring()
  {
    // Install monitoring, automatic cloud scan, SD-card scan and database auto-update default to
    // on; clear cache defaults to off.
    return prefs.getBoolean("virus_app_install_monitoring", true);
  }

  public static void setAutoCloudScan(boolean enabled)
  {
    prefs.putBoolean("virus_automatic_cloud_scan", enabled);
  }

  public static boolean isAutoCloudScan()
  {
    return prefs.getBoolean("virus_automatic_cloud_scan", true);
  }

  /**
   * The cloud scan time is stored as a long, while the last scan time is stored as a String.
   */
  public static void setLastCloudScanTime(long time)
  {
    prefs.putLong("last_cloud_scan_time", time);
  }

  public static void setLastScanTime(String time)
  {
    // Any String is stored as it is; no date format is applied here.
    prefs.putString("last_scan_time", time);
  }

  public static void setClearCache(boolean enabled)
  {
    prefs.putBoolean("virus_clear_cache", enabled);
  }

  public static String getLastScanTime()
  {
    // A missing value reads back as an empty string, as does the database version.
    return prefs.getString("last_scan_time", "");
  }

  public static boolean isClearCache()
  {
    return prefs.getBoolean("virus_clear_cache", false);
  }

  public static void setScanSdCard(boolean enabled)
  {
    prefs.putBoolean("scan_sd_card", enabled);
  }

  public static boolean isScanSdCard()
  {
    // With mobileGuard set, the stored value is ignored and SD-card scanning is always on.
    if (AppConfig.mobileGuard)
      return true;
    return prefs.getBoolean("scan_sd_card", true);
  }

  public static void setDbAutoUpdate(boolean enabled)
  {
    prefs.putBoolean("db_auto_update", enabled);
  }

  public static boolean isDbAutoUpdate()
  {
    return prefs.getBoolean("db_auto_update", true);
  }

  public static void setDbLastUpdateTime(long time)
  {
    // The update time and the version are stored by two separate calls, so a caller that wants
    // both recorded must make both calls.
    prefs.putLong("db_last_update_time", time);
  }

  public static void setDbLastUpdateVersion(String version)
  {
    prefs.putString("db_last_update_version", version);
  }

  public static String getDbLastUpdateVersion()
  {
    return prefs.getString("db_last_update_version", "");
  }
}
