/*
 * Defines a two-method Binder interface through which one process can ask another for a content
 * provider's binder or tell it to finish its activities. Stub is the receiving side: onTransact
 * checks the interface token, unpacks arguments from the Parcel, calls the abstract method and
 * writes the reply. Proxy is the calling side and writes the same token and argument layout before
 * calling transact. Both sides must agree on the descriptor string and on the transaction codes at
 * the bottom, or calls are rejected or routed to the wrong method.
 */
package com.baidu.veloce.client;

public interface IVeloceAppClient extends android.os.IInterface {
  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends android.os.Binder implements IVeloceAppClient {
    /**
     * Interface token that Proxy writes and enforceInterface checks; attachInterface also
     * registers this object under it.
     */
    private static final java.lang.String DESCRIPTOR = "com.baidu.veloce.client.IVeloceAppClient";

    /**
     * Construct the stub at attach it to the interface.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.baidu.veloce.client.IVeloceAppClient interface,
     * generating a proxy if needed.
     */
    public static IVeloceAppClient asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // queryLocalInterface finds an object only when the binder lives in this process, so
      // same-process callers get the Stub directly and skip parceling; any other binder is wrapped
      // in a Proxy.
      android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IVeloceAppClient))) {
        return ((IVeloceAppClient) iin);
      }
      return new IVeloceAppClient.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_acquireProviderClient: {
          data.enforceInterface(DESCRIPTOR);
          android.content.pm.ProviderInfo _arg0;
          // A leading int marks whether a ProviderInfo follows: nonzero means a parcelled object
          // comes next, 0 means null, matching what Proxy writes.
          if ((0 != data.readInt())) {
            _arg0 = android.content.pm.ProviderInfo.CREATOR.createFromParcel(data);
          } else {
            _arg0 = null;
          }
          android.os.IBinder _result = this.acquireProviderClient(_arg0);
          // writeNoException must come before the result because Proxy calls readException first
          // and then reads the binder, in that order.
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        case TRANSACTION_finishProcessActivities: {
          data.enforceInterface(DESCRIPTOR);
          this.finishProcessActivities();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IVeloceAppClient {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public android.os.IBinder acquireProviderClient(android.content.pm.ProviderInfo info) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info != null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_acquireProviderClient, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readStrongBinder();
        } finally {
          // Both parcels are recycled in finally so they go back to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override
      public void finishProcessActivities() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_finishProcessActivities, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by Stub and Proxy, so both
     * processes must use the same numbering.
     */
    static final int TRANSACTION_acquireProviderClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_finishProcessActivities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }

  public android.os.IBinder acquireProviderClient(android.content.pm.ProviderInfo info) throws android.os.RemoteException;

  public void finishProcessActivities() throws android.os.RemoteException;

}
