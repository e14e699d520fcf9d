/*
 * PackageManager wrappers that turn lookup failures into null, false or an empty list instead of
 * exceptions, plus helpers that read the first signing certificate of a PackageInfo.
 * getInstalledPackages2 goes through PackageInfoCache keyed by the flags argument and hands
 * callers a copy, so changing the returned list leaves the cached one intact.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {

	public static void uninstallPackage(Context context, String packageName) {
		if (EmptyChecks.isEmptyText(packageName))
			return;
		// Builds a package: URI for ACTION_DELETE; NEW_TASK lets a non-activity context start it.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			// The installer package is chosen by SDK level. If starting fails, the intent is sent
			// again with no target package so the system picks a handler; a second failure
			// propagates, as the retry is not wrapped.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				uninstallIntent.setPackage("com.android.packageinstaller");
			} else {
				uninstallIntent.setPackage("com.google.android.packageinstaller");
			}
			context.startActivity(uninstallIntent);
		} catch (Throwable t) {
			t.printStackTrace();
			// 失败时不指定安装器重试
			uninstallIntent.setPackage(null);
			context.startActivity(uninstallIntent);
		}
	}

	public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
		PackageInfo packageInfo = null;
		if (!EmptyChecks.isEmptyText(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				// NameNotFoundException and any other failure are logged at debug and leave the
				// result null.
				packageInfo = pm.getPackageInfo(packageName, flags);
			} catch (Exception e) {
				Logger2.debug("PMUtil", "package name:" + packageName + " cant find!");
			}
		}
		return packageInfo;
	}

	public static String getPackageNameByUid(Context context, int uid) {
		String packageName = null;
		try {
			PackageManager pm = context.getPackageManager();
			// An unknown uid or an exception both give null.
			packageName = pm.getNameForUid(uid);
		} catch (Exception e) {
			Logger2.debug("PMUtil", "uid:" + uid + " cant find!");
		}
		return packageName;
	}

	public static String getSignatureOrg(PackageInfo packageInfo) {
		if (packageInfo == null) {
			return null;
		}

		// 该应用的证书有无
		final Signature[] arrSignature = packageInfo.signatures;
		// Only the first signature is parsed, as an X.509 certificate.
		if (arrSignature != null && arrSignature.length != 0) {
			byte[] cerBytes = arrSignature[0].toByteArray();
			try {
				CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
				X509Certificate cert = (X509Certificate) certFactory
						.generateCertificate(new ByteArrayInputStream(cerBytes));
				String subject = cert.getSubjectDN().getName();
				// 取主题中的组织名 (O=)
				if (EmptyChecks.isEmptyText(subject)) {
					return null;
				}
				// The subject DN is split on commas, and the first part starting with O= gives the
				// text after '=', e.g. CN=x,O=Foo,C=US yields Foo; no such part gives null.
				String[] arr = subject.split(",");
				for (String aStr : arr) {
					if (aStr.startsWith("O=")) {
						return aStr.substring(aStr.indexOf("=") + 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static PackageInfo getArchivePackageInfo(Context context, String path, int flags) {
		PackageInfo packageInfo = null;
		if (!EmptyChecks.isEmptyText(path)) {
			try {
				PackageManager pm = context.getPackageManager();
				// Reads a package file on disk rather than an installed package; failure gives
				// null.
				packageInfo = pm.getPackageArchiveInfo(path, flags);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return packageInfo;
	}

	public static String getAppLabel(Context context, ApplicationInfo info) {
		String lable = null;
		// A null info gives null without touching PackageManager.
		if (info != null) {
			PackageManager pm = context.getPackageManager();
			CharSequence csl = pm.getApplicationLabel(info);
			if (csl != null) {
				lable = csl.toString();
			}
		}
		return lable;
	}

	public static ApplicationInfo getApplicationInfo(Context context, String packageName,
			int flags) {
		ApplicationInfo info = null;
		if (!EmptyChecks.isEmptyText(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				info = pm.getApplicationInfo(packageName, flags);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public static boolean isSystemApp(Context context, String packageName) {
		if (!EmptyChecks.isEmptyText(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				// FLAG_SYSTEM in the app flags means a system app; any lookup failure gives false.
				if (appInfo != null
						&& (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 应用是否已安装
     */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (!EmptyChecks.isEmptyText(packageName)) {
			PackageManager pm = context.getPackageManager();
			try {
				// Flags 0 suffice to test existence. Only NameNotFoundException is caught, so
				// other exceptions propagate.
				ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
				return appInfo != null;
			} catch (PackageManager.NameNotFoundException ignored) {
			}

		}
		return false;
	}

	/**
	 * 签名证书的序列号
     */
	public static byte[] getSignatureBytes(PackageInfo info) {
		if (info != null) {
			final Signature[] arrSignature = info.signatures;
			// Null info or no signatures give null; otherwise only the first signature is used.
			if (arrSignature != null && arrSignature.length != 0) {
				byte[] cerBytes = arrSignature[0].toByteArray();
				return getSerialNumber2(cerBytes);
			}
		}
		return null;
	}

    private static byte[] getSerialNumber2(byte[] cerBytes) {
        try {
        	CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        	X509Certificate cert = (X509Certificate) certFactory
        			.generateCertificate(new ByteArrayInputStream(cerBytes));
            // BigInteger.toByteArray gives big-endian two's-complement bytes, so a serial whose
            // top bit is set gets a leading zero byte.
            return cert.getSerialNumber().toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }

    // 异常时返回空列表
    public static synchronized List<ApplicationInfo> getInstalledApplications2(Context context, int flags) {
        // If the query throws, this preset empty list is returned; otherwise the PackageManager
        // list is returned as it is.
        List<ApplicationInfo> packages = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            packages  = pm.getInstalledApplications(flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    public static synchronized List<PackageInfo> getInstalledPackages2(Context context, int flags) {

        List<PackageInfo> installedPackages = new ArrayList<>();
        List<PackageInfo> packages = new ArrayList<>();

        try {
            packages = PackageInfoCache.getCache(flags);
            // An empty cached list counts as a miss, so flags whose query returned nothing are
            // queried again on each call.
            if(packages==null || packages.isEmpty()) {
                PackageManager pm = context.getPackageManager();
                installedPackages = pm.getInstalledPackages(flags);

                // The original list goes into the cache and the caller gets a copy; the hit path
                // copies too.
                PackageInfoCache.putCache(flags, installedPackages);
                // 防止 modify 修改， 影响缓存数据
                packages = new ArrayList<>(installedPackages);
            } else {
                // 防止 modify 修改， 影响缓存数据
                packages = new ArrayList<>(packages);
            }
        } catch (Exception e) {
            // Any failure, including one in the cache, yields a fresh empty list.
            e.printStackTrace();
            packages = new ArrayList<>();
        }

		return packages;
	}


}
