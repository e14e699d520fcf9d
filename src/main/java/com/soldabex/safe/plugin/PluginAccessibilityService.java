/*
 * Callbacks that a plugin implements to receive accessibility events, interrupts and service
 * connection.
 */
package com.soldabex.safe.plugin;

import android.view.accessibility.AccessibilityEvent;

import unnamed.PluginServiceCallbacks;

public interface PluginAccessibilityService extends PluginServiceCallbacks {
    void onAccessibilityEvent(AccessibilityEvent event);
    void onInterrupt();
    void onServiceConnected();
}
