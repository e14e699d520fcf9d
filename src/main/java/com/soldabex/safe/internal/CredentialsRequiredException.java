/*
 * API exception that reports a fixed credentials prompt as its message, but only when an Intent is
 * present.
 */
package com.soldabex.safe.internal;

import android.content.Intent;

import unnamed.Request;

public class CredentialsRequiredException extends ApiException {

    private Intent intent;

    public CredentialsRequiredException() {
        super();
    }

    public CredentialsRequiredException(Request request) {
        super(request);
    }

    @Override
    public String getMessage() {
        // With intent null this falls back to Throwable's message, which both constructors leave
        // null, because neither passes one up.
        return intent != null ? "User needs to (re)enter credentials." : super.getMessage();
    }
}
