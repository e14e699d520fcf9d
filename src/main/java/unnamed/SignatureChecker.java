/*
 * Classifies an app's signing certificate against a whitelist database, for either an installed
 * package or an APK file. getSignatureStatus reads the first signature and turns its X.509 serial
 * number into hex through toSerialHex. It then compares the package name and serial with the
 * whitelist pairs for that package. The status method is synchronized, which also serializes the
 * lazy creation of the shared WhitelistDatabase.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * 签名检测
 */
final class SignatureChecker {
    /**
     * 检测签名状态
     *
     * @param packageOrPath 包名或apk路径
     * @param isFile        是否是文件
     * @return 状态
     */
    @Deprecated
    static synchronized int getSignatureStatus(String packageOrPath, boolean isFile) {
        Context context = AppHolder.getContext();
        PackageInfo packageInfo;
        // isFile chooses reading an archive at that path over looking up an installed package.
        if (isFile) {
            packageInfo = PackageUtils.getArchivePackageInfo(context, packageOrPath, PackageManager.GET_SIGNATURES);
        } else {
            packageInfo = PackageUtils.getPackageInfo(context, packageOrPath, PackageManager.GET_SIGNATURES);
        }
        // Missing package info or missing signatures yield status 0, the same as having no
        // whitelist entry.
        if (packageInfo == null ||
                packageInfo.signatures == null ||
                packageInfo.signatures.length == 0) {
            return 0;
        } else {
            // Only the first signer is checked.
            byte[] data = packageInfo.signatures[0].toByteArray();
            String serialNumber = toSerialHex(data);
            String packageName = packageInfo.packageName;
            boolean whitelisted = false;
            // The database is created on the first call, and later calls reuse the shared
            // instance.
            if (WhitelistDatabase.instance == null) {
                WhitelistDatabase.instance = new WhitelistDatabase(AppHolder.getContext());
            }
            List<VirusPair> pairs = WhitelistDatabase.instance.queryByPackage(packageName);
            // Status 2 needs a pair with this package name and a serial that is equal ignoring
            // case. Status 3 means the name matched but no serial did. For example, pair (p, "1a")
            // with serial "1A" gives 2, while serial "2b" gives 3.
            if (pairs.size() != 0) {
                for (VirusPair pair : pairs) {
                    if (packageName.equals(pair.key)) {
                        whitelisted = true;
                        if (serialNumber != null && serialNumber.equalsIgnoreCase(pair.value)) {
                            return 2;
                        }
                    }
                }
                if (whitelisted) {
                    return 3;
                }
            }
        }
        return 0;
    }

    private static String toSerialHex(byte[] data) {
        String serialNumber = null;
        try {
            CertificateFactory f = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) f.generateCertificate(new ByteArrayInputStream(data));
            BigInteger bigInteger = cert.getSerialNumber();
            // toString(16) gives lower-case hex with no prefix, which is why the match ignores
            // case.
            serialNumber = bigInteger.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

}
