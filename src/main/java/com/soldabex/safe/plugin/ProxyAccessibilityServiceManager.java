/*
 * Singleton hub between the one system accessibility service and the plugin listeners. The service
 * registers itself on connect and is cleared on destroy, while listeners may register at any time.
 * Each dispatch iterates a copy of the listener list taken under the lock, so a listener may
 * unregister itself during a callback.
 */
package com.soldabex.safe.plugin;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 把系统无障碍服务（ProxyAccessibilityService）的回调转交给注册的插件监听者
 */
public final class ProxyAccessibilityServiceManager {

    private static final ProxyAccessibilityServiceManager instance = new ProxyAccessibilityServiceManager();

    private final List<PluginAccessibilityService> listeners = new ArrayList<>();
    private AccessibilityService service;

    private ProxyAccessibilityServiceManager() {
    }

    public static ProxyAccessibilityServiceManager getInstance() {
        return instance;
    }

    /**
     * 注册监听者；服务已连接时立即通知 onServiceConnected
     */
    public synchronized void register(PluginAccessibilityService listener) {
        // Null and duplicates are ignored, so a listener registered twice is still called only
        // once per event.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Without this call, a listener registered after the service connected would never get
        // onServiceConnected.
        if (service != null) {
            listener.onServiceConnected();
        }
    }

    public synchronized void unregister(PluginAccessibilityService listener) {
        listeners.remove(listener);
    }

    public AccessibilityService getAccessibilityService() {
        return service;
    }

    synchronized void onServiceConnected(AccessibilityService accessibilityService) {
        service = accessibilityService;
        for (PluginAccessibilityService listener : snapshot()) {
            listener.onServiceConnected();
        }
    }

    /**
     * Not synchronized: events are delivered outside the lock, and only the snapshot is taken
     * under it.
     */
    void onAccessibilityEvent(AccessibilityEvent event) {
        for (PluginAccessibilityService listener : snapshot()) {
            listener.onAccessibilityEvent(event);
        }
    }

    void onInterrupt() {
        for (PluginAccessibilityService listener : snapshot()) {
            listener.onInterrupt();
        }
    }

    synchronized void onServiceDestroyed() {
        // A destroy without a prior connect is ignored, so listeners get onDestroy only once per
        // connected service.
        if (service == null) {
            return;
        }
        for (PluginAccessibilityService listener : snapshot()) {
            listener.onDestroy();
        }
        service = null;
    }

    private synchronized PluginAccessibilityService[] snapshot() {
        return listeners.toArray(new PluginAccessibilityService[0]);
    }
}
