/*
 * Request with message id 304 whose body is one JSON object with phone and strategyId. Its body
 * matches StrategyQueryMessageRequest, which ServerApi uses and which reports id 303.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StrategyMessageRequest implements MessageRequest {
	final String phone;
	final String strategyId;

	public StrategyMessageRequest(String phone, String strategyId) {
		this.phone = phone;
		this.strategyId = strategyId;
	}

	@Override
	public final void writeBody(JSONArray body) throws JSONException {
		JSONObject bodyItem = new JSONObject();
		bodyItem.put("phone", phone);
		bodyItem.put("strategyId", strategyId);
		body.put(bodyItem);
	}

	@Override
	public final int getMessageId() {
		return 304;
	}

}
