package com.soldabex.safe.common.event;

/**
 * 事件分发线程
 */
public enum EventMode {
    /**
     * 在发送事件的线程分发
     */
    PostThread,
    /**
     * 在主线程分发
     */
    MainThread,
    /**
     * 在后台线程分发
     */
    BackgroundThread
}
