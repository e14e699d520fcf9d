package com.soldabex.safe.common.utils;

/**
 * Has no members; the suffix enum lives in FileScanUtil$Suffix.
 */
public final class FileFilterUtil {
}
