/*
 * Data holder with public fields and no checks; status starts at 0 and the strings start as null.
 */
package com.soldabex.safe.module.callscan.model.entity;

import java.io.Serializable;

/**
 * The scan verdict for one called number: status 1 means a fraud number; detail is the server's
 * description and pushNumbers the numbers to warn (as sent, a JSON list text).
 */
public class ScanResultEntity implements Serializable {
    public String number;
    public int status;
    public String detail;
    public String pushNumbers;
}
