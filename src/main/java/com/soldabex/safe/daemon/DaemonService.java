/*
 * A pair of unbindable services that restart the app's background work. DaemonService starts
 * CommonService on every start command and asks to be recreated after being killed.
 * DaemonInnerService only starts DaemonService and then stops itself.
 */
package com.soldabex.safe.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soldabex.safe.common.service.CommonService;

/**
 * Keeps the app's background work alive: a sticky service that (re)starts CommonService.
 * DaemonInnerService is what the periodic daemon job starts; it brings this service back.
 */
public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, CommonService.class));
        // After a kill, START_STICKY makes the system recreate the service and call this method
        // again, possibly with a null intent. That is harmless here because the intent is never
        // read.
        return START_STICKY;
    }

    public static class DaemonInnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startService(new Intent(this, DaemonService.class));
            // Stopping at once and returning START_NOT_STICKY makes this a one-shot relay that the
            // system does not recreate.
            stopSelf();
            return START_NOT_STICKY;
        }
    }
}
