/*
 * Serializable so that a model can travel as an intent extra, as PluginDownloadService expects.
 * Equality and hash use only pkgName, so records for different versions of one package compare
 * equal.
 */
package com.soldabex.safe.plugin.model;

import java.io.Serializable;

/**
 * One plugin as stored in table plugin_info: where to download it, its checksum, and the files it
 * was downloaded to and installed as.
 */
public class PluginModel implements Serializable {
    public String pkgName;
    public String appName;
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public String logoUrl;
    public String msg;
    public String msgUpdate;
    public String downFilepath;
    public String logoFilepath;
    public String installFilepath;
    public long size;
    public boolean isDynamic;
    public String md5;

    /** Same plugin when the package names match. */
    @Override
    public boolean equals(Object o) {
        // A model whose pkgName is null equals nothing, not even itself.
        return o instanceof PluginModel && pkgName != null && pkgName.equals(((PluginModel) o).pkgName);
    }

    @Override
    public int hashCode() {
        return pkgName == null ? 0 : pkgName.hashCode();
    }
}
