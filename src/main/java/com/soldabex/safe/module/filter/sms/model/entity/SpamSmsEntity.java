/*
 * SMS record carrying its blocking reason (default Rule.SMART), a row id and a read state starting
 * at 0.
 */
package com.soldabex.safe.module.filter.sms.model.entity;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;

public class SpamSmsEntity extends SmsEntity {
    public Rule block_reason = Rule.SMART;
    public int _id;
    public int readState = 0;
}
