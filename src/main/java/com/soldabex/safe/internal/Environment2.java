/*
 * Holds a process-wide static mode that starts as ONLINE; isSandbox is true only while it equals
 * SANDBOX.
 */
package com.soldabex.safe.internal;

public final class Environment2 {

    private static Mode mode = Mode.ONLINE;

    public static boolean isSandbox() {
        return mode == Mode.SANDBOX;
    }
}
