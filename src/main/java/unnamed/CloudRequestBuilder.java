/*
 * Wraps an MD5 and file name in a message-49 request and returns its JSON form.
 */
package unnamed;

public final class CloudRequestBuilder {

    public static String buildRequest(String md5, String name) {
        return RequestJsonBuilder.buildRequestJson(new FileMd5Request(md5, name));
    }

}
