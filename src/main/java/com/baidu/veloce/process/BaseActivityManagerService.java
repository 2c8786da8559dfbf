package com.baidu.veloce.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.pm.IApplicationCallback;
import com.baidu.veloce.pm.VeloceAppManagerImpl;
import com.baidu.veloce.pm.pkg.CardType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity manager side of the package manager service: the application callbacks of the
 * clients. The records of the stub processes that run hosted apps, and choosing stub components,
 * need the stubs declared in the manifest, which StubActivityManagerService adds; this base has
 * none and refuses such requests.
 */
public abstract class BaseActivityManagerService {
    protected final Context context;
    protected VeloceAppManagerImpl appManager;
    private final Map<Integer, IApplicationCallback> mCallbacks = new HashMap<>();

    public BaseActivityManagerService(Context context) {
        this.context = context;
    }

    public void init(VeloceAppManagerImpl appManager) throws PackageManager.NameNotFoundException {
        this.appManager = appManager;
    }

    public synchronized void reset() {
        mCallbacks.clear();
    }

    /**
     * The record of a stub process, created when first asked for.
     */
    public abstract ProcessRecord getStubProcess(int pid);

    /**
     * The record running the hosted process of that name, null when none does.
     */
    public abstract ProcessRecord getStubProcessByName(String processName);

    /**
     * The hosted packages loaded in the process, empty when unknown.
     */
    public abstract List<String> getStubProcessNames(int pid);

    /**
     * The hosted process name that the stub process runs.
     */
    public abstract String getStubProcessNameForPid(int pid);

    /**
     * A stub process now runs the hosted process of the package.
     */
    public void onStubPackageBound(int pid, int uid, String packageName, String processName,
                                   String stubProcessName) {
    }

    public void onStubPackageUnbound(int pid, int uid, String packageName, String processName,
                                     String stubProcessName) {
    }

    /**
     * A package file was taken away from a running process; the stub manager tracks files.
     */
    public void onStubPackageRemoved(int pid, int uid, String packageName, String processName, String path) {
    }

    public abstract boolean hasStubProcesses();

    /**
     * True when no hosted process runs.
     */
    public abstract boolean isReady();

    public synchronized void onProcessDied(int pid) {
        mCallbacks.remove(pid);
    }

    /**
     * The process's client binder died.
     */
    public void onProcessStateChanged(int uid, int pid) {
        onProcessDied(pid);
    }

    public synchronized boolean registerApplicationCallback2(int pid, int uid, IApplicationCallback callback) {
        mCallbacks.put(pid, callback);
        return true;
    }

    public synchronized boolean unregisterApplicationCallback2(int pid, int uid, IApplicationCallback callback) {
        return mCallbacks.remove(pid) != null;
    }

    /** An activity went to the background. */
    public void onComponentAdded(ActivityComponent activity) {
    }

    /** An activity came to the foreground. */
    public void onComponentRemoved(ActivityComponent activity) {
    }

    /**
     * A package was installed; the stub manager indexes its components.
     */
    public void addCachedPackage(Map<String, CardType> cache, CardType card, String packageName) {
    }

    /**
     * A package was deleted.
     */
    public void removeCachedPackage(Map<String, CardType> cache, CardType card, String packageName) {
    }

    public void onActivityBound(int pid, int uid, ActivityInfo activity, ActivityInfo stub) {
    }

    public void onActivityBoundWithIntent(int pid, int uid, ActivityInfo activity, ActivityInfo stub, Intent intent) {
    }

    public void onActivityUnbound(int pid, int uid, ActivityInfo activity, ActivityInfo stub) {
    }

    public void onServiceBound(int pid, int uid, ServiceInfo service, ServiceInfo stub) {
    }

    public void onServiceUnbound(int pid, int uid, ServiceInfo service, ServiceInfo stub) {
    }

    public Intent getStubIntent(ActivityInfo stub) {
        return null;
    }

    public ServiceInfo findServiceInfo(int pid, int uid, ServiceInfo stub) {
        return null;
    }

    public String findAvailableProcessName() {
        return null;
    }

    public ActivityInfo selectStubActivityInfo2(int pid, int uid, ActivityInfo target, Intent intent,
                                                boolean useDialog, boolean useStubPid) throws RemoteException {
        throw new RemoteException("no stub activity");
    }

    public ProviderInfo selectStubProviderInfo2(int pid, int uid, String packageName, String processName)
            throws RemoteException {
        throw new RemoteException("no stub provider");
    }

    public ProviderInfo selectStubProviderInfoForProcessName2(String processName) {
        return null;
    }

    public ServiceInfo selectStubServiceInfo2(int pid, int uid, ServiceInfo target) throws RemoteException {
        throw new RemoteException("no stub service");
    }
}
