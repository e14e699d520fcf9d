/*
 * Holds the data shown for one installed app: paths, names, version, size in raw and formatted
 * form, install time, comment counts, and selection and lock flags. Identity rests on appName plus
 * appPath only: equals compares both and hashCode hashes them joined by a dash, so two entries
 * with the same name and path count as one in sets and maps whatever their other fields hold.
 */
package com.soldabex.safe.module.softmanager;

import java.io.Serializable;

import unnamed.CacheKey;

/**
 * 软件数据实体类
 */
public class SoftEntity implements Serializable {
    public int id;
    public String firstChar;
    public String appPath;//apk包的地址
    public String appName;//应用名称
    public String packageName;//包名
    public String versionName;//版本名
    public String developer;//开发者
    public String installTime;//安装时间
    public long installTimeLong;
    public int like;//热评:好评
    public int dislike;//热评:差评
    public int general;//热评:一般
    public int commentNumber;//评论数量
    public String detail;//详情
    public long popular;//人气
    /**
     * Boxed so getAppSelected and setAppSelected pass a Boolean; it starts as false rather than
     * null.
     */
    public Boolean appSelected = false;
    /**
     * Transient, so the icon's cache key is left out when the entity is serialized and is null
     * after deserialization.
     */
    public transient CacheKey iconKey;
    public int isLocked;
    public boolean needInsert;//是否需要插入
    public long appSize;// 应用大小  字节
    public boolean hadApkInstall;
    public  boolean isUserFlag; //true 用户应用 false 系统应用
    public  boolean hideDivider;//隐藏分割线
    public String appSizeFormatted; // 应用大小(有单位的字符串)
    public int sysOrUserApp; // 系统或用户应用

    public int getSysOrUserApp() {
        return sysOrUserApp;
    }

    public SoftEntity() {
        this.hideDivider = false;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getInstallTime() {
        return installTime;
    }

    public void setInstallTime(String installTime) {
        this.installTime = installTime;
    }

    public Boolean getIsUserFlag() {return isUserFlag;}

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getAppSizeFormatted() {
        return appSizeFormatted;
    }

    public void setAppSizeFormatted(String appSizeFormatted) {
        this.appSizeFormatted = appSizeFormatted;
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

    @Override
    public String toString() {
        // The icon cache key is printed under the label appIcon.
        return "SoftEntity{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appIcon=" + iconKey +
                ", installTime='" + installTime + '\'' +
                ", isUserFlag=" + isUserFlag +
                ", appSize=" + appSize +
                ", appPath='" + appPath + '\'' +
                ", appSizeFormatted='" + appSizeFormatted + '\'' +
                ", versionName='" + versionName + '\'' +
                ", appSelected=" + appSelected +
                '}';
    }

    @Override
    public int hashCode() {
        // For appPath "a.apk" and appName "A" the hashed string is "a.apk-A"; equal entities
        // always build the same string, which keeps hashCode consistent with equals.
        return (appPath + '-' + appName ).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Any field other than appName and appPath, such as versionName or appSize, is ignored, so
        // an updated entry with the same path and name still matches the old one.
        return (o instanceof SoftEntity)
                && appName.equals(((SoftEntity) o).appName)
                && appPath.equals(((SoftEntity) o).appPath);
    }
}
