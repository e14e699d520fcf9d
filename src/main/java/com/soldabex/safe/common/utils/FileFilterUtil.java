package com.soldabex.safe.common.utils;

/**
 * Has no members; the suffix enum lives in FileSuffix.
 */
public final class FileFilterUtil {
}
