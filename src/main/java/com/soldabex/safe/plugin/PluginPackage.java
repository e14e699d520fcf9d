/*
 * Loaded plugin built by PluginManager. load and unload only toggle a flag, and the label falls
 * back to the package name. activate starts either the package's first activity or, when
 * shouldReboot is set, the restart prompt.
 */
package com.soldabex.safe.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

/**
 * A plugin loaded from an APK file: its package information and a class loader over its code.
 * Activating it opens the package's first activity.
 */
public class PluginPackage implements IPlugin {
    public final String path;
    public final PackageInfo packageInfo;
    public final ClassLoader classLoader;
    /** Set when the new code only takes effect after the app restarts. */
    public boolean shouldReboot;
    private CharSequence label;
    private boolean loaded;

    PluginPackage(String path, PackageInfo packageInfo, ClassLoader classLoader, CharSequence label) {
        this.path = path;
        this.packageInfo = packageInfo;
        this.classLoader = classLoader;
        this.label = label;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    @Override
    public void load() {
        loaded = true;
    }

    @Override
    public void unload() {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void activate(Context context) {
        ActivityInfo[] activities = packageInfo.activities;
        // With no declared activities there is nothing to open, so activation does nothing.
        if (activities == null || activities.length == 0) {
            return;
        }
        // The intent targets the restart prompt by default; when no restart is pending,
        // setClassName retargets it to the plugin's first activity.
        Intent intent = new Intent(context, PluginRebootActivity.class);
        if (!shouldReboot) {
            intent.setClassName(packageInfo.packageName, activities[0].name);
        }
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CharSequence getLabel() {
        return label != null ? label : packageInfo.packageName;
    }
}
