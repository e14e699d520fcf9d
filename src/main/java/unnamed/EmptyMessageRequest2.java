/*
 * MessageRequest that identifies itself by message id 2 and writes nothing into the JSON body it
 * is given.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class EmptyMessageRequest2 implements MessageRequest {

	/**
	 * Adds nothing to the body; only the id 2 sets it apart.
	 */
	@Override
	public final void writeBody(JSONArray body) throws JSONException {
	}

	@Override
	public final int getMessageId() {
		return 2;
	}

}
