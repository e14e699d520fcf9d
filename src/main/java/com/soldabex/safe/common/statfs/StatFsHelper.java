/*
 * Reports free bytes on the internal data directory or on one chosen external storage path, plus
 * total and available RAM. A single shared instance caches one StatFs per storage and refreshes it
 * on each query when its lock is free. The memory methods are static and do not touch that state.
 */
package com.soldabex.safe.common.statfs;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.StorageUtil;

public final class StatFsHelper {
    // 内部成员

    private volatile StatFs internalStatFs = null;
    /**
     * The cached StatFs fields are volatile, so a thread that skips the refresh still reads the
     * latest one stored.
     */
    private volatile StatFs externalStatFs = null;
    private final Lock lock; // 锁
    private static StatFsHelper instance; // 调用类实例

    private volatile File internalDir; // 内部路径
    private volatile File externalDir; // 外部路径

    // 公用静态成员

    /**
     * 取得 StatFsHelper 实例。
     *
     * @return StatFsHelper 实例。
     */
    public static synchronized StatFsHelper getInstance() {
        if (instance == null) {
            instance = new StatFsHelper();
        }
        return instance;
    }

    /**
     * 存储标识。
     */
    public enum StorageType {
        /**
         * 内部存储。
         */
        INTERNAL,
        /**
         * 外部存储。
         */
        EXTERNAL
    }

    // 内部实现方法

    private StatFsHelper() {
        lock = new ReentrantLock();
        internalDir = Environment.getDataDirectory();
        List<String> eds = StorageUtil.getStoragePaths();//获取sd卡列表
        String edPath;
        if (eds != null && !eds.isEmpty()) {//判断是否不为空
            // When several paths exist, the primary external storage path is removed so that
            // another card is preferred. For example, if the primary path is /storage/emulated/0,
            // then [/storage/emulated/0, /storage/sdcard1] picks /storage/sdcard1.
            if (eds.size() > 1) {//判断数量是否大于1
                eds.remove(Environment.getExternalStorageDirectory().getPath());//删除模拟内存卡
            }
            edPath = eds.get(0);//选择列表中的第一个sd卡
        } else {//列表为空
            edPath = Environment.getExternalStorageDirectory().getPath();//选择模拟内存卡
        }
        externalDir = new File(edPath);//赋值当前地址
    }

    // 外部使用方法

    /**
     * 取得空闲空间大小。
     *
     * @param type 存储类型。
     * @return 空闲字节数。
     */
    public final long getAvailableBytes(StatFsHelper.StorageType type) {
        // tryLock never waits. If another thread is refreshing, this call reads whichever StatFs
        // is already cached, which may be null and give 0.
        if (lock.tryLock()) {
            try {
                // Any type other than INTERNAL, null included, refreshes and reads the external
                // storage.
                if (type == StorageType.INTERNAL) {
                    internalStatFs = createStatFs(internalStatFs, internalDir);
                } else {
                    externalStatFs = createStatFs(externalStatFs, externalDir);
                }
            } finally {
                lock.unlock();
            }
        }

        long size = 0L;
        final StatFs s = type == StorageType.INTERNAL ? internalStatFs : externalStatFs;
        if (s != null) {
            // Block size is widened to long before multiplying, so 1,000,000 available blocks of
            // 4096 bytes give 4,096,000,000 without int overflow.
            final long blockSize = s.getBlockSize();
            final long blocks = s.getAvailableBlocks();
            size = blocks * blockSize;
        }
        return size;
    }

    public static long getTotalMemory() {
        long totalMemory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // 获得MemTotal值，将其转换为long
            String str1 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            // The first line looks like "MemTotal:  2048000 kB", and token 1 is the kB figure. The
            // return multiplies it by 1024, giving 2,097,152,000 bytes. An IOException is printed
            // and yields 0.
            String[] arrayOfString=str1.split("\\s+");
            totalMemory = Long.valueOf(arrayOfString[1]).intValue();
            localBufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemory * 1024L;
    }
    public static long getAvailableMemory(Context context) {
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        // 获得MemoryInfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获得系统可用内存，保存在MemoryInfo对象上
        am.getMemoryInfo(memoryInfo);
        long memSize = memoryInfo.availMem;
        return memSize;
    }
    // 内部实用方法

    private static StatFs createStatFs(StatFs statFs, File dir) {
        // A missing directory sets the cache to null, so the next query returns 0 for that
        // storage.
        if (dir == null || !dir.exists()) {
            return null;
        }

        try {
            if (statFs == null) {
                statFs = new StatFs(dir.getAbsolutePath());
            } else {
                // An existing StatFs is reused through restat instead of being rebuilt. StatFs
                // reports a failed stat as IllegalArgumentException, which also yields null, while
                // any other error is printed and rethrown.
                statFs.restat(dir.getAbsolutePath());
            }
        } catch (IllegalArgumentException ex) {
            statFs = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw ex;
        }

        return statFs;
    }
}
