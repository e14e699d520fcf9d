/*
 * Writes one JSON object per report item into the request body, with the phone, an empty subject,
 * the content and the report time. It reports message id 4 for the request builder.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SmsPayloadWriter implements JsonArrayWriter {
    final List reportItems;

    SmsPayloadWriter(List reportItems){
        this.reportItems = reportItems;
    }

    // Each item is tagged as an SMS report before it is written
    @Override
    public final void writeBody(JSONArray items) throws JSONException {
        Iterator iter = this.reportItems.iterator();
        while (iter.hasNext()) {
            ReportItem reportItem = (ReportItem) iter.next();
            // This changes the caller's item in place, so after writing, every item in the list
            // carries the SMS mark type.
            reportItem.type = MarkType.markedSms.value;
            JSONObject bodyItem = new JSONObject();
            bodyItem.put("phone", reportItem.phone);
            bodyItem.put("subject", "");
            bodyItem.put("content", reportItem.content);
            bodyItem.put("reportTime", reportItem.reportTime);
            items.put(bodyItem);
        }
    }


    @Override
    public final int getMessageId() {
        return 4;
    }
}
