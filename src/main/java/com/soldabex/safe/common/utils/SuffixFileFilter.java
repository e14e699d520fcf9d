/*
 * Keeps every directory, even unreadable ones, plus readable files whose lowercased name ends with
 * the given FileSuffix's ending.
 */
package com.soldabex.safe.common.utils;

import java.io.File;
import java.io.FileFilter;

public final class SuffixFileFilter implements FileFilter {
    final FileSuffix suffix;

    public SuffixFileFilter(FileSuffix suffix){
        this.suffix = suffix;
    }

    @Override
    public final boolean accept(File pathname) {
        // Hidden entries pass only if the suffix allows them. Directories pass even when
        // unreadable. Names are lowercased first, so the suffix must be lowercase to match.
        return (!pathname.isHidden() || suffix.isScanHidden()) &&
            (pathname.isDirectory() || (pathname.canRead() && pathname.getName().toLowerCase().endsWith(suffix.getSuffix())));
    }
}
