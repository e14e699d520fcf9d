package unnamed;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body carries a network-control plan for followPhone, with its safeguard and cycle values and a
 * list of time intervals.
 */
public final class NetworkControlRequest implements JsonArrayWriter {
    final String phone;
    final String followPhone;
    final int safeguard;
    final int cycle;
    final boolean isNetworkController;
    final List intervals;

    public NetworkControlRequest(String phone, String followPhone, int safeguard, int cycle, boolean isNetworkController, List intervals) {
        this.phone = phone;
        this.followPhone = followPhone;
        this.safeguard = safeguard;
        this.cycle = cycle;
        this.isNetworkController = isNetworkController;
        this.intervals = intervals;
    }

    @Override
    public int getMessageId() {
        return 27;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("followPhone", followPhone);
        object.put("safeguard", safeguard);
        object.put("cycle", cycle);
        object.put("isNetworkController", isNetworkController);
        JSONArray intervalArray = new JSONArray();
        // Every element must be a PlanTimeTag, or the cast below throws. A null list throws here.
        // An empty list sends an empty dateArray.
        Iterator iterator = this.intervals.iterator();
        while (iterator.hasNext()) {
            PlanTimeTag timeTag = (PlanTimeTag) iterator.next();
            JSONObject timeObject = new JSONObject();
            // startTime and endTime go out under the keys startDate and endDate, unchanged and in
            // list order.
            timeObject.put("startDate", timeTag.startTime);
            timeObject.put("endDate", timeTag.endTime);
            intervalArray.put(timeObject);
        }
        object.put("dateArray", intervalArray);
        body.put(object);
    }
}
