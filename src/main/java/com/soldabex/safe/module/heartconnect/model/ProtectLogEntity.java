/*
 * Mutable serializable record shared by all protect-log kinds; each kind fills only the fields it
 * needs. compareTo orders by date alone, descending, so a plain sort puts the newest first and
 * header rows sort like any other entry.
 */
package com.soldabex.safe.module.heartconnect.model;

import java.io.Serializable;

/**
 * One protect-log entry: an interception on this phone (operatorType 0), an event pushed about a
 * connected person (1), an own heart-connect action (2) or a location request still running (3).
 * isHeader marks a month header row that is only shown in lists, never stored. Entries sort newest
 * first.
 */
public class ProtectLogEntity implements Serializable, Comparable<ProtectLogEntity> {
    private static final long serialVersionUID = 1L;

    public int _id;
    public ProtectType protectType;
    public int operatorType;
    public long date;
    /** The connected person the entry belongs to. */
    public String connect_number;
    /** The suspect number of a call or SMS. */
    public String swindle_number;
    public String content;
    public String address;
    public String smsBody;
    public String recorderPath;
    /** Call length in seconds. */
    public long call_time;
    /** The server's time stamp of a recording, used to fetch it. */
    public long create_time;
    public double loaction_lat;
    public double loaction_log;
    public boolean isHeader;
    public String pushId;
    public String url;
    public String urlType;

    @Override
    public int compareTo(ProtectLogEntity other) {
        // Worked case: this.date 200 and other.date 100 returns -1, so the 200 entry sorts first.
        // Equal dates return 0, so their order depends on the sort. The result comes from
        // comparisons rather than subtracting the two longs, so large differences cannot overflow
        // the int result.
        return date == other.date ? 0 : (date > other.date ? -1 : 1);
    }
}
