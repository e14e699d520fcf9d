/*
 * Plain constants with no fields or methods; each one selects one of the four outputs.
 */
package com.soldabex.safe.common.logger;

/**
 * Kind of diagnostic file a log dump writes: the logcat output, the buffered trace, general
 * device info, or an exception's stack trace.
 */
public enum LoggerMode {
    LOGCAT, TRACE, GENERAL_INFO, EXCEPTION
}
