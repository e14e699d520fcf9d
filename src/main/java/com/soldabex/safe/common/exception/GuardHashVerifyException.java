/*
 * A message-only exception; getType reports GeneralException rather than SignatureVerify, so
 * digest mismatches are not counted as signature failures.
 */
package com.soldabex.safe.common.exception;

/**
 * A copied file whose digest does not match the expected one.
 */
public class GuardHashVerifyException extends GuardException {

    public GuardHashVerifyException(String message) {
        super(message);
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.GeneralException;
    }
}
