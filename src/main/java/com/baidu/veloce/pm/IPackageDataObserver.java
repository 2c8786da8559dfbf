/*
 * Binder IPC contract that reports when a package's data removal finishes, passing the package
 * name and a success flag. Stub.asInterface returns the local Stub when the binder is in this
 * process and a Proxy otherwise. Proxy.onRemoveCompleted writes the interface token, the string
 * and then the boolean as an int, and blocks on transaction 1. Stub.onTransact checks the token,
 * reads the fields in the same order and dispatches to the implementation.
 */
package com.baidu.veloce.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPackageDataObserver extends IInterface {
    void onRemoveCompleted(String packageName, boolean succeeded)
            throws RemoteException;

    abstract class Stub extends Binder
            implements IPackageDataObserver {
        private static final String DESCRIPTOR = "com.baidu.veloce.pm.IPackageDataObserver";
        static final int TRANSACTION_onRemoveCompleted = 1;

        public Stub() {
            attachInterface(this, "com.baidu.veloce.pm.IPackageDataObserver");
        }

        public static IPackageDataObserver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null match means the binder lives in this process, so calls go straight to the
            // Stub without marshalling.
            IInterface localInterface = binder.queryLocalInterface("com.baidu.veloce.pm.IPackageDataObserver");
            if ((localInterface != null) && ((localInterface instanceof IPackageDataObserver))) {
                return (IPackageDataObserver) localInterface;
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
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; it replies with the descriptor and
                // never reaches onRemoveCompleted.
                case 1598968902:
                    reply.writeString("com.baidu.veloce.pm.IPackageDataObserver");
                    return true;
                // Code 1 falls out of the switch into the unmarshalling below.
                case 1:
            }
            data.enforceInterface("com.baidu.veloce.pm.IPackageDataObserver");
            String str = data.readString();
            // Any nonzero int is read as true; the Proxy only ever writes 1 or 0.
            boolean bool = data.readInt() != 0;
            onRemoveCompleted(str, bool);
            reply.writeNoException();
            return true;
        }

        private static class Proxy
                implements IPackageDataObserver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.baidu.veloce.pm.IPackageDataObserver";
            }

            public void onRemoveCompleted(String packageName, boolean succeeded)
                    throws RemoteException {
                // i is the wire form of succeeded: it stays 0 unless succeeded sets it to 1.
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.veloce.pm.IPackageDataObserver");
                    data.writeString(packageName);
                    if (succeeded) {
                        i = 1;
                    }
                    data.writeInt(i);
                    // This is a blocking call (flags 0); readException rethrows an exception
                    // reported by the remote side.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return;
                } finally {
                    // Recycling happens in finally, so the pooled Parcels are returned even if the
                    // transaction fails.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
