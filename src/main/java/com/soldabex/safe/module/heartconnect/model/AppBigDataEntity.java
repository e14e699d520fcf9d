/*
 * Plain serializable holder for one app's traffic range from the server reply. The fields are
 * public and filled by the parser, which does not check that flowStart is below flowEnd.
 */
package com.soldabex.safe.module.heartconnect.model;

import java.io.Serializable;

/**
 * The server's usual daily mobile traffic range of one app (message 38 reply).
 */
public class AppBigDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pkgName;
    /** Lower and upper end of the usual daily traffic, in bytes. */
    public long flowStart;
    public long flowEnd;
    /** Share of users in that range, as sent by the server. */
    public String flowPercent;
}
