/*
 * Plain serializable row with public fields and no checks. protect_object and read_state are ints
 * that follow the coding in their comments, and nothing stops other values.
 */
package com.soldabex.safe.module.tpsafe.model.entity;

import java.io.Serializable;

/**
 * One dangerous web address met while surfing, as stored in the TPSAFE "surf" table.
 */
public class SurfEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int _id;
    public String url;
    /** The server's threat type of the address. */
    public String type;
    public long date;
    public String desc;
    public String number;
    /** The number the address came with (an SMS sender or a connected person). */
    public String linkedNumber;
    /** 0 for this phone, otherwise a connected person. */
    public int protect_object;
    /** 0 unread, 1 read. */
    public int read_state;
}
