/*
 * Checked exception for HTTP transport failures that keeps an optional status code and description
 * and formats both into its message.
 */
package com.soldabex.safe.internal;

public class HttpTransportException extends Exception {

    private int code;
    private String description;

    /**
     * A null code leaves the field at 0, so getCode cannot tell a missing code from a real 0.
     */
    public HttpTransportException(Integer code, String description) {
        super(buildMessage(code, description));
        if (code != null) {
            this.code = code;
        }
        this.description = description;
    }

    /**
     * For code 404 and description "Not Found" the result is "Http Transport error[404] : Not
     * Found"; with both null it is "Http Transport error : ", because the separator is always
     * added.
     */
    private static String buildMessage(Integer code, String description) {
        StringBuilder builder = new StringBuilder();
        builder.append("Http Transport error");
        if (code != null) {
            builder.append("[").append(code).append("]");
        }
        builder.append(" : ");
        if (description != null) {
            builder.append(description);
        }
        return builder.toString();
    }


    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
