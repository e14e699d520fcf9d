package unnamed;

/**
 * 安装包清理信息
 *
 */

public final class ApkItem extends FileItem {
    public String packageName;
    public String versionName;
    public int versionCode;
    /**
     * Set when the same package is installed at this version or newer.
     */
    public boolean installed;
    public boolean uninstalled;

}
