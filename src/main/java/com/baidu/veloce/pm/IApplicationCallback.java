/*
 * Binder IPC contract for a request/response call that passes one optional Bundle in each
 * direction. Stub.asInterface returns the local Stub when the binder is in this process and a
 * Proxy otherwise. Proxy.onCallback writes the interface token, a presence flag and the Bundle,
 * then blocks on transaction 1 and reads the reply Bundle back the same way. Stub.onTransact
 * mirrors those steps and returns the implementer's result. A null Bundle travels as flag 0 with
 * no payload, so null is kept distinct from an empty Bundle.
 */
package com.baidu.veloce.pm;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApplicationCallback extends IInterface {
    Bundle onCallback(Bundle bundle)
            throws RemoteException;

    abstract class Stub extends Binder
            implements IApplicationCallback {
        private static final String DESCRIPTOR = "com.baidu.veloce.pm.IApplicationCallback";
        static final int TRANSACTION_onCallback = 1;

        public Stub() {
            attachInterface(this, "com.baidu.veloce.pm.IApplicationCallback");
        }

        public static IApplicationCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder is local, so the Stub is returned directly and no
            // Parcel is used.
            IInterface localInterface = binder.queryLocalInterface("com.baidu.veloce.pm.IApplicationCallback");
            if ((localInterface != null) && ((localInterface instanceof IApplicationCallback))) {
                return (IApplicationCallback) localInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1598968902:
                    reply.writeString("com.baidu.veloce.pm.IApplicationCallback");
                    return true;
                // Code 1 falls out of the switch; 1598968902 above is the framework's descriptor
                // query.
                case 1:
            }
            data.enforceInterface("com.baidu.veloce.pm.IApplicationCallback");
            Bundle argument;
            // Reads the presence flag written by Proxy.onCallback: 0 gives a null argument, and
            // any other value means a Bundle follows.
            if (data.readInt() != 0) {
                argument = Bundle.CREATOR.createFromParcel(data);
            } else {
                argument = null;
            }
            Bundle result = onCallback(argument);
            reply.writeNoException();
            if (result != null) {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this Bundle as a
                // return value.
                result.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy
                implements IApplicationCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.veloce.pm.IApplicationCallback";
            }

            public Bundle onCallback(Bundle bundle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.veloce.pm.IApplicationCallback");
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // The reply is read in the order onTransact wrote it: the exception header,
                    // then the flag, then the Bundle. The parameter variable is reused to hold the
                    // returned Bundle.
                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    // Recycling in finally returns both pooled Parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
