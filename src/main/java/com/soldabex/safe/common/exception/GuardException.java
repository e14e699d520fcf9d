/*
 * Abstract checked base that logs itself when built: a message alone is logged as a warning, while
 * a message with a cause, or a wrapped GuardException, is logged as an error.
 */
package com.soldabex.safe.common.exception;

import unnamed.Logger2;
import unnamed.TypedException;

/**
 * Pms自定义Exception
 *
 */
abstract class GuardException extends Exception implements TypedException {

    protected static final String TAG = "GuardException";

    public GuardException(String message) {
        super(message);
        Logger2.warn(TAG, message);
    }

    public GuardException(String message, Throwable cause) {
        super(message, cause);
        Logger2.error(TAG, message, cause);
    }

    GuardException(GuardException e) {
        super(e);
        Logger2.error(TAG, e);
    }

}
