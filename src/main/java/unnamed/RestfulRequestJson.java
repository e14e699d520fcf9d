/*
 * Holds shared request constants; the private constructor means the class is never instantiated.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Request bodies without parameters. QUERY_NAMELITS asks for the mark types the server offers
 * besides the built-in ones (message 6); the reply lists {nameId, name, order}.
 */
public final class RestfulRequestJson {

    public static final MessageRequest QUERY_NAMELITS = new MessageRequest() {
        @Override
        public int getMessageId() {
            return 6;
        }

        // The body array is left unchanged because this request takes no parameters.
        @Override
        public void writeBody(JSONArray array) {
        }
    };

    private RestfulRequestJson() {
    }
}
