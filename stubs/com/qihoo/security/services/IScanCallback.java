// Stand-in for the Qihoo 360 deep-scan SDK callback interface (com.qihoo.security.services.IScanCallback).
package com.qihoo.security.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IScanCallback extends IInterface {

    void onError(int engineId, String path, String error) throws RemoteException;

    void onReady() throws RemoteException;

    void onFinished(List<ScanResult> list, boolean hasMore) throws RemoteException;

    void onProgress(ScanProgress progress) throws RemoteException;

    void onStop() throws RemoteException;

    /** Local binder base: the engine runs in this process and calls the methods directly. */
    abstract class Stub extends Binder implements IScanCallback {
        private static final String DESCRIPTOR = "com.qihoo.security.services.IScanCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, where an AIDL-generated stub would
            // return a proxy for it.
            return local instanceof IScanCallback ? (IScanCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
