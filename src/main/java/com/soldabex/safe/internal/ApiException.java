/*
 * Base checked exception that can carry the request it came from and an elapsed time. The request
 * is fixed at construction and is null unless the Request constructor is used.
 */
package com.soldabex.safe.internal;

import unnamed.Request;

public class ApiException extends Exception {

    /**
     * Final and public; set once per instance, null for the no-arg and cause constructors.
     */
    public final Request request;

    private long elapsedTime;

    public ApiException() {
        super();
        this.request = null;
    }

    public ApiException(Request request) {
        super();
        this.request = request;
    }

    @SuppressWarnings("WeakerAccess")
    public ApiException(Throwable cause) {
        super(cause);
        this.request = null;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
