/*
 * Plain serializable holder with public unchecked fields. size is text, so users must parse it.
 * versionCode is the only numeric field.
 */
package com.soldabex.safe.module.softupdate;

import java.io.Serializable;

/**
 * A new app version offered by the gateway (message 9): where to fetch it and what it brings.
 */
public class SoftUpdateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String md5;
    public String description;
    /** Size of the package in bytes, as text. */
    public String size;
    public String url;
    public String updateLog;
    public int versionCode;
}
