package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the TargetRequest fields with an address, a message and coordinates.
 */
public final class LocationTargetRequest implements JsonArrayWriter {
    final String phone;
    final String targetPhone;
    final String requestType;
    final long requestTime;
    final String addr;
    final String msg;
    final double longitude;
    final double latitude;

    public LocationTargetRequest(String phone, String targetPhone, String requestType, long requestTime, String addr, String msg, double longitude, double latitude) {
        this.phone = phone;
        this.targetPhone = targetPhone;
        this.requestType = requestType;
        this.requestTime = requestTime;
        this.addr = addr;
        this.msg = msg;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int getMessageId() {
        return 31;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("targetPhone", targetPhone);
        object.put("requestType", requestType);
        object.put("requestTime", requestTime);
        object.put("addr", addr);
        object.put("msg", msg);
        // JSONObject.put rejects NaN and infinite doubles with JSONException, so both coordinates
        // must be finite numbers.
        object.put("longitude", longitude);
        object.put("latitude", latitude);
        body.put(object);
    }
}
