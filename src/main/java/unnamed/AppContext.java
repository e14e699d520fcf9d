/*
 * Re-exports AppHolder. INSTANCE defers to AppHolder.getContext on each get(), so it sees a
 * context set after this class loaded.
 */
package unnamed;

import android.content.Context;

import java.util.function.Supplier;

/**
 * The application holder under the name its callers use: AppContext.getContext() and
 * AppContext.instance are AppHolder's. INSTANCE.get() gives the application context too.
 */
public class AppContext extends AppHolder {

    public static final Supplier<Context> INSTANCE = AppHolder::getContext;
}
