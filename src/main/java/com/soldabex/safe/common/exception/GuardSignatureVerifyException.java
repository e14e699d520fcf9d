/*
 * Runtime exception typed as SignatureVerify, carrying a fixed verification-failure message that
 * its parent constructor logs as a warning.
 */
package com.soldabex.safe.common.exception;

public class GuardSignatureVerifyException extends GuardRuntimeException {

    public GuardSignatureVerifyException() {
        super("Verify signature failed! Please contact Sample Corp.");
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.SignatureVerify;
    }

}
