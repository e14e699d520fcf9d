/*
 * File endings that SuffixFileFilter matches against lowercased names, each with its own rule for
 * hidden files read through the getters.
 */
package com.soldabex.safe.common.utils;

public enum FileSuffix {
    /**
     * Each constant pairs a lowercase file ending with whether hidden files are included; APK
     * excludes them.
     */
    APK(".apk",false),;

    private String suffix;
    private boolean scanHidden;

    FileSuffix(String suffix,boolean scanHidden){
        this.suffix = suffix;
        this.scanHidden = scanHidden;
    }

    public final String getSuffix(){
        return suffix;
    }

    public final boolean isScanHidden(){
        return scanHidden;
    }
}
