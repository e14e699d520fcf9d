/*
 * Unchecked counterpart of GuardException with the same logging when built: a message alone
 * becomes a warning, and a message with a cause or a wrapped instance becomes an error, all under
 * its own tag.
 */
package com.soldabex.safe.common.exception;

import unnamed.Logger2;
import unnamed.TypedException;

abstract class GuardRuntimeException extends RuntimeException implements TypedException {

    private static final String TAG = "GuardRuntimeException";

    public GuardRuntimeException(String message) {
        super(message);
        Logger2.warn(TAG, message);
    }

    public GuardRuntimeException(String message, Throwable cause) {
        super(message, cause);
        Logger2.error(TAG, message, cause);
    }

    GuardRuntimeException(GuardRuntimeException e) {
        super(e);
        Logger2.error(TAG, e);
    }

}
