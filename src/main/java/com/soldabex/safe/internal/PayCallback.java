/*
 * Binder callback interface for payment status and results, with a Stub that turns incoming
 * transactions into calls on the methods below. A remote caller sends code 1 for a pay result, 2
 * for a status change and 3 to ask whether the callback is running. The Stub binds to a fixed
 * descriptor string, and each transaction is checked against it. Argument reads in onTransact must
 * match, in the same order, what the sending proxy writes.
 */
package com.soldabex.safe.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.PayCallbackProxy;

public interface PayCallback extends IInterface {
    void onStatusChanged(boolean isReady, String status) throws RemoteException;
    void onPayResult(String url, String method, int result, Bundle postData) throws RemoteException;
    boolean isRunning() throws RemoteException;

    public static abstract class Stub extends Binder implements PayCallback {

        /**
         * Returns the object itself when the binder is a local PayCallback in this process, a
         * proxy around the binder otherwise, and null for a null binder.
         */
        public static PayCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface el = obj
                    .queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
            if (el != null && el instanceof PayCallback) {
                return (PayCallback) el;
            }

            return new PayCallbackProxy(obj);
        }

        /**
         * attachInterface registers this object under the descriptor, which lets
         * queryLocalInterface in asInterface return it directly within the same process.
         */
        public Stub() {
            super();
            this.attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // enforceInterface rejects a parcel whose header names a different descriptor before
            // any argument is read.
            switch (code) {
                case 1: {
                    data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
                    String url = data.readString();
                    String method = data.readString();
                    int result = data.readInt();
                    Bundle resolve = null;
                    // An int flag comes before the Bundle: 0 means no bundle, so onPayResult
                    // receives null; any other value means a Bundle follows in the parcel.
                    if (0 != data.readInt()) {
                        resolve = Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onPayResult(url, method, result, resolve);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
                    // The boolean travels as an int, so any non-zero value is read as true.
                    boolean isReady = 0 != data.readInt();
                    String status = data.readString();
                    this.onStatusChanged(isReady, status);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
                    boolean running = this.isRunning();
                    // The no-exception header has to be written before the result int, since the
                    // reading side expects it first.
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                }
                case Binder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

    }
}
