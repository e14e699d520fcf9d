/*
 * Call record extended for a blocked-call list with a date-header flag and text, a read state
 * starting at 0, a row id and the blocking Rule.
 */
package com.soldabex.safe.module.filter.call.model.entity;

import com.soldabex.safe.common.phone.call.entity.CallEntity;
import com.soldabex.safe.module.filter.Rule;

@SuppressWarnings("ALL")
public class SpamCallEntity extends CallEntity {
    public String headerFormat;
    public boolean isHeader;//是否日期头
    public int readState = 0;
    public int local;
    public int _id;
    public Rule block_reason;
}
