/*
 * Base for intent handlers: each subclass declares its actions through getActions and handles
 * intents in handle. The final methods attach and detach set and clear the shared context field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Handles notification events. <br/>
 */
public abstract class ContextModule {

    /**
     * Null until attach and again after detach; check it before use.
     */
    protected Context context;

    protected final void attach(Context context) {
        this.context = context;
    }

    protected final void detach() {
        this.context = null;
    }

    /**
     * Dispatch notification.
     */
    public abstract void handle(Intent intent);

    /**
     * Get actions that handler want to handle.
     */
    public abstract String[] getActions();
}
