/*
 * Lists each database the app opens, with its file name and schema version, exposed through
 * DatabaseConfig. The plain constructor covers ordinary databases. The sdcard constructor marks a
 * database as stored in an external directory. The asset constructor records an asset path, its
 * MD5 file path and a read-only flag. Flags not set by a constructor keep their false or null
 * defaults.
 */
package com.soldabex.safe.config;

import unnamed.DatabaseConfig;
import unnamed.LogConfig2;

public enum DbConfig implements DatabaseConfig{
    DEFAULT("guard", 3),
    LN_SPAM("MobilePhoneGuard.db", 14),
    TPSAFE("tpsafe", 2),
    /**
     * The only entry built from assets; it carries the asset path, the MD5 file path and a
     * read-only flag.
     */
    OPTIMIZE("optimize.db", 1, "opt/optimize_db", "opt/optimize_db.md5", true),
    CPDB("ContentProviderDb.db", 1),
    // 流量管理用到的db
    TRAFFIC("traffic", 2),
    // call record的db
    CALL_RECORD(".record", 1, LogConfig2.getRecordDbDir()),
    // 号码标记
    NUMBER_MARK("number_mark",1),
    LN_OLD_DB("mobileguard7.db", 3);


  private String name;
  private int version;
  // from sdcard
  private String sdcardPath;
  private boolean isFromSdcard;
  // from assets
  private String assetPath;
  private String assetMd5Path;
  private boolean isFromAsset;
  private boolean isReadOnly;



    DbConfig(String name, int version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Chains to the two-argument constructor and marks the entry as sdcard-backed.
     */
    DbConfig(String name, int version, String sdcardPath) {
      this(name, version);
      this.sdcardPath = sdcardPath;
      this.isFromSdcard = true;
    }

    /**
     * Chains to the two-argument constructor, then records the asset source and read-only flag.
     */
    DbConfig(String name, int version, String assetPath, String assetMd5Path, boolean isReadOnly) {
      this(name, version);
      this.assetPath = assetPath;
      this.assetMd5Path = assetMd5Path;
      this.isFromAsset = true;
      this.isReadOnly = isReadOnly;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getVersion() {
        return version;
    }

  @Override public final String getAssetPath() {
    return assetPath;
  }

  @Override public final boolean isFromAsset() {
    return isFromAsset;
  }

  @Override public final String getAssetMD5() {
    return assetMd5Path;
  }

  @Override public final boolean isSDCard() {
    return isFromSdcard;
  }

  @Override public final String getSDCardPath() {
    return sdcardPath;
  }

  @Override public final boolean isReadOnly() {
    return isReadOnly;
  }
}
