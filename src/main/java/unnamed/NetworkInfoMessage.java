/*
 * Request carrying network and position details captured at construction; writeBody adds one JSON
 * object to the caller's array, combining those eight strings with the stored self phone and the
 * OS release, under message id 302.
 */
package unnamed;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkInfoMessage implements MessageRequest {

    final String isWifi;
    final String networkSpeed;
    final String address;
    final String longitude;
    final String latitude;
    final String netType;
    final String operator;
    final String mark;

    public NetworkInfoMessage(String isWifi, String networkSpeed, String address, String longitude, String latitude, String netType, String operator, String mark) {
        this.isWifi = isWifi;
        this.networkSpeed = networkSpeed;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.netType = netType;
        this.operator = operator;
        this.mark = mark;
    }

    @Override
    public final void writeBody(JSONArray datasArr) throws JSONException {
        JSONObject data = new JSONObject();

        // Read at write time rather than at construction, so it reflects the preference value when
        // the body is built.
        data.put("phoneNo", HeartPreferences.getInstance().getSelfPhone());
        data.put("iswifi", this.isWifi);
        data.put("networkspeed", this.networkSpeed);
        // Taken from the running device, not from the constructor.
        data.put("mobiletype", Build.VERSION.RELEASE);
        data.put("address", this.address);
        // Longitude and latitude go under the keys E and N.
        data.put("E", this.longitude);
        data.put("N", this.latitude);
        data.put("netType", this.netType);
        data.put("operator", this.operator);
        data.put("mark", this.mark);
        datasArr.put(data);
    }

    @Override
    public final int getMessageId() {
        return 302;
    }
}
