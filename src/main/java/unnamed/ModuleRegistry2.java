/*
 * Keeps one process-wide list of ContextModule objects and fans a context out to them: register
 * adds each module once, attachAll passes a context to every module, and detachAll calls detach on
 * every module.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps notification handlers and attaches them to or detaches them from a context.
 *
 */
public final class ModuleRegistry2 {

    private static ModuleRegistry2 instance = new ModuleRegistry2();

    public List<ContextModule> modules;

    private ModuleRegistry2() {
        modules = new ArrayList<>(10);
    }

    public static ModuleRegistry2 getInstance() {
        return instance;
    }

    /**
     * Add notification handler.
     *
     * @param handler notification handler.
     */
    public final void register(ContextModule handler) {
        if (handler != null) {
            synchronized (this) {
                // contains uses equals, so a module equal to one already held is ignored.
                if (!modules.contains(handler)) {
                    modules.add(handler);
                }
            }
        }
    }

    public final void attachAll(Context context) {
        ContextModule[] handlerArray;
        synchronized (this) {
            // The list is copied under the lock and the callbacks run outside it, so a module that
            // registers another during attach does not break the loop; the new module is only
            // reached on the next call.
            handlerArray = new ContextModule[modules.size()];
            modules.toArray(handlerArray);
        }
        for (ContextModule handler : handlerArray) {
            handler.attach(context);
        }
    }

    public final void detachAll() {
        ContextModule[] handlerArray;
        synchronized (this) {
            handlerArray = new ContextModule[modules.size()];
            modules.toArray(handlerArray);
        }
        for (ContextModule handler : handlerArray) {
            handler.detach();
        }
    }
}
