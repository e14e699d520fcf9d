/*
 * Checked exception that copies a cause's message and returns that cause from its own field.
 */
package com.soldabex.safe.internal;

public class WrappedCauseException extends Exception {

    private Throwable cause;

    public WrappedCauseException(String cause) {
        super(cause);
    }

    /**
     * A null cause throws NullPointerException at getMessage before the field is set.
     */
    public WrappedCauseException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }

    /**
     * The string constructor never sets the field, so this returns null for it.
     */
    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
