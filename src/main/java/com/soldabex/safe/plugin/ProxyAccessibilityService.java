/*
 * System-side accessibility service that forwards its connect, event, interrupt and destroy
 * callbacks to the shared ProxyAccessibilityServiceManager, which passes them on to the registered
 * plugin listeners.
 */
package com.soldabex.safe.plugin;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * 系统无障碍服务（需在系统设置中由用户开启），事件交给 ProxyAccessibilityServiceManager 分发
 */
public class ProxyAccessibilityService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        ProxyAccessibilityServiceManager.getInstance().onServiceConnected(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        ProxyAccessibilityServiceManager.getInstance().onAccessibilityEvent(event);
    }

    @Override
    public void onInterrupt() {
        ProxyAccessibilityServiceManager.getInstance().onInterrupt();
    }

    @Override
    public void onDestroy() {
        // The manager is told before super.onDestroy, so listeners are notified while the service
        // is still being torn down.
        ProxyAccessibilityServiceManager.getInstance().onServiceDestroyed();
        super.onDestroy();
    }
}
