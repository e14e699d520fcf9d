/*
 * Request with message id 301 whose body is one JSON object holding the phone number, appended to
 * the array the caller passes in.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneMessageRequest implements MessageRequest {
	final String phone;

	public PhoneMessageRequest(String phone) {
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
		return 301;
	}

}
