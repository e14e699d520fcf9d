/*
 * API exception for request-side failures that can hold the Request.
 */
package com.soldabex.safe.internal;

import unnamed.Request;

public class RequestException extends ApiException {
    public RequestException(Request request) {
        super(request);
    }

    public RequestException() {
        super();
    }
}
