/*
 * Request-level exception subtype; both constructors pass straight to RequestException, so it adds
 * no state.
 */
package com.soldabex.safe.internal;

import unnamed.Request;

public class ClientException extends RequestException {
    public ClientException(Request request) {
        super(request);
    }

    public ClientException() {
        super();
    }
}
