/*
 * Message 41 request asking for one page of the net virus list. The page number and size given to
 * the constructor are written as a single body object, without range checks.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetVirusListRequest implements MessageRequest {
    final int currentPageNo;
    final int pageSize;

    public NetVirusListRequest(int currentPageNo, int pageSize) {
        this.currentPageNo = currentPageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void writeBody(JSONArray messageBodyjson) throws JSONException {

        JSONObject jobj = new JSONObject();
        jobj.put("currentPageNo", currentPageNo);
        jobj.put("pageSize", pageSize);
        messageBodyjson.put(jobj);
    }

    @Override
    public int getMessageId() {
        return 41;
    }
}
