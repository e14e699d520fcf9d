/*
 * Two operating modes; Environment2 starts ONLINE and treats SANDBOX as the test mode.
 */
package com.soldabex.safe.internal;

public enum Mode {

    ONLINE,

    SANDBOX
}
