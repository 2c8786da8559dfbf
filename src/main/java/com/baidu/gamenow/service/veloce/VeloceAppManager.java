/*
 * Holds, per package, the veloce game records and two listener lists that VeloceLauncher
 * dispatches download and install results to. Records live in a concurrent map keyed by package
 * name. Listeners sit in copy-on-write lists, so dispatch can iterate while listeners remove
 * themselves.
 */
package com.baidu.gamenow.service.veloce;

import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's veloce games by package: their package records, and the listeners told about their
 * downloads and installs.
 */
public final class VeloceAppManager {
    /**
     * ConcurrentHashMap rejects null keys, so lookups and removals guard against a null name. A
     * record whose package name is null makes putVeloceAppInfo throw NullPointerException.
     */
    private final Map<String, VeloceAppInfo> apps = new ConcurrentHashMap<>();
    /**
     * A loop over this list sees a snapshot, so a listener that removes itself during a callback,
     * as VeloceGameRunner's do, does not disturb the loop.
     */
    private final List<IVeloceAppDownloadCallBack> downloadCallBacks = new CopyOnWriteArrayList<>();
    private final List<IVeloceAppInstallCallBack> installCallBacks = new CopyOnWriteArrayList<>();

    /** Null for a package the app has no record of. */
    public VeloceAppInfo getVeloceAppInfo(String packageName) {
        return packageName == null ? null : apps.get(packageName);
    }

    public void putVeloceAppInfo(VeloceAppInfo info) {
        apps.put(info.getPackageName(), info);
    }

    public void removeVeloceAppInfo(String packageName) {
        if (packageName != null) {
            apps.remove(packageName);
        }
    }

    /** A listener is kept once. */
    public void addCallBack(IVeloceAppDownloadCallBack callBack) {
        if (callBack != null && !downloadCallBacks.contains(callBack)) {
            downloadCallBacks.add(callBack);
        }
    }

    public void addCallBack(IVeloceAppInstallCallBack callBack) {
        if (callBack != null && !installCallBacks.contains(callBack)) {
            installCallBacks.add(callBack);
        }
    }

    public void removeCallBack(IVeloceAppDownloadCallBack callBack) {
        downloadCallBacks.remove(callBack);
    }

    public void removeCallBack(IVeloceAppInstallCallBack callBack) {
        installCallBacks.remove(callBack);
    }

    /**
     * Returns the live list, not a copy; VeloceLauncher iterates it to dispatch.
     */
    public List<IVeloceAppDownloadCallBack> getDownloadCallBacks() {
        return downloadCallBacks;
    }

    public List<IVeloceAppInstallCallBack> getInstallCallBacks() {
        return installCallBacks;
    }
}
