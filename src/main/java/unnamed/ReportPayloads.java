/*
 * Builds the request JSON strings for SMS reports and number marks by handing the matching payload
 * writer to RequestJsonBuilder.
 */
package unnamed;

import java.util.List;

public final class ReportPayloads {

    public static String buildSmsReportJson(List<ReportItem> reportItems) {
        return RequestJsonBuilder.buildRequestJson(new SmsPayloadWriter(reportItems));
    }

    public static String buildMarkReportJson(List<ReportItem> markItems) {
        return RequestJsonBuilder.buildRequestJson(new MarkPayloadWriter(markItems));
    }
}
