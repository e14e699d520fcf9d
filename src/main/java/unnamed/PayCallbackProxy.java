/*
 * Marshals each call into a Parcel, sends it to the remote binder synchronously and rethrows any
 * exception the other side wrote into the reply. Every method keeps the same order: interface
 * token, arguments, transact, readException, then any result. Both parcels are recycled in
 * finally, even when transact throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.soldabex.safe.internal.PayCallback;

/**
 * Caller side of PayCallback for a binder in another process. Transaction codes and the
 * descriptor match PayCallback.Stub.onTransact: 1 onPayResult, 2 onStatusChanged, 3 isRunning.
 */
public final class PayCallbackProxy implements PayCallback {
    /**
     * Written first into every request as the interface token.
     */
    private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";
    private final IBinder remote;

    public PayCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStatusChanged(boolean isReady, String status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The boolean travels as an int, 1 for true and 0 for false, matching how isRunning
            // reads its reply.
            data.writeInt(isReady ? 1 : 0);
            data.writeString(status);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onPayResult(String url, String method, int result, Bundle postData) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(url);
            data.writeString(method);
            data.writeInt(result);
            // A presence flag comes before the Bundle so the receiver can tell null apart: 0 alone
            // for null, or 1 followed by the Bundle's contents.
            if (postData != null) {
                data.writeInt(1);
                postData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isRunning() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // Any non-zero int counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
