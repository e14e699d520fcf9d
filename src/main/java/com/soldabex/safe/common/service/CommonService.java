/*
 * Dispatches each started Intent to every registered ContextModule that lists the Intent's action.
 * All modules are attached to the service on creation and detached on destruction.
 */
package com.soldabex.safe.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ContextModule;
import unnamed.ModuleRegistry2;

/**
 * 用途：按 action 将 Intent 分发给已注册的模块
 *
 */

public class CommonService extends Service {

    /**
     * Android creates services through this public no-argument constructor.
     */
    public CommonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleRegistry2.getInstance().attachAll(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ModuleRegistry2 registry = ModuleRegistry2.getInstance();

            String action = intent.getAction();
            if (action != null) {
                ContextModule[] modules = null;
                // Copying the list under the registry's lock lets handlers run without holding it,
                // and changes to the registry during dispatch do not affect this pass.
                synchronized (registry) {
                    modules = new ContextModule[registry.modules.size()];
                    registry.modules.toArray(modules);
                }

                for (ContextModule mod : modules) {
                    String[] actions = mod.getActions();
                    if (actions == null) {
                        continue;
                    }

                    for (String input : actions) {
                        // There is no break after a match, so an action listed twice by one module
                        // calls handle twice.
                        if (action.equals(input)) {
                            mod.handle(intent);
                        }
                    }
                }
            }
        }

        // If the process is killed, the system restarts a sticky service with a null Intent, which
        // the check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModuleRegistry2.getInstance().detachAll();
    }
}
