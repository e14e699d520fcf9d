/*
 * Measures the cache of every installed package except this app and reports each package with a
 * non-zero total through onItemCleaned. Every package's stats pass through one observer. From
 * Android O the sizes come from StorageStatsManager and the observer is called directly; earlier
 * releases reach the hidden PackageManager size call by reflection. The observer adds the external
 * cache folder and any folder listed for the package in the _cache table of the optimize database.
 * A latch counted down once per package lets the task wait up to 10 seconds before it closes the
 * database and calls onCleanFinished.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.os.Build;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.soldabex.safe.config.DbConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 扫描程序的缓存垃圾
 */
final class PackageCacheSizeTask extends ScanTask3 {

    public PackageCacheSizeTask(ScanCallback2 request) {
        super(request);
    }

    @Override
    public final Void compute() throws Exception {
        return computeCacheSizes();
    }

    private Void computeCacheSizes() {
        if (!future.isCancelled()) {
            CleanListener callback = (CleanListener) request;
            PackageManager pm = AppHolder.getContext().getPackageManager();
            List<PackageInfo> packages = PackageUtils.getInstalledPackages2(AppHolder.getContext(), 0);
            // One count per installed package. Each package must count down once: a missed one
            // makes await wait the full timeout, and an extra one ends the wait early.
            final CountDownLatch latch = new CountDownLatch(packages.size());
            final SqlDatabase db = DatabaseFactory.getDatabase(DbConfig.OPTIMIZE);
            try {
                db.open();
                // The observer can be called after the loop has moved on. It shares db, latch and
                // future with the task, so db must stay open until the wait below ends.
                final IPackageStatsObserver.Stub statsObserver = new IPackageStatsObserver.Stub() {
                    @Override
                    @SuppressLint("ObsoleteSdkInt")
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        // Failed or cancelled stats skip straight to the countdown, so the latch
                        // still drops by one.
                        if (succeeded && !future.isCancelled()) {
                            CacheItem item = new CacheItem();
                            item.packageName = pStats.packageName;
                            item.paths = new ArrayList<String>();
                            // Starts from the internal cache size in bytes; the external folder
                            // and the database folder below add to it.
                            item.size = pStats.cacheSize;
                            try {
                                // The reported external size only decides whether to look. The
                                // amount added is measured from the folder itself.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && pStats.externalCacheSize > 0) {
                                    // A context for the other package yields its external cache
                                    // folder. A package that cannot be found throws, and that is
                                    // ignored.
                                    File extCacheDir = AppHolder.getContext().createPackageContext(pStats.packageName, Context.CONTEXT_IGNORE_SECURITY).getExternalCacheDir();
                                    if (extCacheDir != null && extCacheDir.exists()) {
                                        long extEntrySize = FileUtils.getSize(extCacheDir);
                                        if (extEntrySize > 0) {
                                            item.size += extEntrySize;
                                            item.paths.add(extCacheDir.getPath());
                                        }
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                            try {
                                // The lookup key is the package name with zz appended, MD5-hashed
                                // and then passed through TextCodec.convert.
                                String encoded = TextCodec.convert(DigestUtil.digest((item.packageName + "zz").getBytes(), "MD5"));
                                final String[] args = new String[]{encoded};
                                final Cursor cursor = db.rawQuery("select * from _cache where _package=?", args);
                                if (cursor != null) {
                                    // Only the first matching row is used. Its label and path are
                                    // decoded, and the folder's size is added.
                                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                        item.label = cursor.getString(cursor.getColumnIndex("_name"));
                                        item.label = TextCodec.convert(item.label);
                                        String folderPath = cursor.getString(cursor.getColumnIndex("_path"));
                                        folderPath = TextCodec.convert(folderPath);
                                        item.paths.add(folderPath);
                                        File folder = new File(folderPath);
                                        item.size += FileUtils.getSize(folder);
                                    }
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Packages with nothing to clean are not reported, for example
                            // cacheSize 0 with no extra folder.
                            if (item.size > 0) {
                                PackageInfo pi = PackageUtils.getPackageInfo(AppHolder.getContext(), pStats.packageName, 0);
                                // A package that cannot be looked up is still reported, just
                                // without a name or icon.
                                if (pi != null) {
                                    item.name = pi.applicationInfo.loadLabel(pm).toString();
                                    item.icon = ImageLoader.packageIconKey(item.packageName);
                                }
                                if (!future.isCancelled()) {
                                    callback.onItemCleaned(item);
                                }
                            }
                        }
                        latch.countDown();
                    }
                };
                for (PackageInfo pkgInfo : packages) {
                    // This app is skipped, but it must still count down.
                    if (AppHolder.getContext().getPackageName().equals(pkgInfo.packageName)) {
                        // skip self:
                        latch.countDown();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O on the system reports package sizes through StorageStatsManager (the
                        // hidden call below throws there); a package it knows nothing about reports failure.
                        PackageStats pStats = new PackageStats(pkgInfo.packageName);
                        try {
                            pStats.cacheSize = ((StorageStatsManager) AppHolder.getContext().getSystemService(Context.STORAGE_STATS_SERVICE))
                                    .queryStatsForPackage(StorageManager.UUID_DEFAULT, pkgInfo.packageName, Process.myUserHandle()).getCacheBytes();
                            // Here the observer runs on this thread, so it finishes before the
                            // next package is queried.
                            statsObserver.onGetStatsCompleted(pStats, true);
                        } catch (PackageManager.NameNotFoundException | IOException | SecurityException e) {
                            statsObserver.onGetStatsCompleted(pStats, false);
                        }
                    } else {
                        // API 17 and up pass a user id as well, while API 16 and below use the
                        // two-argument form.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            // myUserId is static, so the pm passed to invoke is ignored. On this
                            // branch the hidden method takes a user id as well (named
                            // getPackageSizeInfoAsUser from Android N on).
                            int userId = (Integer) UserHandle.class.getDeclaredMethod("myUserId").invoke(pm);
                            PackageManager.class.getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? "getPackageSizeInfoAsUser" : "getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class).invoke(pm, pkgInfo.packageName, userId, statsObserver);
                        } else {
                            PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(pm, pkgInfo.packageName, statsObserver);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop. The remaining counts are released at once so that
                // await below returns without waiting. The do-while counts down at least once,
                // which has no effect at zero.
                long exceptedCount = latch.getCount();
                do {
                    latch.countDown();
                } while (--exceptedCount > 0);
            }
            try {
                // Waits at most 10 seconds. A timeout or an interrupt goes on to close the
                // database anyway.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            db.close();
            if (!future.isCancelled()) {
                callback.onCleanFinished();
            }
        }
        return null;
    }
}
