/*
 * Kinds returned by getType; exceptions with no kind of their own, such as download failures,
 * report GeneralException.
 */
package com.soldabex.safe.common.exception;

/**
 * Kind of a Guard exception, as reported by TypedException.getType.
 */
public enum GuardExceptionTypeEnum {
    GeneralException,
    SignatureVerify,
    Antivirus,
    ObtainPkgInfo
}
