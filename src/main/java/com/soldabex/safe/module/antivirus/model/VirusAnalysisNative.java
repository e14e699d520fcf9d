/*
 * Wraps a native APK analysis library: the static block loads the "apk-analy" library when the
 * class is first initialized, and every native method here depends on that load. Static natives
 * prepare and tear down analysis (analysePrepare with a database path, then destroyClean), run
 * SQL, and read the database version, file digests and signing data. The instance native
 * analyseApkFile is declared alongside private result fields that only the getters read. The
 * signature getters all go through one bounds-checked lookup of the first certificate.
 */
package com.soldabex.safe.module.antivirus.model;

import android.content.Context;

import unnamed.AppContext;
import unnamed.NativeLoader;

public class VirusAnalysisNative {
    public static final int FLAG_NO_METHOD = 0;
    public static final int FLAG_DIRECT_METHOD = 1;
    public static final int FLAG_VIRTUAL_METHOD = 2;

    @Deprecated
    private String urls;
    @Deprecated
    private String phoneNumbers;
    @Deprecated
    private String allClassNames;
    @Deprecated
    private String allLibFiles;
    @Deprecated
    private String allAssetsFiles;
    @Deprecated
    private String allResRawFiles;
    /**
     * Certificate list of the analysed file; only index 0 is ever read, and a null or empty array
     * makes the signature getters return empty values.
     */
    private VirusAnalysisNative$Cert[] allCerts;

    private String apkMd5sum;
    private String dexMd5sum;

    private String virusName;
    private String virusDescription;
    /**
     * No Java method in this class assigns the result fields, so until something fills them each
     * getter returns null or false.
     */
    private boolean inAppWhite = false;
    private boolean inResourceBlack = false;
    private boolean inClassBlack = false;
    private boolean inMagicBlack = false;
    private boolean inStringBlack = false;

    static {
        // Runs once, when the class is initialized, before any native method here can be called.
        NativeLoader.loadNativeLibrary(AppContext.getContext(), "apk-analy");
    }

    public static native int analysePrepare(Context context, String path, String dbPath) throws RuntimeException;

    public static native void destroyClean() throws RuntimeException;

    public native void analyseApkFile(String apkPath, int timeout) throws RuntimeException;

    public static native boolean execSqlWithoutResult(Context context, String sql, Object[] args) throws RuntimeException;

    public static native String getVirusDBVersion(Context context, String dbFilePath) throws RuntimeException;

    public static native String getFileMd5(String path, boolean flag);

    public static native String getLibVersion();

    public static native String getSignKeyMagic(String path, int index, int flag);

    public String getApkMd5sum() {
        return this.apkMd5sum;
    }

    public String getDexMd5sum() {
        return this.dexMd5sum;
    }

    @Deprecated
    public String getUrls() {
        return this.urls;
    }

    @Deprecated
    public String getPhoneNumbers() {
        return this.phoneNumbers;
    }

    @Deprecated
    public String getDexAllClassNames() {
        return this.allClassNames;
    }

    @Deprecated
    public String getApkAllLibFiles() {
        return this.allLibFiles;
    }

    @Deprecated
    public String getApkAllAssetsFiles() {
        return this.allAssetsFiles;
    }

    @Deprecated
    public String getApkAllResRawFiles() {
        return this.allResRawFiles;
    }

    @Deprecated
    public VirusAnalysisNative$Cert[] getAllCertifications() {
        return this.allCerts;
    }

    /**
     * Returns null instead of throwing for a null array or an out-of-range index: with an empty
     * array, index 0 fails the index < 0 length check and yields null.
     */
    private VirusAnalysisNative$Cert getCertification(int index) {
        return allCerts != null && index >= 0 && index < allCerts.length ? allCerts[index] : null;
    }

    public String getVirusName() {
        return this.virusName;
    }

    public String getVirusDescription() {
        return this.virusDescription;
    }

    public boolean inWhiteList() {
        return this.inAppWhite;
    }

    public boolean inBlackList() {
        // The result is true if any of the four black flags is set; inAppWhite plays no part here
        // and is reported only by inWhiteList.
        return this.inResourceBlack | this.inClassBlack | this.inMagicBlack | this.inStringBlack;
    }

    public boolean inResourceBlackList() {
        return this.inResourceBlack;
    }

    public boolean inClassBlackList() {
        return this.inClassBlack;
    }

    public boolean inSignatureBlackList() {
        return this.inMagicBlack;
    }

    public boolean inStringBlackList() {
        return this.inStringBlack;
    }

    /**
     * Delegates to the native overload, passing false as its flag.
     */
    public static String getFileMd5(String path) {
        return getFileMd5(path, false);
    }

    /**
     * Each of these getters looks up certificate 0 twice; when it is absent they return an empty
     * array or empty string, never null.
     */
    public byte[] getSignature() {
        return getCertification(0) == null ? new byte[0] : getCertification(0).cert;
    }

    public String getSignMd5() {
        return getCertification(0) == null ? "" : getCertification(0).md5sum;
    }

    public String getSignSha1() {
        return getCertification(0) == null ? "" : getCertification(0).sha1;
    }

    public String getSignMagic() {
        return getCertification(0) == null ? "" : getCertification(0).magic;
    }
}
