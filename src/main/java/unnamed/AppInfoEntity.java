/*
 * Plain holder of an app's name, package, version, source, install path and signature.
 */
package unnamed;

public final class AppInfoEntity {
    public String name;
    public String pkgName;
    public String versionName;
    public String source;
    public String installPath;
    public String signature;
}
