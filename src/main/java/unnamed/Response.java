package unnamed;

import org.json.JSONArray;

public final class Response {
    int uuid;
    String key;
    public int code;
    public String msg;
    public JSONArray messageBody;

    static Response createNotFound() {
        Response response = new Response();
        response.code = 404;
        response.msg = "";
        return response;
    }
}
