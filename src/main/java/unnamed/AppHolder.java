/*
 * Keeps the process-wide application context in a soft reference, plus a Handler bound to the main
 * looper. The static fields are filled by the setup of the AppInitializer subclass, so the static
 * accessors are only usable after that has run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

public class AppHolder {
    public static AppHolder instance;
    static SoftReference<Context> contextRef;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取Application Context
     */
    public static Context getContext() {
        // Rejects calls made before contextRef is assigned. After that the result can still be
        // null if the soft reference has been cleared.
        Checks.checkArgument(contextRef != null);
        return contextRef.get();
    }

    public void init() {}

    public static AppHolder getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    // Other names callers use for getContext().

    public static Context getsInstance() {
        return getContext();
    }

    public static Context newInstance() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }
}
