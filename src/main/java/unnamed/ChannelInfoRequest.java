/*
 * Builds the message 1 request. Its body is a single object that carries a fixed channel value
 * plus the brand and product from AppConfig.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelInfoRequest implements MessageRequest {
	@Override
	public void writeBody(JSONArray messageBodyjson) throws JSONException {
		JSONObject jobj = new JSONObject();
		jobj.put("channel", "360");
		jobj.put("brand", AppConfig.brand);
		jobj.put("product", AppConfig.product);
		messageBodyjson.put(jobj);
	}

	@Override
	public int getMessageId() {
		return 1;
	}
}
