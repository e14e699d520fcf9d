/*
 * A plain mutable holder with no checks; the fields stay 0 and null until filled.
 */
package unnamed;

import org.json.JSONArray;

/**
 * The parts of a gateway reply that callers read: the result code and the MessageBody array.
 * ResponseParser fills them in a Response.
 */
public class ParsedResponse {
    public int code;
    public JSONArray messageBody;
}
