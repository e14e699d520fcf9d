/*
 * Declared from Verbose up to Assert, so ordinal order follows severity.
 */
package com.soldabex.safe.common.logger;

/**
 * Log levels, matching android.util.Log's.
 */
public enum LoggerLevel {
    Verbose, Debug, Info, Warn, Error, Assert
}
