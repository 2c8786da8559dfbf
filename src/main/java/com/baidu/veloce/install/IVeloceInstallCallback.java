/*
 * Carries a single int callback across processes. A holder of a Proxy parcels the int and
 * transacts code 1 (FIRST_CALL_TRANSACTION), and the receiving Stub's onTransact unparcels it and
 * calls its own onInstallFinished. Implementations subclass Stub. Senders obtain an interface from
 * Stub.asInterface, which returns the Stub itself within its own process and a Proxy elsewhere.
 */
package com.baidu.veloce.install;

/**
 * Binder callback of an install: onInstallFinished gets 1 on success, 0 on failure.
 */
public interface IVeloceInstallCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.baidu.veloce.install.IVeloceInstallCallback
  {
    /**
     * Proxy writes this token first in every request and the Stub checks it, so both sides must
     * use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.baidu.veloce.install.IVeloceInstallCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor makes queryLocalInterface on this binder return the object
      // itself, which asInterface depends on to skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.baidu.veloce.install.IVeloceInstallCallback interface,
     * generating a proxy if needed.
     */
    public static com.baidu.veloce.install.IVeloceInstallCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A hit means the caller shares the Stub's process, so onInstallFinished runs directly on
      // the caller's thread without any Parcel.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.baidu.veloce.install.IVeloceInstallCallback))) {
        return ((com.baidu.veloce.install.IVeloceInstallCallback)iin);
      }
      // Any other binder, including one from another process, is wrapped without a remote check; a
      // wrong descriptor only surfaces when the first call reaches enforceInterface.
      return new com.baidu.veloce.install.IVeloceInstallCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onInstallFinished:
        {
          // Throws SecurityException when the token at the head of the parcel differs from
          // DESCRIPTOR, before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onInstallFinished(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes other than 1 and the interface query go to Binder, which handles its own system
          // codes and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.baidu.veloce.install.IVeloceInstallCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onInstallFinished(int result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(result);
          // Flags 0 makes the call synchronous: the sending thread blocks until the receiver's
          // onInstallFinished has returned.
          mRemote.transact(Stub.TRANSACTION_onInstallFinished, _data, _reply, 0);
          // If the receiving side reported an exception in the reply, it is rethrown here instead
          // of returning normally.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Evaluates to 1. It must match on both sides, because onTransact selects the method by this
     * number alone.
     */
    static final int TRANSACTION_onInstallFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onInstallFinished(int result) throws android.os.RemoteException;
}
