/*
 * API exception for response-side failures, built from nothing, a Request or a cause.
 */
package com.soldabex.safe.internal;

import unnamed.Request;

public class ResponseException extends ApiException {

    public ResponseException() {
        super();
    }

    public ResponseException(Request request) {
        super(request);
    }

    public ResponseException(Throwable cause) {
        super(cause);
    }
}
