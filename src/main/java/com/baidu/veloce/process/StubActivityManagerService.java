/*
 * Maps components of hosted apps (activities, content providers, services) onto stub components
 * that the host declares, and keeps the record of which stub processes are in use. Most of that
 * record lives in the RunningProcessManager held in stubRouter. Each selection first picks a stub
 * process name and then picks a component from that process's stub list. Activity selection also
 * reports the chosen stub back through onTargetStart. Bind, unbind, removal and process-death
 * callbacks are forwarded to stubRouter so later selections see current state. init loads
 * stubRouter from the context, and isReady reports its readiness.
 */
package com.baidu.veloce.process;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.cache.VeloceAppCache;
import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.pm.IApplicationCallback;
import com.baidu.veloce.pm.VeloceAppManagerImpl;
import com.baidu.veloce.stub.ActivityStub;
import com.baidu.veloce.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StubActivityManagerService extends BaseActivityManagerService {

    /**
     * Holds the state of the stub processes; every selection, lifecycle callback and query in this
     * class reads or updates it.
     */
    private RunningProcessManager stubRouter = new RunningProcessManager();

    private static final String TAG = "VeloceActivityManagerService";
    public StubActivityManagerService(Context context) {
        super(context);
    }

    /**
     * Carries the failure reason as the cause of the RemoteException, so a caller unwrapping the
     * cause can see why no stub was chosen.
     */
    private RemoteException createRemoteException(String what) {
        RemoteException remoteException = new RemoteException();
        remoteException.initCause(new RuntimeException(what));
        return remoteException;
    }

    @Override
    public Intent getStubIntent(ActivityInfo activityInfo) {
        return stubRouter.createIntent(activityInfo);
    }

    /**
     * Resolves a stub activity in four steps: a fixed redirect for two Swan entry activities,
     * choice of a stub process, the target's orientation, then a scan of that process's stubs. A
     * stub counts only if its launch mode equals the target's, and a non-standard stub must also
     * pass canReuseActivity. scrOntention is passed to getActivities to pick which stub list is
     * scanned. Being synchronized keeps two selections from interleaving their onTargetStart
     * updates.
     */
    @Override
    public synchronized ActivityInfo selectStubActivityInfo2(int stubPid, int clientCallingUid, ActivityInfo targetActivity,
                                                            Intent myIntent, boolean scrOntention, boolean useStubPid) throws RemoteException {
        VeloceLog.debug(TAG, "@ProcM:selectStubActivityInfo():callingUid="+clientCallingUid + " callingStubPid=" + stubPid
                                          +" appPacakge=" + targetActivity.packageName
                                          + " targetActvity=" + targetActivity.name
                                          + " targetProcess=" + targetActivity.processName
                                          + " targetActivityScreenOrientation " + targetActivity.screenOrientation);
        // Swan entry activities go to the P00 no-history stub.
        if (TextUtils.equals(targetActivity.packageName, "com.baidu.swan")
                && (TextUtils.equals(targetActivity.name, "com.baidu.swan.activity.SwanEntryActivity")
                || TextUtils.equals(targetActivity.name, "com.baidu.swan.apps.SwanAppLauncherActivity"))) {
            // If resolving the no-history stub throws, the error is logged and the Swan activity
            // falls through to normal selection.
            ComponentName p00 = new ComponentName(VeloceConfig.getInstance().getContext(),
                                                  ActivityStub.P00.NoHistoryActivity.class);
            try {
                ActivityInfo p00Info = VeloceConfig.getInstance().getContext().getPackageManager().getActivityInfo(
                                    p00, 0);
                return p00Info;
            } catch (Exception e) {
                VeloceLog.error(TAG, e);
            }
        }

        String targetProcess = targetActivity.processName;
        String selectStubProcess = "";
        // With useStubPid set, the stub process the caller already runs in is reused; an empty
        // name from that lookup falls back to routing by package and target process.
        if (useStubPid){
            selectStubProcess = stubRouter.getStubProcessName(stubPid);
        }
        if(TextUtils.isEmpty(selectStubProcess)){
            selectStubProcess = stubRouter.selectStubProcess2(targetActivity.packageName, targetProcess);
        }

        VeloceLog.debug(TAG, "@ProcM:selectStubActivityInfo():selectStubProcess="+selectStubProcess);

        // Reduces orientation to three values. A landscape target gives LANDSCAPE, a portrait one
        // gives PORTRAIT, anything else stays UNSPECIFIED, and only a stub with that same value
        // counts as a perfect match.
        int selectActivityScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if(ScreenUtil.isLandscape(targetActivity)){
            selectActivityScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }else if(ScreenUtil.isPortrait(targetActivity)){
            selectActivityScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // Checked only after orientation is computed; an empty name at this point means neither
        // lookup found a process.
        if (TextUtils.isEmpty(selectStubProcess)) {
            throw createRemoteException("Opps! No available process");
        }

        List<ActivityInfo> stubActivities = stubRouter.getActivities(selectStubProcess, scrOntention);

        ActivityInfo targetStubActivity;
        List<ActivityInfo> spareStubActivityInfos = new ArrayList<>();
        // Returns on the first perfect match and keeps every other eligible stub as a spare, in
        // list order. Example: a standard portrait target scanned against [standard landscape,
        // standard portrait] puts the first stub into spares and returns the second.
        for (ActivityInfo stubActivity : stubActivities) {
            if (stubActivity.launchMode != targetActivity.launchMode) {
                continue;
            }
            if (stubActivity.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                if (stubActivity.screenOrientation == selectActivityScreenOrientation) {
                    //Perfect match
                    targetStubActivity = stubActivity;

                    // The launch is recorded in stubRouter before the stub is handed back, so the
                    // router knows which target this stub now carries.
                    stubRouter.onTargetStart(selectStubProcess, targetProcess, targetStubActivity, targetActivity, myIntent);
                    return targetStubActivity;
                } else {
                    spareStubActivityInfos.add(stubActivity);
                }
            } else if ( stubRouter.canReuseActivity(stubActivity, targetActivity) ) {
                if (stubActivity.screenOrientation == selectActivityScreenOrientation) {
                    //Perfect match
                    targetStubActivity = stubActivity;

                    stubRouter.onTargetStart(selectStubProcess, targetProcess, targetStubActivity, targetActivity, myIntent);
                    return targetStubActivity;
                } else {
                    spareStubActivityInfos.add(stubActivity);
                }
            }
        }
        // When no stub has the right orientation, the first eligible stub is used anyway, and its
        // orientation differs from the target's.
        if (spareStubActivityInfos.size() > 0) {
            targetStubActivity = spareStubActivityInfos.get(0);
            stubRouter.onTargetStart(selectStubProcess, targetProcess, targetStubActivity, targetActivity, myIntent);
            return targetStubActivity;
        }

        throw createRemoteException("Opps! No available stub!");
    }

    @Override
    public synchronized ProviderInfo selectStubProviderInfo2(int stubPid, int clientCallingUid,
                                                             String packName, String processName)
        throws RemoteException {
        VeloceLog.debug(TAG, "@ProcM:selectStubProviderInfo():callingUid=" + clientCallingUid + " stubPid=" + stubPid + " targetPackageName="
                                          + packName + " targetProcessName=" + processName);
        // Unlike activity selection, the caller's stub pid is never reused; the process is always
        // chosen from the package and process names, and the first stub provider of that process
        // is returned.
        String selectStubProcess = stubRouter.selectStubProcess2(packName, processName);
        VeloceLog.debug(TAG, "@ProcM:selectStubProviderInfo():selectStubProcess=" + selectStubProcess);
        if (TextUtils.isEmpty(selectStubProcess)) {
            throw createRemoteException("Opps! No available process");
        }

        List<ProviderInfo> providers = stubRouter.getProviders(selectStubProcess);

        if (providers.isEmpty()) {
            throw createRemoteException("Opps! No available stub!");
        }

        return providers.get(0);
    }

    @Override
    public ProviderInfo selectStubProviderInfoForProcessName2(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            if (stubRouter.isStubProcess(processName)) {
                String selectStubProcessName = processName;
                VeloceLog.debug(TAG, "@ProcM:selectStubProviderInfoForProcessName():selectStubProcessName=" + selectStubProcessName);
                List<ProviderInfo> providers = stubRouter.getProviders(selectStubProcessName);
                if (!providers.isEmpty()) {
                    return providers.get(0);
                }
            }
        }
        return null;
    }

    @Override
    public synchronized ServiceInfo selectStubServiceInfo2(int stubPid, int clientCallingUid,
                                                          ServiceInfo targetServiceInfo)
         throws RemoteException {
        // Routes by the service's package and process name, then returns the first stub service
        // declared for the chosen process.
        VeloceLog.debug(TAG, "@ProcM:selectStubServiceInfo():callingUid=" + clientCallingUid + " stubPid=" + stubPid +
                                          " appPacakge=" + targetServiceInfo.packageName
                                          + " targetService=" + targetServiceInfo.name
                                          + " targetProcess=" + targetServiceInfo.processName);
        String targetProcess = targetServiceInfo.processName;
        String selectStubProcess = stubRouter.selectStubProcess2(targetServiceInfo.packageName, targetProcess);
        VeloceLog.debug(TAG, "@ProcM:selectStubServiceInfo():selectStubProcess="+selectStubProcess);
        if (TextUtils.isEmpty(selectStubProcess)) {
            throw createRemoteException("Opps! No available process");
        }
        List<ServiceInfo> services = stubRouter.getServices(selectStubProcess);
        if (services.isEmpty()) {
            throw createRemoteException("Opps! No available stub!");
        }
        return services.get(0);
    }

    @Override
    public List<String> getStubProcessNames(int appPid) {
        // Always returns a one-element list holding whatever getAppPackageByPid yields for the
        // pid, even null.
        List<String> list = new ArrayList<>();
        list.add(stubRouter.getAppPackageByPid(appPid));
        return list;
    }

    @Override
    public void onProcessStateChanged(int uid, int pid) {
        super.onProcessStateChanged(uid, pid);
        // Runs the base class handling first, then lets stubRouter update its records for the uid
        // and pid.
        stubRouter.onProcessDied2(uid, pid);
    }

    @Override
    public ServiceInfo findServiceInfo(int pid, int type, ServiceInfo serviceInfo) {
        // Always returns null, whatever pid, type or service is given.
        return null;
    }

    @Override
    public void onActivityBound(int pid, int appPid, ActivityInfo clientActivity, ActivityInfo stubActivity) {
        // Records the pairing of the client activity with its stub so that stubRouter tracks what
        // runs in the pid.
        stubRouter.registerActivityProcess(pid, appPid, clientActivity, stubActivity);
    }

    @Override
    public void onActivityBoundWithIntent(int pid, int appPid,
                                          ActivityInfo clientActivity, ActivityInfo stubActivity, Intent stubIntent) {
        // The stub intent is not used; registration is the same as in onActivityBound.
        stubRouter.registerActivityProcess(pid, appPid, clientActivity, stubActivity);
    }

    @Override
    public void onServiceBound(int pid, int appPid, ServiceInfo client, ServiceInfo stub) {
        stubRouter.registerServiceProcess(pid, appPid, client, stub);
    }

    @Override
    public void onStubPackageBound(int pid, int appPid, String packName, String packProcess, String className) {
    }

    @Override
    public void onComponentRemoved(ActivityComponent activityComponent) {
        if (activityComponent != null) {
            // A null component is ignored; otherwise only its package name is passed on.
            stubRouter.onBackgroundToForeground2(activityComponent.packageName);
        }
    }

    @Override
    public ProcessRecord getStubProcess(int pid) {
        return stubRouter.getStubProcess(pid);
    }

    @Override
    public ProcessRecord getStubProcessByName(String stubProcessName) {
        return stubRouter.findProcessRecordByName(stubProcessName);
    }

    @Override
    public String findAvailableProcessName() {
        List<String> processNames = stubRouter.getStubProcesses();
        if ( processNames != null ) {
            Iterator<String> it = processNames.iterator();
            while ( it.hasNext() ) {
                String processName = it.next();

                if ( stubRouter != null ) {
                    if ( !stubRouter.isStubProcess(processName) && !processName.endsWith(":Veloce") ) {
                        return processName;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onActivityUnbound(int id, int appPid, ActivityInfo clientActivity, ActivityInfo stubActivity) {
        stubRouter.unregisterActivityProcess(id, appPid, clientActivity, stubActivity);
    }

    @Override
    public void onServiceUnbound(int id, int appPid, ServiceInfo clientService, ServiceInfo stubService) {
        stubRouter.unregisterServiceProcess(id, appPid, clientService, stubService);
    }

    @Override
    public void onStubPackageUnbound(int id, int appPid, String packName, String packProcess, String className) {
        // The base class is updated first, then the same five values are forwarded to
        // stubRouter.onProcessStart2.
        super.onStubPackageUnbound(id, appPid, packName, packProcess, className);
        stubRouter.onProcessStart2(id, appPid, packName, packProcess, className);
    }

    @Override
    public void onComponentAdded(ActivityComponent activityComponent) {
        super.onComponentAdded(activityComponent);
    }

    @Override
    public String getStubProcessNameForPid(int stubPid) {
        return stubRouter.getTargetProcessName(stubPid);
    }

    @Override
    public void onStubPackageRemoved(int pid, int appPid, String packName, String packProcess, String packPath) {
        // The pid, package, process and path are forwarded unchanged to stubRouter.updateProcess.
        stubRouter.updateProcess(pid, appPid, packName, packProcess, packPath);
    }

    @Override
    public boolean hasStubProcesses() {
        // True once stubRouter's process map holds at least one entry.
        return !stubRouter.isProcessMapEmpty();
    }

    @Override
    public void init(VeloceAppManagerImpl appManager) throws PackageManager.NameNotFoundException {
        // The base class initialises first, because VeloceAppCache and stubRouter both use the
        // inherited context field.
        super.init(appManager);
        VeloceAppCache.init(context);
        stubRouter.init(context);
    }

    @Override
    public boolean isReady() {
        // Reports false when stubRouter is null rather than throwing.
        return stubRouter != null ? stubRouter.isReady() : false;
    }

    @Override
    public boolean registerApplicationCallback2(int pid, int clientPid, IApplicationCallback callback) {
        VeloceLog.info(TAG, "registerApplicationCallback():callingUid =" + clientPid + " callingPid=" + pid);
        return super.registerApplicationCallback2(pid, clientPid, callback);
    }

    @Override
    public void reset() {
        // Clears the router's state before the base class resets, so neither keeps records of
        // processes from before the reset.
        stubRouter.reset();
        stubRouter.clear();
        super.reset();
    }

    @Override
    public void onProcessDied(int pid) {
        super.onProcessDied(pid);
        // No uid is known here, so -1 is passed in its place.
        stubRouter.onProcessDied2(-1, pid);
    }

}
