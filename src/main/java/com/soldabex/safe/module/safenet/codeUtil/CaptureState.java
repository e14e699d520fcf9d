/*
 * Three values with no fields or methods. Constants are singletons, so == is enough to test which
 * state is current.
 */
package com.soldabex.safe.module.safenet.codeUtil;

/**
 * State of the QR scan loop: a decode is pending (PREVIEW), the last one succeeded (SUCCESS), or
 * the scan is shut down (DONE).
 */
public enum CaptureState {
    PREVIEW,
    SUCCESS,
    DONE
}
