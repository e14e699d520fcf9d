/*
 * ProcessingException subtype whose two constructors just pass through, adding no behaviour.
 */
package com.soldabex.safe.internal;

public class WrappedProcessingException extends ProcessingException {
    public WrappedProcessingException() {
        super();
    }

    public WrappedProcessingException(Throwable cause) {
        super(cause);
    }
}
