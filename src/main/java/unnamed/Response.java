/*
 * Parsed server reply that adds the id, key and message text to the fields inherited from
 * ParsedResponse.
 */
package unnamed;

public final class Response extends ParsedResponse {
    int uuid;
    String key;
    public String msg;

    static Response createNotFound() {
        Response response = new Response();
        response.code = 404;
        response.msg = "";
        return response;
    }
}
