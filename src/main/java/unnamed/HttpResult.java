/*
 * Carries a reply body as a byte array that subclasses fill; getBody returns the field itself.
 */
package unnamed;

/**
 * The reply of an HTTP call: its body bytes.
 */
public class HttpResult {
    protected byte[] body;

    public byte[] getBody() {
        return body;
    }
}
