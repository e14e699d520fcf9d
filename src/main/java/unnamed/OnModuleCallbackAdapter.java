/*
 * Adapts a gateway Callback to a two-way outcome: any reply calls handleCallback with a null
 * Bundle, and any error calls onExecuteFailed, which does nothing unless overridden.
 */
package unnamed;

import android.os.Bundle;

/**
 * A gateway Callback that only tells whether the request went through: handleCallback on a
 * reply (with no data), onExecuteFailed on an error.
 */
public abstract class OnModuleCallbackAdapter implements Callback {

    public abstract void handleCallback(Bundle bundle);

    public void onExecuteFailed() {
    }

    @Override
    public final void onSuccess2(Object response) {
        handleCallback(null);
    }

    @Override
    public final void onError(Throwable error) {
        onExecuteFailed();
    }
}
