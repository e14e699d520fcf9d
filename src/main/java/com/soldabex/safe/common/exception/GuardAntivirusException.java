/*
 * Carries only a message and reports its kind through getType as Antivirus, the kind reserved for
 * scanning failures.
 */
package com.soldabex.safe.common.exception;

/**
 * A failure of the virus scan or of its cloud services.
 */
public class GuardAntivirusException extends GuardException {

    public GuardAntivirusException(String message) {
        super(message);
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.Antivirus;
    }
}
