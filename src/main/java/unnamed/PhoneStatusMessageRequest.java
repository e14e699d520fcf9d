/*
 * Builds the same body as PhoneMessageRequest, one object with the phone number, but reports
 * message id 300.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneStatusMessageRequest implements MessageRequest {
	final String phone;

	public PhoneStatusMessageRequest(String phone) {
		this.phone = phone;
	}

	@Override
	public final void writeBody(JSONArray body) throws JSONException {
		JSONObject bodyItem = new JSONObject();
		bodyItem.put("phone", phone);
		body.put(bodyItem);
	}

	@Override
	public final int getMessageId() {
		return 300;
	}

}
