/*
 * Forwards each service call to a remote binder through two helpers. sendCallback serves register
 * and unregister and passes the callback's binder. callForString serves pay, getPayInfo and query,
 * and returns one string from the reply. Both helpers write the interface token first, transact
 * synchronously, rethrow a remote exception through readException and recycle their parcels in
 * finally.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.soldabex.safe.internal.PayCallback;
import com.soldabex.safe.internal.PayService;

/**
 * Caller side of PayService for a binder in another process. Transaction codes and the descriptor
 * match PayService.Stub.onTransact: 1 pay, 2 getPayInfo, 3 registerCallback, 4 unregisterCallback,
 * 5 query.
 */
public final class PayServiceProxy implements PayService {
    private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
    private final IBinder remote;

    public PayServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void registerCallback(PayCallback callback) throws RemoteException {
        sendCallback(3, callback);
    }

    @Override
    public void unregisterCallback(PayCallback callback) throws RemoteException {
        sendCallback(4, callback);
    }

    @Override
    public String pay(String rawOrder) throws RemoteException {
        return callForString(1, rawOrder, true);
    }

    @Override
    public String getPayInfo() throws RemoteException {
        return callForString(2, null, false);
    }

    @Override
    public String query(String name) throws RemoteException {
        return callForString(5, name, true);
    }

    private void sendCallback(int code, PayCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A null callback is sent as a null binder rather than failing here, so the remote
            // side decides what null means.
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private String callForString(int code, String argument, boolean hasArgument) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // hasArgument decides whether a string is written, not whether argument is null. pay
            // and query with a null argument still write a null string, while getPayInfo writes
            // nothing.
            if (hasArgument) {
                data.writeString(argument);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            // A null string written by the remote side comes back as null.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
