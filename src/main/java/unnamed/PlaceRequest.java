package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlaceRequest implements JsonArrayWriter {
    final boolean place;

    PlaceRequest(boolean place) {
        this.place = place;
    }

    @Override
    public int getMessageId() {
        return 2;
    }

    @Override
    public void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        // true is sent as the string "index" and false as "heart", never as a JSON boolean.
        object.put("place", place ? "index" : "heart");
        body.put(object);
    }
}
