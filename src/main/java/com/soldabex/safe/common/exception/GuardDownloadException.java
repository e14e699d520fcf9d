/*
 * A message-only exception; getType reports GeneralException, because the kind enum has no
 * download entry.
 */
package com.soldabex.safe.common.exception;

/**
 * A failed file download.
 */
public class GuardDownloadException extends GuardException {

    public GuardDownloadException(String message) {
        super(message);
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.GeneralException;
    }
}
