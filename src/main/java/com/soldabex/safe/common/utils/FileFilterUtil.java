package com.soldabex.safe.common.utils;

/**
 * Has no members; the suffix enum lives in FileFilterUtil$Suffix.
 */
public final class FileFilterUtil {
}
