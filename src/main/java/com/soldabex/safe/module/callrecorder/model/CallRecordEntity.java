/*
 * Serializable bean for one call recording, made only of getters and setters with no checks.
 * Numbers default to 0 and strings to null.
 */
package com.soldabex.safe.module.callrecorder.model;

import java.io.Serializable;

/**
 * One recorded call: start time and duration in milliseconds, the MD5 of the encrypted file, its
 * path, the number and its contact label. Date header rows of the list carry "headerMark" as
 * their number.
 */
public class CallRecordEntity implements Serializable {
    /**
     * 0 until set.
     */
    private int id;
    private long date;
    /**
     * In milliseconds, so a call of 1 minute 30 seconds is stored as 90000.
     */
    private long duration;
    private String md5;
    private String filepath;
    private String phoneNumber;
    private String displayName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returned in the same milliseconds it was set with; nothing here converts units.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
