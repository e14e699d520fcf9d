/*
 * Turns the server's list of name types into MarkType objects and hands them to the registered
 * NameListListener through showOtherTypes. The callback field must be set before a response
 * arrives. On an error or a non-200 reply the listener receives null rather than an empty list.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class NameListCallback implements DataBinder, Callback {

    public Object data;
    public NameListListener callback;

    // Collects the types that are not already known locally
    @Override
    public final void onSuccess(Object response) {
        JSONObject jsonResult = (JSONObject) response;
        List types = null;
        NameListListener listener = this.callback;
        ParsedResponse parsed = ResponseParser.parse(jsonResult);

        if (parsed.code == 200 && parsed.messageBody != null) {
            types = new ArrayList<>(parsed.messageBody.length());
            int i = 0;
            while (i < parsed.messageBody.length()) {
                JSONObject body = parsed.messageBody.optJSONObject(i);
                int nameId = body.optInt("nameId");
                // Entries whose nameId already maps to a known reportable MarkType are dropped, so
                // only the extra types reach the listener.
                if (MarkType.fromReportableValue(nameId) == null) {
                    types.add(new MarkType(nameId, body.optString("name"), body.optInt("order")));
                }
                i++;
            }
        }
        listener.showOtherTypes(types);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.callback.showOtherTypes(null);
    }
}
