/*
 * Binder interface for a payment service, offering pay, info and query calls that return strings,
 * plus callback registration. The Stub maps transaction codes 1 to 5 onto pay, getPayInfo,
 * registerCallback, unregisterCallback and query, and answers the interface query with its
 * descriptor.
 */
package com.soldabex.safe.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.PayServiceProxy;

public interface PayService extends IInterface {
	void registerCallback(PayCallback callback) throws RemoteException;

	void unregisterCallback(PayCallback callback) throws RemoteException;

	String pay(String rawOrder) throws RemoteException;

	String getPayInfo() throws RemoteException;

	String query(String name) throws RemoteException;

	public static abstract class Stub extends Binder implements PayService {

		/**
		 * Returns a local PayService found under the descriptor, otherwise wraps the binder in a
		 * proxy; a null binder gives null.
		 */
		public static PayService asInterface(IBinder obj) {
			if (null == obj)
				return null;

			IInterface el = obj
					.queryLocalInterface("com.alipay.android.app.IAlixPay");
			if (el != null && el instanceof PayService) {
				return (PayService) el;
			}

			return new PayServiceProxy(obj);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Each case checks the descriptor, reads arguments in the order the proxy writes them,
			// then writes the no-exception header before any result string.
			switch (code) {

			case Binder.INTERFACE_TRANSACTION: {
				reply.writeString("com.alipay.android.app.IAlixPay");
				return true;
			}
			case 1: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				String args0 = data.readString();
				String result = this.pay(args0);
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			// Code 2 takes no arguments and returns only the info string.
			case 2: {data.enforceInterface("com.alipay.android.app.IAlixPay");
                String result = this.getPayInfo();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
			case 3: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				// The incoming binder is wrapped through PayCallback.Stub.asInterface, so a null
				// binder registers a null callback.
				this.registerCallback(PayCallback.Stub
						.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			case 4: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				this.unregisterCallback(PayCallback.Stub
						.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}case 5: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				String args0 = data.readString();
				String result = this.query(args0);
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			}
			// Codes outside 1 to 5 and the interface query fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
