/*
 * Plain constants; their ordinal order is PENDING, RUNNING, FINISHED.
 */
package com.soldabex.safe.common.task;

/**
 * Task状态
 */
public enum TaskStatus {
    PENDING, RUNNING, FINISHED
}
