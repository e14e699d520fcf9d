/*
 * Unchecked exception for remote calls that stores an optional code, the raw message and a reason,
 * and builds a formatted Throwable message from the code and message.
 */
package com.soldabex.safe.internal;

public class RpcException extends RuntimeException {

    private int code;
    /**
     * Holds the unformatted text; getMessage still returns the formatted string from buildMessage.
     */
    private String message;
    private String reason;

    /**
     * A null code leaves the field at 0.
     */
    public RpcException(Integer code, String message) {
        super(buildMessage(code, message));
        if (code != null) {
            this.code = code;
        }
        this.message = message;
    }

    public RpcException(Integer code, String message, Throwable cause) {
        super(buildMessage(code, message), cause);
        if (code != null) {
            this.code = code;
        }
        this.message = message;
    }

    /**
     * For code 500 and message "timeout" this gives "RPCException: [500] : timeout"; with both
     * null it gives "RPCException:  : ".
     */
    protected static String buildMessage(Integer code, String message) {
        StringBuilder builder = new StringBuilder();
        builder.append("RPCException: ");
        if (code != null) {
            builder.append("[").append(code).append("]");
        }
        builder.append(" : ");
        if (message != null) {
            builder.append(message);
        }
        return builder.toString();
    }

    /**
     * The reason is only set after construction; neither constructor fills it.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
