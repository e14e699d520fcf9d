/*
 * Marks a single phone number. mark builds one ReportItem stamped with the current time and wraps
 * it in a one-element list for the mark payload. It sends the request with a MarkCallback, which
 * stores the item and shows the result.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.List;

public final class NumberMarker implements DataBinder {

    public NumberMarker(){

    }

    public static void mark(String phoneNumber, MarkType markType) {
        ReportItem reportItem = new ReportItem();
        reportItem.phone = phoneNumber;
        reportItem.reportTime = System.currentTimeMillis();
        reportItem.type = markType.value;
        reportItem.tag = markType.description;
        List<ReportItem> item = new ArrayList<>();
        item.add(reportItem);
        HttpHelper.requestJson(ReportPayloads.buildMarkReportJson(item), new MarkCallback(reportItem));
    }
}
