/*
 * Serializable message-center record holding a title, description, detail and picture links, a
 * timestamp, a numeric type code and a creator. The cache key is transient, so Java serialization
 * skips it.
 */
package com.soldabex.safe.module.msgcenter.model;

import java.io.Serializable;

import unnamed.ScanCacheKey;

public class MCEntity implements Serializable {

    /**
     * Codes stored in msgType, from 0 to 4.
     */
    public static final int MSG_TYPE_NEWS = 0;
    public static final int MSG_TYPE_UPDATE = 1;
    public static final int MSG_TYPE_WEEKLY = 2;
    public static final int MSG_TYPE_VIRUS_SAMPLE_RESULT = 3;
    public static final int MSG_TYPE_VIRUS_NET_PUSH = 4;


    /**
     * This field is left out of serialization, so an entity read back from an Intent extra has it
     * null.
     */
    public transient ScanCacheKey cacheKey;
    public int _id;
    public String msgTitle;
    public String msgDes;
    public String detailUrl;
    public long msgDate;
    public String picUrl;
    public int msgType;
    public String createUser;

    @Override
    public String toString() {
        return " title :" + msgTitle + " msgDes: " + msgDes + " detailUrl  " + detailUrl + " date " + msgDate
                + " picurl " + picUrl;
    }
}
