// Stand-in for the Qihoo 360 deep-scan SDK service interface (com.qihoo.security.services.IDeepScan).
package com.qihoo.security.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeepScan extends IInterface {

    boolean registerCallback(IScanCallback callback) throws RemoteException;

    boolean unregisterCallback(IScanCallback callback) throws RemoteException;

    /** 0 when the engine is ready; onReady follows on the registered callbacks. */
    int init() throws RemoteException;

    int stop() throws RemoteException;

    int reset() throws RemoteException;

    abstract class Stub extends Binder implements IDeepScan {
        static final String DESCRIPTOR = "com.qihoo.security.services.IDeepScan";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service lives in this process, so the binder is the engine itself. */
        public static IDeepScan asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here; an AIDL-generated stub would wrap it
            // in a proxy instead.
            return local instanceof IDeepScan ? (IDeepScan) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
