/*
 * Declares argument-less onStart and onEnd callbacks for animation listeners.
 */
package com.soldabex.safe.component.progressfab;

public interface IPfabAnimationListener {
    void onStart();

    void onEnd();
}
