/*
 * Mutable holder with public fields filled by whoever builds the report. toString prints only part
 * of them: it leaves out anglingUrl, otherDanderUrl, the four pack strings and both resever
 * fields. Those fields will not show up in log lines built from it.
 */
package com.soldabex.safe.module.msgcenter.model;

import java.io.Serializable;

/**
 * One weekly safety report: event counts of the week, the most frequent numbers and apps, traffic
 * and the resulting score. Passed between screens as a Serializable extra.
 */
public class SafeReportEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public long createTime;
    public int swindleCall;
    public int harassCall;
    public int swindleSms;
    public int spamSms;
    public int netSafeWarn;
    public int anglingUrl;
    public int otherDanderUrl;
    /** The number paid to most often, and how often. */
    public String addressNum;
    public int addressCount;
    /** The suspect number met most often, and how often. */
    public String mostSafeNumber;
    public int mostSafeCount;
    public long totalTraffic;
    public String firstPack;
    public String secPack;
    public String thiPack;
    public String forPack;
    public int safeScore;
    public int eventCount;
    public int otherSafeCount;
    public int trafficEvent;
    public String resever1;
    public String resever2;

    @Override
    public String toString() {
        // The two number strings are wrapped in single quotes, so a missing value prints as 'null'
        // rather than an empty string.
        return "SafeReportEntity{createTime=" + createTime + ", swindleCall=" + swindleCall + ", harassCall=" + harassCall
                + ", swindleSms=" + swindleSms + ", spamSms=" + spamSms + ", netSafeWarn=" + netSafeWarn
                + ", addressNum='" + addressNum + "', addressCount=" + addressCount + ", mostSafeNumber='" + mostSafeNumber
                + "', mostSafeCount=" + mostSafeCount + ", totalTraffic=" + totalTraffic + ", safeScore=" + safeScore
                + ", eventCount=" + eventCount + ", otherSafeCount=" + otherSafeCount + ", trafficEvent=" + trafficEvent + "}";
    }
}
