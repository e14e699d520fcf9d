/*
 * Extends GuardRuntimeException rather than GuardException and carries only a message; getType
 * reports GeneralException.
 */
package com.soldabex.safe.common.exception;

/**
 * Thrown when a caller passes an argument the app cannot work with.
 */
public class GuardIllegalArgumentException extends GuardRuntimeException {

    public GuardIllegalArgumentException(String message) {
        super(message);
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.GeneralException;
    }
}
