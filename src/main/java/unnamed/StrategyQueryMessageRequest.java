/*
 * Package-private request built by ServerApi.queryStrategy: message id 303, with a body of one
 * JSON object holding the phone and strategy id, appended to the caller's array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StrategyQueryMessageRequest implements MessageRequest {
	final String phone;
	final String strategyId;

	StrategyQueryMessageRequest(String phone, String strategyId) {
		this.phone = phone;
		this.strategyId = strategyId;
	}

	@Override
	public final void writeBody(JSONArray body) throws JSONException {
		JSONObject bodyItem = new JSONObject();
		bodyItem.put("phone", this.phone);
		// A null strategyId leaves this key out, because org.json's put removes a name mapped to
		// null.
		bodyItem.put("strategyId", this.strategyId);
		body.put(bodyItem);
	}

	@Override
	public final int getMessageId() {
		return 303;
	}

}
