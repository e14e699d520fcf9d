/*
 * Each level maps to a number, LOW 0, DEFAULT 5 and HIGH 10, read through getValue.
 */
package com.soldabex.safe.common.task;

/**
 * Task优先级，值越大越先执行
 */
public enum Priority {
    LOW(0), DEFAULT(5), HIGH(10);

    private final int value;

    Priority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
