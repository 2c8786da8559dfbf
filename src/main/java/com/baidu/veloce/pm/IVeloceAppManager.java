/*
 * Carries 76 methods across processes as binder transactions. A Proxy writes the interface token
 * and the arguments into a Parcel and transacts a numbered code. The Stub's onTransact checks the
 * token, reads the arguments back in the same order, calls the implementation, and writes a
 * no-exception marker followed by the result. Codes run from FIRST_CALL_TRANSACTION (1) in
 * method-name order. Parcelable values are preceded by an int flag (1 present, 0 null), booleans
 * travel as ints, and callbacks travel as binders.
 */
package com.baidu.veloce.pm;

/**
 * Binder interface of the package manager service (VeloceAppManagerImpl in VeloceAppManagerService), used through VeloceAppManagerClient.
 */
public interface IVeloceAppManager extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.baidu.veloce.pm.IVeloceAppManager
  {
    /**
     * Written at the head of every request and checked by enforceInterface. It is also the key
     * asInterface uses to find a local Stub.
     */
    private static final java.lang.String DESCRIPTOR = "com.baidu.veloce.pm.IVeloceAppManager";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface makes queryLocalInterface(DESCRIPTOR) on this Binder return the Stub, so
      // callers in the same process skip parceling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.baidu.veloce.pm.IVeloceAppManager interface,
     * generating a proxy if needed.
     */
    public static com.baidu.veloce.pm.IVeloceAppManager asInterface(android.os.IBinder obj)
    {
      // Callers must null-check the result, because a null binder yields no Proxy.
      if ((obj==null)) {
        return null;
      }
      // Finding the Stub here means caller and implementation share a process. Arguments are then
      // passed as the caller's own objects rather than parceled copies, so changes the
      // implementation makes to them are visible to the caller.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.baidu.veloce.pm.IVeloceAppManager))) {
        return ((com.baidu.veloce.pm.IVeloceAppManager)iin);
      }
      // Any other binder is wrapped without checking its descriptor; a mismatch only shows when
      // the first call fails enforceInterface on the other side.
      return new com.baidu.veloce.pm.IVeloceAppManager.Stub.Proxy(obj);
    }
    /**
     * The Stub is its own binder, while a Proxy returns the remote one it wraps; writeStrongBinder
     * sends whichever asBinder gives.
     */
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Dispatches on code. Each case must read exactly what the matching Proxy method wrote, in the
     * same order, or every later read is shifted and yields wrong values without any error.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // The system's descriptor query; it carries no token, so no enforceInterface check is
        // made.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        // Code 1 reads a presence flag and, when it is 1, a ProviderInfo. The reply is the binder
        // the implementation returns, possibly null, sent as a strong reference so the receiver
        // keeps the remote object alive while it holds it.
        case TRANSACTION_acquireProviderClient:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ProviderInfo _arg0;
          // Any non-zero flag counts as present. A 0 skips the object entirely, so the next value
          // read is the following argument.
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ProviderInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.os.IBinder _result = this.acquireProviderClient(_arg0);
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        // Code 2 takes two strings, packageName then apkPath, and writes nothing back but the
        // no-exception marker. A null string crosses as null.
        case TRANSACTION_addApkPath:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.addApkPath(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 3 passes the two names to the implementation in the order they were written and
        // writes back its int result unchanged.
        case TRANSACTION_checkSignatures:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.checkSignatures(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Code 4 receives the observer as a binder and turns it into an IPackageDataObserver with
        // that interface's own Stub.asInterface. A null binder gives a null observer, which the
        // implementation must accept.
        case TRANSACTION_clearApplicationUserData:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.baidu.veloce.pm.IPackageDataObserver _arg1;
          _arg1 = com.baidu.veloce.pm.IPackageDataObserver.Stub.asInterface(data.readStrongBinder());
          this.clearApplicationUserData(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 5 uses the same layout as code 4, a package name then an observer binder. Anything
        // the implementation reports after this reply can only reach the caller through that
        // observer.
        case TRANSACTION_deleteApplicationCacheFiles:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.baidu.veloce.pm.IPackageDataObserver _arg1;
          _arg1 = com.baidu.veloce.pm.IPackageDataObserver.Stub.asInterface(data.readStrongBinder());
          this.deleteApplicationCacheFiles(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 6 takes a package name and an int flags value, and answers with the
        // implementation's int written after the marker.
        case TRANSACTION_deletePackage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int _result = this.deletePackage(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Code 7 reads two optional parcelables, an ActivityComponent then a Bundle, each behind
        // its own flag, so either may arrive as null on its own.
        case TRANSACTION_dispatchActivityCreated:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.os.Bundle _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.dispatchActivityCreated(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 8 takes one optional ActivityComponent and sends back only the marker, so the
        // caller learns just that no exception occurred.
        case TRANSACTION_dispatchActivityDestroyed:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchActivityDestroyed(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 9 reads its single component the same way as codes 8, 10, 12, 13, 14 and 15; only
        // the transaction code tells these calls apart.
        case TRANSACTION_dispatchActivityPaused:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchActivityPaused(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 10 rebuilds the component through ActivityComponent.CREATOR, so the implementation
        // gets a copy rather than the caller's object.
        case TRANSACTION_dispatchActivityResumed:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchActivityResumed(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 11 reads the outState Bundle as a fresh copy. Nothing is written back, so changes
        // made to it here never reach a caller in another process.
        case TRANSACTION_dispatchActivitySaveInstanceState:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.os.Bundle _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.dispatchActivitySaveInstanceState(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 12 takes a single ActivityComponent, which is null when the caller sent flag 0.
        case TRANSACTION_dispatchActivityStarted:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchActivityStarted(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 13 answers even though it has no result, because the Proxy always transacts with
        // flags 0 and waits for the marker.
        case TRANSACTION_dispatchActivityStopped:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchActivityStopped(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 14 takes one component and returns no result. Like every incoming call from another
        // process, the implementation runs on a binder thread of this process, not on its main
        // thread.
        case TRANSACTION_dispatchBackgroundToForeground:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchBackgroundToForeground(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 15 has the same one-argument layout as code 14 and an empty reply.
        case TRANSACTION_dispatchForegroundToBackground:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.client.lifecycle.ActivityComponent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.baidu.veloce.client.lifecycle.ActivityComponent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.dispatchForegroundToBackground(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 16 writes its boolean result as the int 1 for true and 0 for false; the Proxy
        // treats any non-zero int as true.
        case TRANSACTION_forceStopPackage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.forceStopPackage(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 17 takes a component name behind a flag, then flags. A null ActivityInfo is
        // answered with a 0 and no object, which the Proxy turns back into null.
        case TRANSACTION_getActivityInfo:
        {
          data.enforceInterface(descriptor);
          android.content.ComponentName _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ActivityInfo _result = this.getActivityInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE tells the object it is written as a return value
            // rather than as an argument.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 18 takes only an int flags value. The list is written with writeTypedList, which
        // encodes a null list as length -1, so null and empty stay distinct.
        case TRANSACTION_getAllPermissionGroups:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.util.List<android.content.pm.PermissionGroupInfo> _result = this.getAllPermissionGroups(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 19 answers with a string list; a null list crosses as null and an empty one as an
        // empty list.
        case TRANSACTION_getAppAllApkPath:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.util.List<java.lang.String> _result = this.getAppAllApkPath(_arg0);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        // Code 20 takes one string and returns one string; a null on either side is written as a
        // null string and read back as null.
        case TRANSACTION_getAppClassLoaderPath:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.getAppClassLoaderPath(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        // Code 21 takes a package name and flags, and answers with an optional ApplicationInfo
        // using the same 1/0 prefix as every single-object reply.
        case TRANSACTION_getApplicationInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ApplicationInfo _result = this.getApplicationInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 22 returns the whole list of ApplicationInfo in one reply, so a very large list can
        // exceed the binder transaction buffer and make the call fail.
        case TRANSACTION_getInstalledApplications:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.util.List<android.content.pm.ApplicationInfo> _result = this.getInstalledApplications(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 23 works like code 22 but with PackageInfo elements, each parceled in full.
        case TRANSACTION_getInstalledPackages:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.util.List<android.content.pm.PackageInfo> _result = this.getInstalledPackages(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 24 takes an action string and answers with an Intent behind a presence flag.
        case TRANSACTION_getMatchingActivity:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.content.Intent _result = this.getMatchingActivity(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 25 takes no arguments beyond the token; the int is computed by the implementation
        // in the Stub's process.
        case TRANSACTION_getMyPid:
        {
          data.enforceInterface(descriptor);
          int _result = this.getMyPid();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Code 26 takes no arguments and answers with a single string, which may be null.
        case TRANSACTION_getNextPreloadProcessName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getNextPreloadProcessName();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        // Code 27 takes a package name and flags, and answers with an optional PackageInfo.
        case TRANSACTION_getPackageInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.PackageInfo _result = this.getPackageInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 28 takes an int pid and answers with a string list, so any number of names, or
        // null, can come back for one pid.
        case TRANSACTION_getPackageNameByPid:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.util.List<java.lang.String> _result = this.getPackageNameByPid(_arg0);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        // Code 29 takes an optional ActivityInfo and answers with an optional Intent, each behind
        // its own flag.
        case TRANSACTION_getPendingTargetActivityIntent:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.Intent _result = this.getPendingTargetActivityIntent(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 30 takes a group name and flags, and answers with an optional PermissionGroupInfo.
        case TRANSACTION_getPermissionGroupInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.PermissionGroupInfo _result = this.getPermissionGroupInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 31 takes a name and flags. When the implementation returns null, the caller sees a
        // 0 flag and gets null, not an exception.
        case TRANSACTION_getPermissionInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.PermissionInfo _result = this.getPermissionInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 32 takes an int pid as its only argument and answers with one string, possibly
        // null.
        case TRANSACTION_getProcessNameByPid:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _result = this.getProcessNameByPid(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        // Code 33 reads a ComponentName behind a flag and then flags; ComponentName.CREATOR
        // rebuilds the name on this side.
        case TRANSACTION_getProviderInfo:
        {
          data.enforceInterface(descriptor);
          android.content.ComponentName _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ProviderInfo _result = this.getProviderInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 34 has the same request layout as code 17 and also replies with an ActivityInfo, so
        // only the code distinguishes the two.
        case TRANSACTION_getReceiverInfo:
        {
          data.enforceInterface(descriptor);
          android.content.ComponentName _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ActivityInfo _result = this.getReceiverInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 35 takes an optional ActivityInfo and answers with a typed list of IntentFilter.
        case TRANSACTION_getReceiverIntentFilter:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.util.List<android.content.IntentFilter> _result = this.getReceiverIntentFilter(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 36 takes a package name and flags, and answers with a typed ActivityInfo list.
        case TRANSACTION_getReceivers:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          java.util.List<android.content.pm.ActivityInfo> _result = this.getReceivers(_arg0, _arg1);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 37 takes a ComponentName and flags, and answers with an optional ServiceInfo.
        case TRANSACTION_getServiceInfo:
        {
          data.enforceInterface(descriptor);
          android.content.ComponentName _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.ComponentName.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ServiceInfo _result = this.getServiceInfo(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 38 takes one process-name string and returns another; a null passes through as null
        // either way.
        case TRANSACTION_getStubProcessName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.getStubProcessName(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        // Code 39 reads a ServiceInfo and answers with another, possibly null. The returned one is
        // a separate object on the caller's side even when the implementation returns its
        // argument.
        case TRANSACTION_getTargetServiceInfo:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ServiceInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ServiceInfo _result = this.getTargetServiceInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 40 takes no arguments and encodes its boolean answer as 1 or 0.
        case TRANSACTION_hasRunningVeloceActivity:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.hasRunningVeloceActivity();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 41 takes one package name and returns a boolean as an int.
        case TRANSACTION_hasUpdateClassLoader:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.hasUpdateClassLoader(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 42 takes the package then the process name, and writes the int result after the
        // marker.
        case TRANSACTION_initProcess:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _result = this.initProcess(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Code 43 takes a path, an int flags value and a callback binder. The reply carries no
        // result, so the callback is the only way back for anything reported after it.
        case TRANSACTION_installPackage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          com.baidu.veloce.pm.IAppInstallCallback _arg2;
          // A null binder makes asInterface return null, so the implementation must accept a
          // missing callback.
          _arg2 = com.baidu.veloce.pm.IAppInstallCallback.Stub.asInterface(data.readStrongBinder());
          this.installPackage(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Code 44 takes no arguments and returns a boolean.
        case TRANSACTION_isNoRunningVeloceApp:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isNoRunningVeloceApp();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 45 takes a package name and returns a boolean as 1 or 0.
        case TRANSACTION_isVeloceAppPackage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.isVeloceAppPackage(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 46 takes a package name; the implementation's boolean goes back as an int.
        case TRANSACTION_killApplicationProcess:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.killApplicationProcess(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 47 uses the same string-in, boolean-out layout as code 46.
        case TRANSACTION_killBackgroundProcesses:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.killBackgroundProcesses(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 48 takes an int pid and sends back an empty reply. If the Stub's process dies
        // before replying, the caller's transact throws a RemoteException.
        case TRANSACTION_killProcess:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.killProcess(_arg0);
          reply.writeNoException();
          return true;
        }
        // Code 49 takes a package name and returns a boolean.
        case TRANSACTION_needApacheClientLib:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _result = this.needApacheClientLib(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 50 reads two ActivityInfo values, info then stub, each with its own flag, so either
        // may be null on its own.
        case TRANSACTION_onActivityCreated:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ActivityInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.onActivityCreated(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 51 reads the same pair of optional ActivityInfo values as code 50.
        case TRANSACTION_onActivityDestory:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ActivityInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.onActivityDestory(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 52 reads three optional parcelables, two ActivityInfo values and an Intent, in the
        // order the Proxy wrote them.
        case TRANSACTION_onActivtyOnNewIntent:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ActivityInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          android.content.Intent _arg2;
          if ((0!=data.readInt())) {
            _arg2 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.onActivtyOnNewIntent(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Code 53 reads two optional ServiceInfo values, info then stub.
        case TRANSACTION_onServiceCreated:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ServiceInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ServiceInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.onServiceCreated(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 54 reads the same ServiceInfo pair as code 53 and sends back an empty reply.
        case TRANSACTION_onServiceDestory:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ServiceInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ServiceInfo _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.onServiceDestory(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 55 takes the target package name and a process name, and returns no result.
        case TRANSACTION_processStarted:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.processStarted(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 56 takes one process-name string and answers with a typed ProviderInfo list.
        case TRANSACTION_queryContentProviders:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.util.List<android.content.pm.ProviderInfo> _result = this.queryContentProviders(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 57 reads two strings, processName then process. Swapping them on either side would
        // pass wrong values without any error.
        case TRANSACTION_queryContentProvidersByProcess:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.util.List<android.content.pm.ProviderInfo> _result = this.queryContentProvidersByProcess(_arg0, _arg1);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 58 takes an optional Intent, a resolved type string (possibly null) and flags, and
        // answers with a ResolveInfo list.
        case TRANSACTION_queryIntentActivities:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          java.util.List<android.content.pm.ResolveInfo> _result = this.queryIntentActivities(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 59 uses the same three-argument layout as code 58.
        case TRANSACTION_queryIntentContentProviders:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          java.util.List<android.content.pm.ResolveInfo> _result = this.queryIntentContentProviders(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 60 again takes an Intent, a type and flags. The Intent is a parceled copy, so
        // changes the implementation makes to it stay in this process.
        case TRANSACTION_queryIntentReceivers:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          java.util.List<android.content.pm.ResolveInfo> _result = this.queryIntentReceivers(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 61 is the last of the four list queries that share the Intent, type and flags
        // layout.
        case TRANSACTION_queryIntentServices:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          java.util.List<android.content.pm.ResolveInfo> _result = this.queryIntentServices(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 62 takes a group name and flags, and answers with a typed PermissionInfo list.
        case TRANSACTION_queryPermissionsByGroup:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          java.util.List<android.content.pm.PermissionInfo> _result = this.queryPermissionsByGroup(_arg0, _arg1);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        // Code 63 wraps the callback binder with IApplicationCallback.Stub.asInterface. Across
        // processes each call yields a new Proxy around the same binder, so callbacks must be
        // compared through asBinder, not by wrapper identity.
        case TRANSACTION_registerApplicationCallback:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.pm.IApplicationCallback _arg0;
          _arg0 = com.baidu.veloce.pm.IApplicationCallback.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.registerApplicationCallback(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 64 carries only the token and returns no result.
        case TRANSACTION_removeLoadingView:
        {
          data.enforceInterface(descriptor);
          this.removeLoadingView();
          reply.writeNoException();
          return true;
        }
        // Code 65 reads three strings: target package, target process and stub process, in that
        // order.
        case TRANSACTION_reportMyProcessName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.reportMyProcessName(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Code 66 takes a name and flags, and answers with an optional ProviderInfo.
        case TRANSACTION_resolveContentProvider:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.content.pm.ProviderInfo _result = this.resolveContentProvider(_arg0, _arg1);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 67 takes an Intent, a type and flags like the query codes, but returns a single
        // optional ResolveInfo instead of a list.
        case TRANSACTION_resolveIntent:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          android.content.pm.ResolveInfo _result = this.resolveIntent(_arg0, _arg1, _arg2);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 68 uses the same layout as code 67.
        case TRANSACTION_resolveService:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          android.content.pm.ResolveInfo _result = this.resolveService(_arg0, _arg1, _arg2);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 69 reads two optional parcelables followed by two booleans. Each boolean is read as
        // an int, and any non-zero value means true.
        case TRANSACTION_selectStubActivityInfo:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ActivityInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ActivityInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.Intent _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          android.content.pm.ActivityInfo _result = this.selectStubActivityInfo(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 70 takes one authority string and answers with an optional ProviderInfo.
        case TRANSACTION_selectStubProviderInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.content.pm.ProviderInfo _result = this.selectStubProviderInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 71 takes a process-name string and answers with an optional ProviderInfo.
        case TRANSACTION_selectStubProviderInfoForProcessName:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.content.pm.ProviderInfo _result = this.selectStubProviderInfoForProcessName(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 72 takes an optional ServiceInfo and returns an optional ServiceInfo.
        case TRANSACTION_selectStubServiceInfo:
        {
          data.enforceInterface(descriptor);
          android.content.pm.ServiceInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.pm.ServiceInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ServiceInfo _result = this.selectStubServiceInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 73 takes an optional Intent and returns an optional ServiceInfo.
        case TRANSACTION_selectStubServiceInfoByIntent:
        {
          data.enforceInterface(descriptor);
          android.content.Intent _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          android.content.pm.ServiceInfo _result = this.selectStubServiceInfoByIntent(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Code 74 rebuilds the callback from its binder exactly as code 63 does, so matching it
        // against a registered one has to work by binder.
        case TRANSACTION_unregisterApplicationCallback:
        {
          data.enforceInterface(descriptor);
          com.baidu.veloce.pm.IApplicationCallback _arg0;
          _arg0 = com.baidu.veloce.pm.IApplicationCallback.Stub.asInterface(data.readStrongBinder());
          boolean _result = this.unregisterApplicationCallback(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Code 75 reads a package name, then a boolean sent as an int.
        case TRANSACTION_updateClassLoaderState:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.updateClassLoaderState(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Code 76, the highest, takes no arguments. The caller is blocked on this reply for as
        // long as the implementation takes.
        case TRANSACTION_waitForReady:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.waitForReady();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Codes outside 1 to 76 that Binder does not handle itself make onTransact return false,
        // which the caller's transact then returns.
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * The caller side for a remote binder. Every method obtains two pooled Parcels, writes the
     * token and arguments, and transacts with flags 0, waiting for the reply. It then rethrows any
     * reported exception through readException, reads the result, and recycles both Parcels in
     * finally.
     */
    private static class Proxy implements com.baidu.veloce.pm.IVeloceAppManager
    {
      /**
       * The remote binder. A Proxy never checks that it is alive, so a dead Stub process surfaces
       * as a RemoteException from transact.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      /**
       * Not declared by the interface; returns the token that starts every request.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * Writes 1 and the ProviderInfo, or just 0 for null, because the Stub reads the flag before
       * deciding whether to unparcel.
       */
      @Override public android.os.IBinder acquireProviderClient(android.content.pm.ProviderInfo info) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            // Flags 0 marks the object as an argument rather than a return value.
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_acquireProviderClient, _data, _reply, 0);
          // Must run before reading the result: an exception reply holds the exception where the
          // result would otherwise be.
          _reply.readException();
          // readStrongBinder returns null when the Stub wrote a null binder.
          _result = _reply.readStrongBinder();
        }
        finally {
          // finally returns both Parcels to the pool even when transact or readException throws. A
          // recycled Parcel must not be touched again.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes both strings in order. A void method still reads the reply so that remote
       * exceptions surface at the call.
       */
      @Override public void addApkPath(java.lang.String packageName, java.lang.String apkPath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(apkPath);
          mRemote.transact(Stub.TRANSACTION_addApkPath, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Reads the int only after the exception check, then recycles the Parcels before returning
       * the saved value.
       */
      @Override public int checkSignatures(java.lang.String pkg1, java.lang.String pkg2) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkg1);
          _data.writeString(pkg2);
          mRemote.transact(Stub.TRANSACTION_checkSignatures, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the observer as its binder, or a null binder when none is given; the Stub rebuilds
       * an interface from it.
       */
      @Override public void clearApplicationUserData(java.lang.String packageName, com.baidu.veloce.pm.IPackageDataObserver observer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeStrongBinder((((observer!=null))?(observer.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_clearApplicationUserData, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same request layout as clearApplicationUserData: the package name, then the observer's
       * binder.
       */
      @Override public void deleteApplicationCacheFiles(java.lang.String packageName, com.baidu.veloce.pm.IPackageDataObserver observer) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeStrongBinder((((observer!=null))?(observer.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_deleteApplicationCacheFiles, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Sends the package name and flags, and returns the remote int.
       */
      @Override public int deletePackage(java.lang.String packageName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_deletePackage, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes two flagged parcelables. The Bundle is serialized at this point, so edits the
       * caller makes to it afterwards are not seen remotely.
       */
      @Override public void dispatchActivityCreated(com.baidu.veloce.client.lifecycle.ActivityComponent activity, android.os.Bundle savedInstanceState) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((savedInstanceState!=null)) {
            _data.writeInt(1);
            savedInstanceState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityCreated, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * A null activity is sent as the flag 0 alone, with no object after it.
       */
      @Override public void dispatchActivityDestroyed(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityDestroyed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes one flagged ActivityComponent, then waits for the empty reply.
       */
      @Override public void dispatchActivityPaused(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityPaused, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same one-component layout as dispatchActivityPaused, sent with its own code.
       */
      @Override public void dispatchActivityResumed(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityResumed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * outState is only sent. The reply carries nothing back into it, so a remote implementation
       * cannot fill it for the caller.
       */
      @Override public void dispatchActivitySaveInstanceState(com.baidu.veloce.client.lifecycle.ActivityComponent activity, android.os.Bundle outState) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((outState!=null)) {
            _data.writeInt(1);
            outState.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivitySaveInstanceState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes a flagged component and transacts; readException is the only read from the reply.
       */
      @Override public void dispatchActivityStarted(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityStarted, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same as dispatchActivityStarted except for the transaction code.
       */
      @Override public void dispatchActivityStopped(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchActivityStopped, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes the component with writeToParcel flags 0, i.e. as an argument.
       */
      @Override public void dispatchBackgroundToForeground(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchBackgroundToForeground, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes one flagged component and returns once the remote implementation has finished.
       */
      @Override public void dispatchForegroundToBackground(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((activity!=null)) {
            _data.writeInt(1);
            activity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_dispatchForegroundToBackground, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Decodes the boolean by comparing the int with 0, so any non-zero value reads as true.
       */
      @Override public boolean forceStopPackage(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_forceStopPackage, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes the flagged ComponentName, then flags. On reply, flag 1 is followed by an
       * ActivityInfo, and flag 0 means null.
       */
      @Override public android.content.pm.ActivityInfo getActivityInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ActivityInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((componentName!=null)) {
            _data.writeInt(1);
            componentName.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getActivityInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ActivityInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * createTypedArrayList returns null when the Stub wrote a null list, so callers must handle
       * null as well as empty.
       */
      @Override public java.util.List<android.content.pm.PermissionGroupInfo> getAllPermissionGroups(int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.PermissionGroupInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getAllPermissionGroups, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.PermissionGroupInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Reads a string list; a null list and an empty list stay distinct.
       */
      @Override public java.util.List<java.lang.String> getAppAllApkPath(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_getAppAllApkPath, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends one string and returns one string, with null preserved both ways.
       */
      @Override public java.lang.String getAppClassLoaderPath(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_getAppClassLoaderPath, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Flag 1 in the reply is followed by an ApplicationInfo built through its CREATOR; flag 0
       * gives null.
       */
      @Override public android.content.pm.ApplicationInfo getApplicationInfo(java.lang.String packageName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ApplicationInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getApplicationInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ApplicationInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * The whole list arrives in one reply Parcel and is rebuilt element by element through
       * ApplicationInfo.CREATOR.
       */
      @Override public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplications(int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ApplicationInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getInstalledApplications, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ApplicationInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Like getInstalledApplications, but the elements are PackageInfo built through its CREATOR.
       */
      @Override public java.util.List<android.content.pm.PackageInfo> getInstalledPackages(int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.PackageInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getInstalledPackages, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.PackageInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the action string and reads an Intent behind a presence flag.
       */
      @Override public android.content.Intent getMatchingActivity(java.lang.String action) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.Intent _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          mRemote.transact(Stub.TRANSACTION_getMatchingActivity, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.Intent.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends only the token; the int is whatever the remote process computed.
       */
      @Override public int getMyPid() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getMyPid, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends no arguments and returns the remote string, which may be null.
       */
      @Override public java.lang.String getNextPreloadProcessName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getNextPreloadProcessName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the package name and flags, and reads back a flagged PackageInfo.
       */
      @Override public android.content.pm.PackageInfo getPackageInfo(java.lang.String packageName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.PackageInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getPackageInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.PackageInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes the pid as an int and reads the reply as a string list, which may be null.
       */
      @Override public java.util.List<java.lang.String> getPackageNameByPid(int pid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pid);
          mRemote.transact(Stub.TRANSACTION_getPackageNameByPid, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends an ActivityInfo behind a flag and reads an Intent back behind a flag.
       */
      @Override public android.content.Intent getPendingTargetActivityIntent(android.content.pm.ActivityInfo stub) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.Intent _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_getPendingTargetActivityIntent, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.Intent.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the group name and flags, and returns a PermissionGroupInfo or null.
       */
      @Override public android.content.pm.PermissionGroupInfo getPermissionGroupInfo(java.lang.String groupName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.PermissionGroupInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(groupName);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getPermissionGroupInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.PermissionGroupInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the name and flags, and returns a PermissionInfo or null.
       */
      @Override public android.content.pm.PermissionInfo getPermissionInfo(java.lang.String name, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.PermissionInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(name);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getPermissionInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.PermissionInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the pid and returns a single string.
       */
      @Override public java.lang.String getProcessNameByPid(int pid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pid);
          mRemote.transact(Stub.TRANSACTION_getProcessNameByPid, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the flagged ComponentName and flags, and returns a ProviderInfo or null.
       */
      @Override public android.content.pm.ProviderInfo getProviderInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ProviderInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((componentName!=null)) {
            _data.writeInt(1);
            componentName.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getProviderInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ProviderInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same request layout as getActivityInfo, but sent with the receiver code.
       */
      @Override public android.content.pm.ActivityInfo getReceiverInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ActivityInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((componentName!=null)) {
            _data.writeInt(1);
            componentName.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getReceiverInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ActivityInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the ActivityInfo behind a flag and reads a typed IntentFilter list.
       */
      @Override public java.util.List<android.content.IntentFilter> getReceiverIntentFilter(android.content.pm.ActivityInfo receiverInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.IntentFilter> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((receiverInfo!=null)) {
            _data.writeInt(1);
            receiverInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_getReceiverIntentFilter, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.IntentFilter.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the package name and flags, and reads a typed ActivityInfo list.
       */
      @Override public java.util.List<android.content.pm.ActivityInfo> getReceivers(java.lang.String packageName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ActivityInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getReceivers, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ActivityInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the flagged ComponentName and flags, and returns a ServiceInfo or null.
       */
      @Override public android.content.pm.ServiceInfo getServiceInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ServiceInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((componentName!=null)) {
            _data.writeInt(1);
            componentName.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_getServiceInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ServiceInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends one string and returns one string.
       */
      @Override public java.lang.String getStubProcessName(java.lang.String pluginProcessName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pluginProcessName);
          mRemote.transact(Stub.TRANSACTION_getStubProcessName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the ServiceInfo as a copy. The result is always a new object, even when it equals
       * the argument.
       */
      @Override public android.content.pm.ServiceInfo getTargetServiceInfo(android.content.pm.ServiceInfo stubInfo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ServiceInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((stubInfo!=null)) {
            _data.writeInt(1);
            stubInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_getTargetServiceInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ServiceInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends only the token and reads the boolean as a non-zero int.
       */
      @Override public boolean hasRunningVeloceActivity() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hasRunningVeloceActivity, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends a package name and reads back a boolean.
       */
      @Override public boolean hasUpdateClassLoader(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_hasUpdateClassLoader, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes packageName before processName, matching the Stub's read order.
       */
      @Override public int initProcess(java.lang.String packageName, java.lang.String processName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(processName);
          mRemote.transact(Stub.TRANSACTION_initProcess, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the callback as its binder, so the remote side can call back into this process after
       * this call returns.
       */
      @Override public void installPackage(java.lang.String path, int flags, com.baidu.veloce.pm.IAppInstallCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          _data.writeInt(flags);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_installPackage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Sends only the token and returns a boolean.
       */
      @Override public boolean isNoRunningVeloceApp() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isNoRunningVeloceApp, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the package name and reads the boolean back as an int.
       */
      @Override public boolean isVeloceAppPackage(java.lang.String pkg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkg);
          mRemote.transact(Stub.TRANSACTION_isVeloceAppPackage, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the package name and returns the remote boolean.
       */
      @Override public boolean killApplicationProcess(java.lang.String pkg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkg);
          mRemote.transact(Stub.TRANSACTION_killApplicationProcess, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same layout as killApplicationProcess, under its own code.
       */
      @Override public boolean killBackgroundProcesses(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_killBackgroundProcesses, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the pid and waits for an empty reply; the call is still synchronous.
       */
      @Override public void killProcess(int pid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pid);
          mRemote.transact(Stub.TRANSACTION_killProcess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Sends the package name and returns a boolean.
       */
      @Override public boolean needApacheClientLib(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          mRemote.transact(Stub.TRANSACTION_needApacheClientLib, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes info first, then stub, each behind its own flag.
       */
      @Override public void onActivityCreated(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onActivityCreated, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same two-ActivityInfo layout as onActivityCreated.
       */
      @Override public void onActivityDestory(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onActivityDestory, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes three flagged parcelables in the order info, stub, target.
       */
      @Override public void onActivtyOnNewIntent(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub, android.content.Intent target) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((target!=null)) {
            _data.writeInt(1);
            target.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onActivtyOnNewIntent, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes two flagged ServiceInfo values, info then stub.
       */
      @Override public void onServiceCreated(android.content.pm.ServiceInfo info, android.content.pm.ServiceInfo stub) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onServiceCreated, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Same layout as onServiceCreated.
       */
      @Override public void onServiceDestory(android.content.pm.ServiceInfo info, android.content.pm.ServiceInfo stub) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((stub!=null)) {
            _data.writeInt(1);
            stub.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onServiceDestory, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes two strings: the package, then the process.
       */
      @Override public void processStarted(java.lang.String targetPackageName, java.lang.String processName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(targetPackageName);
          _data.writeString(processName);
          mRemote.transact(Stub.TRANSACTION_processStarted, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Sends one string and reads a typed ProviderInfo list.
       */
      @Override public java.util.List<android.content.pm.ProviderInfo> queryContentProviders(java.lang.String processName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ProviderInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          mRemote.transact(Stub.TRANSACTION_queryContentProviders, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ProviderInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes both strings in parameter order and reads a typed ProviderInfo list.
       */
      @Override public java.util.List<android.content.pm.ProviderInfo> queryContentProvidersByProcess(java.lang.String processName, java.lang.String process) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ProviderInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          _data.writeString(process);
          mRemote.transact(Stub.TRANSACTION_queryContentProvidersByProcess, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ProviderInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes the flagged Intent, resolvedType (which may be null) and flags, and reads a
       * ResolveInfo list.
       */
      @Override public java.util.List<android.content.pm.ResolveInfo> queryIntentActivities(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ResolveInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_queryIntentActivities, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ResolveInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same request as queryIntentActivities, under its own code.
       */
      @Override public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ResolveInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_queryIntentContentProviders, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ResolveInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same three-argument request, and a ResolveInfo list comes back.
       */
      @Override public java.util.List<android.content.pm.ResolveInfo> queryIntentReceivers(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ResolveInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_queryIntentReceivers, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ResolveInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same request layout as the other intent queries.
       */
      @Override public java.util.List<android.content.pm.ResolveInfo> queryIntentServices(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.ResolveInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_queryIntentServices, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.ResolveInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the group and flags, and reads a typed PermissionInfo list.
       */
      @Override public java.util.List<android.content.pm.PermissionInfo> queryPermissionsByGroup(java.lang.String group, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<android.content.pm.PermissionInfo> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(group);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_queryPermissionsByGroup, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(android.content.pm.PermissionInfo.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the callback as its binder. Passing the same callback later to
       * unregisterApplicationCallback sends the same binder, which is what the remote side can
       * match.
       */
      @Override public boolean registerApplicationCallback(com.baidu.veloce.pm.IApplicationCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_registerApplicationCallback, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends only the token and waits for an empty reply.
       */
      @Override public void removeLoadingView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_removeLoadingView, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Writes three strings in the order targetPackage, targetProcess, stubProcess.
       */
      @Override public void reportMyProcessName(java.lang.String targetPackage, java.lang.String targetProcess, java.lang.String stubProcess) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(targetPackage);
          _data.writeString(targetProcess);
          _data.writeString(stubProcess);
          mRemote.transact(Stub.TRANSACTION_reportMyProcessName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Sends the name and flags, and returns a ProviderInfo or null.
       */
      @Override public android.content.pm.ProviderInfo resolveContentProvider(java.lang.String name, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ProviderInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(name);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_resolveContentProvider, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ProviderInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the Intent, type and flags, and reads back a single flagged ResolveInfo.
       */
      @Override public android.content.pm.ResolveInfo resolveIntent(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ResolveInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_resolveIntent, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ResolveInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Same as resolveIntent, under its own code.
       */
      @Override public android.content.pm.ResolveInfo resolveService(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ResolveInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeString(resolvedType);
          _data.writeInt(flags);
          mRemote.transact(Stub.TRANSACTION_resolveService, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ResolveInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes two flagged parcelables, then the two booleans as 1 or 0.
       */
      @Override public android.content.pm.ActivityInfo selectStubActivityInfo(android.content.pm.ActivityInfo targetInfo, android.content.Intent intent, boolean isFromPending, boolean isFromNotified) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ActivityInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((targetInfo!=null)) {
            _data.writeInt(1);
            targetInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((isFromPending)?(1):(0)));
          _data.writeInt(((isFromNotified)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_selectStubActivityInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ActivityInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the authority string and reads back a flagged ProviderInfo.
       */
      @Override public android.content.pm.ProviderInfo selectStubProviderInfo(java.lang.String authority) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ProviderInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(authority);
          mRemote.transact(Stub.TRANSACTION_selectStubProviderInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ProviderInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the process name and reads back a flagged ProviderInfo.
       */
      @Override public android.content.pm.ProviderInfo selectStubProviderInfoForProcessName(java.lang.String processName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ProviderInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(processName);
          mRemote.transact(Stub.TRANSACTION_selectStubProviderInfoForProcessName, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ProviderInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * A flagged ServiceInfo goes each way.
       */
      @Override public android.content.pm.ServiceInfo selectStubServiceInfo(android.content.pm.ServiceInfo info) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ServiceInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((info!=null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_selectStubServiceInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ServiceInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends a flagged Intent and reads back a flagged ServiceInfo.
       */
      @Override public android.content.pm.ServiceInfo selectStubServiceInfoByIntent(android.content.Intent intent) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.content.pm.ServiceInfo _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((intent!=null)) {
            _data.writeInt(1);
            intent.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_selectStubServiceInfoByIntent, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.content.pm.ServiceInfo.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the callback's binder, or null, and returns the remote boolean.
       */
      @Override public boolean unregisterApplicationCallback(com.baidu.veloce.pm.IApplicationCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_unregisterApplicationCallback, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes the boolean as 1 or 0 after the package name.
       */
      @Override public void updateClassLoaderState(java.lang.String packageName, boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeInt(((enabled)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_updateClassLoaderState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Blocks the calling thread until the remote side returns; on a main thread this stalls the
       * UI for the whole wait.
       */
      @Override public boolean waitForReady() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_waitForReady, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Code 1. Every code is FIRST_CALL_TRANSACTION plus the method's position in name order. A
     * caller and a Stub built from differing copies of this list would send and expect different
     * methods under the same number.
     */
    static final int TRANSACTION_acquireProviderClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_addApkPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_checkSignatures = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_clearApplicationUserData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_deleteApplicationCacheFiles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_deletePackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_dispatchActivityCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_dispatchActivityDestroyed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_dispatchActivityPaused = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_dispatchActivityResumed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_dispatchActivitySaveInstanceState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_dispatchActivityStarted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_dispatchActivityStopped = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_dispatchBackgroundToForeground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_dispatchForegroundToBackground = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_forceStopPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_getActivityInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_getAllPermissionGroups = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_getAppAllApkPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_getAppClassLoaderPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_getApplicationInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getInstalledApplications = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_getInstalledPackages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_getMatchingActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_getMyPid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_getNextPreloadProcessName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_getPackageInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_getPackageNameByPid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_getPendingTargetActivityIntent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getPermissionGroupInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_getPermissionInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_getProcessNameByPid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getProviderInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_getReceiverInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_getReceiverIntentFilter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_getReceivers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_getServiceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_getStubProcessName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_getTargetServiceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_hasRunningVeloceActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_hasUpdateClassLoader = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_initProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_installPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_isNoRunningVeloceApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_isVeloceAppPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_killApplicationProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    static final int TRANSACTION_killBackgroundProcesses = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
    static final int TRANSACTION_killProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
    static final int TRANSACTION_needApacheClientLib = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
    static final int TRANSACTION_onActivityCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
    static final int TRANSACTION_onActivityDestory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
    static final int TRANSACTION_onActivtyOnNewIntent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
    static final int TRANSACTION_onServiceCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
    static final int TRANSACTION_onServiceDestory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
    static final int TRANSACTION_processStarted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
    static final int TRANSACTION_queryContentProviders = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
    static final int TRANSACTION_queryContentProvidersByProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
    static final int TRANSACTION_queryIntentActivities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
    static final int TRANSACTION_queryIntentContentProviders = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
    static final int TRANSACTION_queryIntentReceivers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
    static final int TRANSACTION_queryIntentServices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
    static final int TRANSACTION_queryPermissionsByGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
    static final int TRANSACTION_registerApplicationCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
    static final int TRANSACTION_removeLoadingView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
    static final int TRANSACTION_reportMyProcessName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
    static final int TRANSACTION_resolveContentProvider = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
    static final int TRANSACTION_resolveIntent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
    static final int TRANSACTION_resolveService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 67);
    static final int TRANSACTION_selectStubActivityInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 68);
    static final int TRANSACTION_selectStubProviderInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 69);
    static final int TRANSACTION_selectStubProviderInfoForProcessName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 70);
    static final int TRANSACTION_selectStubServiceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 71);
    static final int TRANSACTION_selectStubServiceInfoByIntent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 72);
    static final int TRANSACTION_unregisterApplicationCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 73);
    static final int TRANSACTION_updateClassLoaderState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 74);
    /**
     * Code 76, the last one used, far below LAST_CALL_TRANSACTION.
     */
    static final int TRANSACTION_waitForReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 75);
  }
  /**
   * Implemented by Stub subclasses in the serving process; callers elsewhere reach it through the
   * Proxy, and any of these calls can throw RemoteException when the binder dies.
   */
  public android.os.IBinder acquireProviderClient(android.content.pm.ProviderInfo info) throws android.os.RemoteException;
  public void addApkPath(java.lang.String packageName, java.lang.String apkPath) throws android.os.RemoteException;
  public int checkSignatures(java.lang.String pkg1, java.lang.String pkg2) throws android.os.RemoteException;
  public void clearApplicationUserData(java.lang.String packageName, com.baidu.veloce.pm.IPackageDataObserver observer) throws android.os.RemoteException;
  public void deleteApplicationCacheFiles(java.lang.String packageName, com.baidu.veloce.pm.IPackageDataObserver observer) throws android.os.RemoteException;
  public int deletePackage(java.lang.String packageName, int flags) throws android.os.RemoteException;
  public void dispatchActivityCreated(com.baidu.veloce.client.lifecycle.ActivityComponent activity, android.os.Bundle savedInstanceState) throws android.os.RemoteException;
  public void dispatchActivityDestroyed(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchActivityPaused(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchActivityResumed(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchActivitySaveInstanceState(com.baidu.veloce.client.lifecycle.ActivityComponent activity, android.os.Bundle outState) throws android.os.RemoteException;
  public void dispatchActivityStarted(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchActivityStopped(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchBackgroundToForeground(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public void dispatchForegroundToBackground(com.baidu.veloce.client.lifecycle.ActivityComponent activity) throws android.os.RemoteException;
  public boolean forceStopPackage(java.lang.String packageName) throws android.os.RemoteException;
  public android.content.pm.ActivityInfo getActivityInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.PermissionGroupInfo> getAllPermissionGroups(int flags) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getAppAllApkPath(java.lang.String packageName) throws android.os.RemoteException;
  public java.lang.String getAppClassLoaderPath(java.lang.String packageName) throws android.os.RemoteException;
  public android.content.pm.ApplicationInfo getApplicationInfo(java.lang.String packageName, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ApplicationInfo> getInstalledApplications(int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.PackageInfo> getInstalledPackages(int flags) throws android.os.RemoteException;
  public android.content.Intent getMatchingActivity(java.lang.String action) throws android.os.RemoteException;
  public int getMyPid() throws android.os.RemoteException;
  public java.lang.String getNextPreloadProcessName() throws android.os.RemoteException;
  public android.content.pm.PackageInfo getPackageInfo(java.lang.String packageName, int flags) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getPackageNameByPid(int pid) throws android.os.RemoteException;
  public android.content.Intent getPendingTargetActivityIntent(android.content.pm.ActivityInfo stub) throws android.os.RemoteException;
  public android.content.pm.PermissionGroupInfo getPermissionGroupInfo(java.lang.String groupName, int flags) throws android.os.RemoteException;
  public android.content.pm.PermissionInfo getPermissionInfo(java.lang.String name, int flags) throws android.os.RemoteException;
  public java.lang.String getProcessNameByPid(int pid) throws android.os.RemoteException;
  public android.content.pm.ProviderInfo getProviderInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException;
  public android.content.pm.ActivityInfo getReceiverInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.IntentFilter> getReceiverIntentFilter(android.content.pm.ActivityInfo receiverInfo) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ActivityInfo> getReceivers(java.lang.String packageName, int flags) throws android.os.RemoteException;
  public android.content.pm.ServiceInfo getServiceInfo(android.content.ComponentName componentName, int flags) throws android.os.RemoteException;
  public java.lang.String getStubProcessName(java.lang.String pluginProcessName) throws android.os.RemoteException;
  public android.content.pm.ServiceInfo getTargetServiceInfo(android.content.pm.ServiceInfo stubInfo) throws android.os.RemoteException;
  public boolean hasRunningVeloceActivity() throws android.os.RemoteException;
  public boolean hasUpdateClassLoader(java.lang.String packageName) throws android.os.RemoteException;
  public int initProcess(java.lang.String packageName, java.lang.String processName) throws android.os.RemoteException;
  /**
   * Returns before any later install result; results sent afterwards arrive through the callback.
   */
  public void installPackage(java.lang.String path, int flags, com.baidu.veloce.pm.IAppInstallCallback callback) throws android.os.RemoteException;
  public boolean isNoRunningVeloceApp() throws android.os.RemoteException;
  public boolean isVeloceAppPackage(java.lang.String pkg) throws android.os.RemoteException;
  public boolean killApplicationProcess(java.lang.String pkg) throws android.os.RemoteException;
  public boolean killBackgroundProcesses(java.lang.String packageName) throws android.os.RemoteException;
  public void killProcess(int pid) throws android.os.RemoteException;
  public boolean needApacheClientLib(java.lang.String packageName) throws android.os.RemoteException;
  public void onActivityCreated(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub) throws android.os.RemoteException;
  public void onActivityDestory(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub) throws android.os.RemoteException;
  public void onActivtyOnNewIntent(android.content.pm.ActivityInfo info, android.content.pm.ActivityInfo stub, android.content.Intent target) throws android.os.RemoteException;
  public void onServiceCreated(android.content.pm.ServiceInfo info, android.content.pm.ServiceInfo stub) throws android.os.RemoteException;
  public void onServiceDestory(android.content.pm.ServiceInfo info, android.content.pm.ServiceInfo stub) throws android.os.RemoteException;
  public void processStarted(java.lang.String targetPackageName, java.lang.String processName) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ProviderInfo> queryContentProviders(java.lang.String processName) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ProviderInfo> queryContentProvidersByProcess(java.lang.String processName, java.lang.String process) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ResolveInfo> queryIntentActivities(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ResolveInfo> queryIntentContentProviders(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ResolveInfo> queryIntentReceivers(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.ResolveInfo> queryIntentServices(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public java.util.List<android.content.pm.PermissionInfo> queryPermissionsByGroup(java.lang.String group, int flags) throws android.os.RemoteException;
  /**
   * The callback object must be a Stub, or a Proxy for one, so that asBinder gives something
   * writeStrongBinder can send.
   */
  public boolean registerApplicationCallback(com.baidu.veloce.pm.IApplicationCallback callback) throws android.os.RemoteException;
  public void removeLoadingView() throws android.os.RemoteException;
  public void reportMyProcessName(java.lang.String targetPackage, java.lang.String targetProcess, java.lang.String stubProcess) throws android.os.RemoteException;
  public android.content.pm.ProviderInfo resolveContentProvider(java.lang.String name, int flags) throws android.os.RemoteException;
  public android.content.pm.ResolveInfo resolveIntent(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public android.content.pm.ResolveInfo resolveService(android.content.Intent intent, java.lang.String resolvedType, int flags) throws android.os.RemoteException;
  public android.content.pm.ActivityInfo selectStubActivityInfo(android.content.pm.ActivityInfo targetInfo, android.content.Intent intent, boolean isFromPending, boolean isFromNotified) throws android.os.RemoteException;
  public android.content.pm.ProviderInfo selectStubProviderInfo(java.lang.String authority) throws android.os.RemoteException;
  public android.content.pm.ProviderInfo selectStubProviderInfoForProcessName(java.lang.String processName) throws android.os.RemoteException;
  public android.content.pm.ServiceInfo selectStubServiceInfo(android.content.pm.ServiceInfo info) throws android.os.RemoteException;
  public android.content.pm.ServiceInfo selectStubServiceInfoByIntent(android.content.Intent intent) throws android.os.RemoteException;
  public boolean unregisterApplicationCallback(com.baidu.veloce.pm.IApplicationCallback callback) throws android.os.RemoteException;
  public void updateClassLoaderState(java.lang.String packageName, boolean enabled) throws android.os.RemoteException;
  /**
   * Declared last, matching code 76.
   */
  public boolean waitForReady() throws android.os.RemoteException;
}
