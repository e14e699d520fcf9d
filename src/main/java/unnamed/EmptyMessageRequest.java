/*
 * Message 50 request that writes no body content, so the MessageBody array is sent empty.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmptyMessageRequest implements MessageRequest {
	@Override
	public void writeBody(JSONArray messageBodyjson) throws JSONException {

	}

	@Override
	public int getMessageId() {
		return 50;
	}
}
