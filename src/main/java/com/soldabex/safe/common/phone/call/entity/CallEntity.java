/*
 * Plain data holder with public fields and no behaviour; CallLogEntity extends it.
 */
package com.soldabex.safe.common.phone.call.entity;

/**
 * One call: number, contact name (if any), time in milliseconds and number attribution.
 */
public class CallEntity {
    public String number;
    public String name;
    public long time;
    public String attribution;
}
