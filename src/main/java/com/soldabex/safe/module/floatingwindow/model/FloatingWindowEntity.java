/*
 * Call record extended with report and history details for a floating window: report source, last
 * call date, call count, top report name and count, and sougouType.
 */
package com.soldabex.safe.module.floatingwindow.model;

import com.soldabex.safe.common.phone.call.entity.CallEntity;

public class FloatingWindowEntity extends CallEntity {
    public String reportedInfoFrom;
    public String lastCallDate;
    public int callTimes;
    public int maxReportCount;
    public String maxReportName;

    public String sougouType;

    @Override
    public String toString() {
        // Fields run together with no separator except before callTimes, as in "name = Anumber =
        // 110attribution = ...". reportedInfoFrom, maxReportName and sougouType are left out.
        return "name = " + name +
                "number = " + number +
                "attribution = " + attribution +
                "lastCallDate = " + lastCallDate +
                " callTimes = " + callTimes +
                "maxReportCount = " + maxReportCount;
    }
}
