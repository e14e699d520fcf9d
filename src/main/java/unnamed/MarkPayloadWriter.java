/*
 * Writes one JSON object per mark item into the request body array, carrying the phone and the
 * type. It reports message id 5 for the request builder.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MarkPayloadWriter implements JsonArrayWriter {
    final List markItems;

    MarkPayloadWriter(List markItems){
        this.markItems = markItems;
    }

    // SMS reports are skipped; only number marks are written
    @Override
    public final void writeBody(JSONArray items) throws JSONException {
        Iterator iter = this.markItems.iterator();
        while (iter.hasNext()) {
            ReportItem item = (ReportItem) iter.next();
            // Items whose type equals the SMS mark value are skipped, so a list holding only SMS
            // reports yields an empty array.
            if (item.type != MarkType.markedSms.value) {
                JSONObject bodyItem = new JSONObject();
                bodyItem.put("phone", item.phone);
                bodyItem.put("type", item.type);
                items.put(bodyItem);
            }
        }
    }


    @Override
    public final int getMessageId() {
        return 5;
    }
}
