// Stand-in for the com.zzx.intercept SDK background service: it keeps nothing running; the stand-in
// SDK works in process (see SDKBlockManager).
package com.zzx.intercept.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MainService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
