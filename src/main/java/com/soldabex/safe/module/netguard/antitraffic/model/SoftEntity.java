/*
 * Serializable record describing one installed app: its name, size, path, version, install time,
 * list selection state and rating counts. The icon and its cache key are transient, so a
 * deserialized copy has neither. getSoftDrawble reloads the icon from PackageManager whenever the
 * soft reference is missing or has been cleared.
 */
package com.soldabex.safe.module.netguard.antitraffic.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.soldabex.safe.lt.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;

import unnamed.CacheKey;

public class SoftEntity implements Serializable {
    public String appName;
    /**
     * Transient, so it is null after deserialization. The garbage collector may also clear it,
     * which is why getSoftDrawble checks both cases.
     */
    public transient SoftReference<Drawable> softDrawble;
    public long softSize;
    public long popular;
    public String appPath;
    public String softSizeFomatter;
    public int sysOrUserApp;
    public String packageName;
    public String firstChar;
    public String versionName;
    // 软件的安装时间
    public String installTime;
    /**
     * Boxed Boolean that starts as false; setAppSelected(null) would make getAppSelected return
     * null.
     */
    public Boolean appSelected = false;

    /**
     * Has no default, so getIsUserFlag returns null until the field is assigned.
     */
    public Boolean isUserFlag;//是否为用户软件
    /**
     * Also transient, so it is skipped when the entity is serialized.
     */
    public transient CacheKey iconKey;
    public boolean needInsert;
    public boolean hadApkInstall;

    // 以下为评分相关属性
    public int id;
    public int like;
    public int dislike;
    public int general;
    public int commentNumber;
    public String detail;
    public boolean hideDivider = false;
    public int getSysOrUserApp() {
        return sysOrUserApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns the cached reference only while it still holds a drawable; otherwise it loads the
     * icon for packageName. The loaded reference is not written back to softDrawble, so call
     * setSoftDrawble to keep it. The width argument is not used.
     */
    public SoftReference<Drawable> getSoftDrawble(PackageManager pm, Context context, int width) {
        SoftReference<Drawable> reference;
        try {
            // 没有缓存的图标时重新加载
            reference = softDrawble == null || softDrawble.get() == null
                    ? new SoftReference<Drawable>(pm.getApplicationIcon(packageName))
                    : softDrawble;
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled or unknown packageName falls back to the app's own launcher icon
            // instead of failing.
            reference = new SoftReference<Drawable>(context.getResources().getDrawable(R.drawable.ic_launcher));
        }
        return reference;
    }

    public void setSoftDrawble(SoftReference<Drawable> softDrawble) {
        this.softDrawble = softDrawble;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public Boolean getIsUserFlag() {
        return isUserFlag;
    }

    public long getSoftSize() {
        return softSize;
    }

    public void setSoftSize(long softSize) {
        this.softSize = softSize;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getSoftSizeFomatter() {
        return softSizeFomatter;
    }

    public void setSoftSizeFomatter(String softSizeFomatter) {
        this.softSizeFomatter = softSizeFomatter;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Boolean getAppSelected() {
        return appSelected;
    }

    public void setAppSelected(Boolean appSelected) {
        this.appSelected = appSelected;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

}
