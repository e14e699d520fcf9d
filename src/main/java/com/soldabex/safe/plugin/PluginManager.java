/*
 * Process-wide registry of plugin APKs. getInstance creates the single instance and fixes its
 * context on the first call that supplies one. loadApk parses an APK file through the package
 * manager, gives it a class loader and records it by package name for getPackage. Loading and
 * lookup both synchronize on the instance, so the map is never read while it is being replaced.
 */
package com.soldabex.safe.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * Loads plugin APK files and keeps the loaded packages by package name.
 */
public class PluginManager {
    private static PluginManager instance;
    private final Map<String, PluginPackage> packages = new HashMap<String, PluginPackage>();
    private Context context;

    public PluginManager() {
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager();
        }
        // The context is captured only once, and later calls keep the first one even when they
        // pass another. The application context is preferred so the singleton does not hold an
        // activity.
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public PluginPackage loadApk(String path) {
        return loadApk(path, false);
    }

    /**
     * Reads the APK's package information and builds a class loader over its code. A package of
     * the same name loaded before is replaced; with reload, the replacement needs a restart.
     * Returns null when the file is not a readable APK.
     */
    public synchronized PluginPackage loadApk(String path, boolean reload) {
        // Returns null at once when getInstance never received a context, or when the path is not
        // an existing regular file.
        if (context == null || path == null || !new File(path).isFile()) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // Activities are requested so that PluginPackage.activate can find the package's first
        // activity.
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (info == null) {
            return null;
        }
        CharSequence label = null;
        ApplicationInfo ai = info.applicationInfo;
        if (ai != null) {
            // An archive's ApplicationInfo does not point at the file. Setting both source dirs
            // lets getApplicationLabel read the label from the APK's resources.
            ai.sourceDir = path;
            ai.publicSourceDir = path;
            try {
                label = pm.getApplicationLabel(ai);
            } catch (Exception ignore) {
            }
        }
        ClassLoader loader;
        try {
            // Optimized code goes into the app's private plugin_dex directory. The host's class
            // loader is the parent, so host classes resolve first.
            File optimized = context.getDir("plugin_dex", Context.MODE_PRIVATE);
            loader = new DexClassLoader(path, optimized.getAbsolutePath(), null, context.getClassLoader());
        } catch (Throwable e) {
            // If the DexClassLoader cannot be built, the host's own loader stands in. The package
            // still loads, but classes that only the APK contains are not reachable through it.
            loader = context.getClassLoader();
        }
        PluginPackage pkg = new PluginPackage(path, info, loader, label);
        PluginPackage old = packages.put(info.packageName, pkg);
        // Example: loading the same package twice with reload true flags the second package. A
        // first load, or any load with reload false, leaves shouldReboot false.
        pkg.shouldReboot = reload && old != null;
        return pkg;
    }

    public synchronized PluginPackage getPackage(String packageName) {
        return packages.get(packageName);
    }
}
