/*
 * Binder IPC contract that carries one install result code between processes. A caller wraps an
 * IBinder with Stub.asInterface and gets back either the local Stub or a Proxy.
 * Proxy.onInstallFinished writes the interface token and the code into a Parcel and sends
 * transaction 1. On the receiving side, Stub.onTransact checks the token, reads the int and calls
 * the implementer's onInstallFinished. Both sides must write and read the same fields in the same
 * order.
 */
package com.baidu.veloce.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppInstallCallback extends IInterface {
    void onInstallFinished(int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IAppInstallCallback {
        private static final String DESCRIPTOR = "com.baidu.veloce.pm.IAppInstallCallback";
        static final int TRANSACTION_onInstallFinished = 1;

        public Stub() {
            attachInterface(this, "com.baidu.veloce.pm.IAppInstallCallback");
        }

        public static IAppInstallCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;

            // queryLocalInterface returns the object registered by attachInterface only when the
            // binder lives in this process, so callers in the same process skip marshalling
            // entirely.
            IInterface localInterface = binder.queryLocalInterface("com.baidu.veloce.pm.IAppInstallCallback");
            if ((localInterface != null) && ((localInterface instanceof IAppInstallCallback)))
                return (IAppInstallCallback) localInterface;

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
                // 1598968902 is IBinder.INTERFACE_TRANSACTION, the framework's descriptor query;
                // it is answered here without reaching the implementation.
                case 1598968902:
                    reply.writeString("com.baidu.veloce.pm.IAppInstallCallback");
                    return true;
                // Code 1 has no body, so it falls out of the switch into the unmarshalling code
                // below.
                case 1:
            }
            data.enforceInterface("com.baidu.veloce.pm.IAppInstallCallback");
            onInstallFinished(data.readInt());
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAppInstallCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.veloce.pm.IAppInstallCallback";
            }

            public void onInstallFinished(int returnCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.veloce.pm.IAppInstallCallback");
                    data.writeInt(returnCode);
                    // Flags 0 makes this a blocking two-way call; readException then rethrows any
                    // exception the remote onTransact recorded in the reply instead of
                    // writeNoException.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
