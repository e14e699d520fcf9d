/*
 * Copies a bundled asset into a private app directory as an executable file, and scans /proc for
 * process ids whose command line starts with a given path. The two static helpers share no state.
 * findPidByName compares against the start of the first command-line argument, so passing an
 * installed file's absolute path finds processes started from that file.
 */
package com.soldabex.safe.daemon;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an executable shipped in the assets and finds running processes by their command line.
 */
public final class Command {
    private Command() {}

    /**
     * Copies asset file name into the app directory dirName and marks it executable; returns false
     * when the asset is missing or the copy fails.
     */
    public static boolean install(Context context, String dirName, String name) {
        // getDir creates the directory when it is absent, and mode 0 makes it private.
        // FileOutputStream truncates any existing file of the same name.
        File target = new File(context.getDir(dirName, 0), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(name);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closing here flushes every byte before the permission change. Setting out to null
            // keeps finally from closing the stream a second time.
            out.close();
            out = null;
            // The false argument grants execute permission to all users, not only the owner. If
            // the permission change is refused, install returns false even though the copy
            // succeeded.
            return target.setExecutable(true, false);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Fills pids with the ids of processes whose command line starts with path; unused slots stay
     * as they were. Returns how many were found.
     */
    public static int findPidByName(String path, int[] pids) {
        int found = 0;
        File[] dirs = new File("/proc").listFiles();
        // Returns 0 when /proc cannot be listed or no array is given.
        if (dirs == null || pids == null) {
            return 0;
        }
        for (File dir : dirs) {
            // Stops once the array is full, so later matches are neither stored nor counted.
            if (found >= pids.length) {
                break;
            }
            int pid;
            try {
                // Only numeric entries of /proc are process directories. Entries such as self are
                // skipped here.
                pid = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            String cmdline = readCmdline(new File(dir, "cmdline"));
            // This is a prefix test, so a path of /data/x also matches a process started as
            // /data/xyz. A null result from readCmdline, for a process that exited or cannot be
            // read, never matches.
            if (cmdline != null && cmdline.startsWith(path)) {
                pids[found++] = pid;
            }
        }
        return found;
    }

    /**
     * Reads at most the first 512 bytes of a cmdline file and returns the text up to the first NUL
     * byte, which is the first argument because arguments are NUL-separated. For bytes "a/b", NUL,
     * "-d" it returns "a/b". It returns null for an empty or unreadable file.
     */
    private static String readCmdline(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[512];
            int n = in.read(buffer);
            if (n <= 0) {
                return null;
            }
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
