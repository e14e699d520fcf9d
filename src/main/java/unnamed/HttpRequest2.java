/*
 * Describes one HTTP request: url, body, form parameters, headers, content type and a cache flag.
 * Parameters and headers are filled through putParam and addHeader after construction. Equality
 * looks only at url and body, so requests that differ only in parameters, headers or content type
 * count as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public final class HttpRequest2 extends RequestInfo {
    String url;
    byte[] body;
    private Map<String, String> params;
    String contentType;
    boolean shouldCache;
    ArrayList<Header> headers;

    @Override
    public final String toString()
    {
        // Only url and the header list appear; body and parameters are left out.
        return String.format("Url : %s,HttpHeader: %s", new Object[] {
            url, headers
        });
    }

    /**
     * 构造方法
     */
    public HttpRequest2(String url)
    {
        headers = new ArrayList<Header>();
        params = new HashMap<String, String>();
        // Form encoding is the default; body starts null and shouldCache false.
        contentType = "application/x-www-form-urlencoded";
        this.url = url;
    }

    /**
     * 获取请求参数
     * @param key 参数key
     * @return String 请求参数
     */
    public final String getParam(String key)
    {
        // Returns null both for an absent key and for a key stored with a null value.
        return params == null ? null : (String) params.get(key);
    }

    /**
     * 添加请求参数
     * @param key 参数key
     * @param value 参数值
     */
    public final void putParam(String key, String value)
    {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // A repeated key replaces its earlier value.
        params.put(key, value);
    }

    /**
     * 添加请求头部
     * @param header 头部信息
     */
    public final void addHeader(Header header)
    {
        headers.add(header);
    }

    @Override
    public final boolean equals(Object obj)
    {
        // flag starts true and each mismatch only clears it, so the result is true only when both
        // body and url match.
        boolean flag = true;
        if (this != obj) {
            if (obj == null) {
                flag = false;
            }else if (getClass() != obj.getClass()) {
                flag = false;
            }else {
                HttpRequest2 request2 = (HttpRequest2)obj;
                if (body == null) {
                    if (request2.body != null) {
                        flag = false;
                    }
                }else if (!Arrays.equals(body, request2.body)) {
                    flag = false;
                }
                if (url == null) {
                    if (request2.url != null) {
                        flag = false;
                    }
                }else if (!url.equals(request2.url)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        // The hash is 31 + url hash, matching equals, which ignores params.
        // A null url adds 0, so with a null url the result is 31.
        int hashCode = 1;
        int hashCode2 = hashCode * 31;
        if (url == null) {
            result = 0;
        } else {
            result = url.hashCode();
        }
        return hashCode2 + result;
    }
}
