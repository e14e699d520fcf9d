/*
 * Request objects for the message centre; each gives the gateway a message id and writes its
 * fields into a JSON array body.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The message centre's gateway requests.
 */
public final class Requests {
    private Requests() {
    }

    /** One page of server messages (message 41, the paged list request). */
    public static final class MessageListRequest implements Request {
        /**
         * The paged list reuses NetVirusListRequest for both its body and its message id, so both
         * follow that class.
         */
        private final NetVirusListRequest page;

        public MessageListRequest(int page, int limit) {
            this.page = new NetVirusListRequest(page, limit);
        }

        @Override
        public void writeBody(JSONArray body) throws JSONException {
            page.writeBody(body);
        }

        @Override
        public int getMessageId() {
            return page.getMessageId();
        }
    }

    /** The virus warnings kept for this device (message 46, no body fields). */
    public static final class VirusListRequest implements Request {
        /**
         * Writes nothing, so the body array is left as the caller passed it.
         */
        @Override
        public void writeBody(JSONArray body) throws JSONException {
        }

        @Override
        public int getMessageId() {
            return 46;
        }
    }
}
