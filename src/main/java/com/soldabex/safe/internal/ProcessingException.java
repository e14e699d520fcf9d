/*
 * API exception for processing failures, built either bare or around a cause.
 */
package com.soldabex.safe.internal;

public class ProcessingException extends ApiException {

    public ProcessingException() {
        super();
    }

    public ProcessingException(Throwable cause) {
        super(cause);
    }
}
