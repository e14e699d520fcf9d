package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built through JsonRequestBuilder.buildTargetRequest. requestType is passed through untouched.
 */
final class TargetRequest implements JsonArrayWriter {
    final String phone;
    final String targetPhone;
    final String requestType;
    final long requestTime;

    TargetRequest(String phone, String targetPhone, String requestType, long requestTime) {
        this.phone = phone;
        this.targetPhone = targetPhone;
        this.requestType = requestType;
        this.requestTime = requestTime;
    }

    @Override
    public int getMessageId() {
        return 30;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("targetPhone", targetPhone);
        object.put("requestType", requestType);
        // requestTime goes out as a JSON number, unlike createTime in CreateTimeRequest, which is
        // sent as a string.
        object.put("requestTime", requestTime);
        body.put(object);
    }
}
