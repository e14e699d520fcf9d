/*
 * Holds a finished HTTP response: the request parameters, status code, message and body. The
 * constructor leaves the timing fields at 0 and contentType null.
 */
package unnamed;

import com.soldabex.safe.internal.ParamMap;

public final class HttpResponse3 extends HttpResult {
    private int statusCode;
    private String message;
    ParamMap request;
    long startTime;
    long endTime;
    String contentType;

    /**
     * 构造方法
     */
    public HttpResponse3(ParamMap paramMap, int code, String msg, byte[] data)
    {
        request = paramMap;
        statusCode = code;
        message = msg;
        body = data;
    }
}
