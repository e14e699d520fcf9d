package com.soldabex.safe;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import unnamed.AppBootstrap;
import unnamed.AppHolder;
import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.CallbackHolder;
import unnamed.ProcessUtils;

public class MainApp extends Application {
    static {
        // Runs once when the class is loaded, before attachBaseContext and onCreate.
        AppBootstrap.instance.onAppCreate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int pid = android.os.Process.myPid();
        String processName = ProcessUtils.readProcessName(pid);
        String packageName = getPackageName();
        // Only initialize in the main process
        if (packageName.equals(processName)) {
            AppInitializer.setup(this);
            // Skipped while launching; otherwise the full init is posted 100 ms later on the main
            // handler, so it runs after onCreate returns.
            if (!AppSettings.isLaunching()) {
                AppHolder.instance.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppHolder.instance.init();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CallbackHolder.getInstance().notifyLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        setTheme(getApplicationInfo().theme);
        // Must run here, before onCreate touches classes that may live in secondary dex files.
        MultiDex.install(this);
    }
}
