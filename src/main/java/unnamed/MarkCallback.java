/*
 * Handles the server reply to marking a single number. It parses the JSON response and stores the
 * marked item through the content provider only when the reply counts as a success. It then shows
 * a toast naming the phone and the outcome in every case. onError shows the failure toast and does
 * not touch storage.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;

import org.json.JSONObject;

public final class MarkCallback implements Callback {
    private ReportItem item;

    public MarkCallback(ReportItem item) {
        this.item = item;
    }

    // On a successful mark the item is stored locally; the result is shown either way
    @Override
    public final void onSuccess(Object response) {
        JSONObject jsonResult = (JSONObject) response;
        ParsedResponse parsed = ResponseParser.parse(jsonResult);
        boolean bSuccess = false;

        // Success needs code 200 and a non-null first object in the message body, so an empty body
        // array counts as a failure.
        if (parsed.code == 200 && parsed.messageBody != null && parsed.messageBody.optJSONObject(0) != null) {
            bSuccess = true;
        }

        if (bSuccess) {
            ContentValues values = ReportDatabaseHelper.toContentValues(this.item);
            Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/" + "phone_number_marked");
            AppContext.getContext().getContentResolver().insert(uri, values);
        }

        String message = this.item.phone + " 标记" + (bSuccess ? "成功" : "失败");
        ToastManager.getInstance().showMessage(message);
    }

    @Override
    public final void onError(Throwable throwable) {
        String message = this.item.phone + " 标记失败";
        ToastManager.getInstance().showMessage(message);
    }
}
