/*
 * Tracks which stub process hosts which launched app, and decides when to finish and kill those
 * processes. Three static tables are shared by every instance. processesByPid holds records of
 * running processes. targetProcesses holds records chosen by selectStubProcess2 or
 * registerTargetProcess before their process starts. recentApps orders app records from oldest, at
 * index 0, to latest, at the end. onProcessStart2 moves a target from the pending table into
 * processesByPid and records the app; onProcessDied2 removes the record, marks its stub IDLE and
 * runs runProcessGC. init must run first, because the GC, the memory check and the stub-state
 * calls all read the stored context.
 */
package com.baidu.veloce.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.client.lifecycle.ActivityComponent;
import com.baidu.veloce.server.lifecycle.LifecycleHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RunningProcessManager {

    /**
     * Per-instance registry of stub processes. A stub moves to SELECTED in registerTargetProcess,
     * to USED in onProcessStart2 and to IDLE in removeProcessRecord.
     */
    private StubProcessRegistry stubPool = new StubProcessRegistry();

    /**
     * Pending records keyed by target process name. An entry lives from registerTargetProcess
     * until onProcessStart2 or reset removes it, and it counts toward the runProcessGC threshold.
     */
    private static ConcurrentHashMap<String, ProcessRecord> targetProcesses =
            new ConcurrentHashMap<String, ProcessRecord>();

    /**
     * New apps are appended, and moving an app to the end marks it as latest, so index 0 is always
     * the first candidate for recycling.
     */
    private static List<AppRecord> recentApps = Collections.synchronizedList(new ArrayList<AppRecord>());

    /**
     * Filled by the register, update and start callbacks. A single pid is removed when its process
     * dies; the whole map is cleared when recentApps becomes empty.
     */
    private static ConcurrentHashMap<Integer, ProcessRecord> processesByPid =
            new ConcurrentHashMap<Integer, ProcessRecord>(12);

    /**
     * Compare the list of application processes based on
     * the importance of the process.
     */
    private static final Comparator<ActivityManager.RunningAppProcessInfo> importanceComparator =
            new Comparator<ActivityManager.RunningAppProcessInfo>() {
                @Override
                public int compare(ActivityManager.RunningAppProcessInfo lhs, ActivityManager.RunningAppProcessInfo rhs) {
                    // Returns -1, 0 or 1 by ascending importance value, so runProcessGC visits
                    // smaller values such as IMPORTANCE_SERVICE before larger ones such as
                    // IMPORTANCE_EMPTY.
                    if (lhs.importance == rhs.importance) {
                        return 0;
                    } else if (lhs.importance > rhs.importance) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            };

    protected Context context;

    /**
     * Must run before the GC and selection methods, which read this.context. Stub loading can
     * throw NameNotFoundException, in which case the context is already stored.
     */
    public void init(Context context) throws PackageManager.NameNotFoundException {
        this.context = context;
        this.stubPool.loadStubs(context);
    }

    boolean isProcessNameValid(String pname) {
        return ProcessUtils.isValidProcessName(pname);
    }

    /**
     * A process is killable only when it runs under this app's uid, is not the calling process,
     * has a valid name, is not the stub of a pending target, and does not end with ":Veloce".
     */
    private boolean isKillable(ActivityManager.RunningAppProcessInfo info) {
        return info.uid == Process.myUid()
                && info.pid != Process.myPid()
                && isProcessNameValid(info.processName)
                && !isStubProcessRunning(info.processName)
                && !info.processName.endsWith(":Veloce");
    }

    /**
     * Asks the hosted client to finish its activities, then schedules a forced kill. The kill is
     * delayed by 500 ms in killProcess, which gives the finish call time to run. Any Throwable is
     * logged, so one failing process does not stop a loop over several.
     */
    private synchronized void forceGc(int pid, String processName) {
        try {
            VeloceLog.warn("RunningProcessManager",
                    String.format("forceGc():force recycle process(pid=%s, processName=%s)", pid, processName));
            finishActivities(pid);
            killProcess(pid, true);
        } catch (Throwable e) {
            VeloceLog.error("RunningProcessManager", "error on forceGc", e);
        }
    }

    /**
     * Force-kills the running processes of the given app unless it is the latest app in
     * recentApps. Null or empty packages are ignored. The app is not removed from recentApps here;
     * that happens later through onProcessDied2 and removeProcessRecord.
     */
    private void recycleOldestApp(AppRecord app) {
        if (app == null
                || TextUtils.isEmpty(app.packageName)) {
            return;
        }

        AppRecord latestApp = getLatestApp();

        // 当前active的app非自己
        if (latestApp != null
                && !TextUtils.isEmpty(latestApp.packageName)
                && TextUtils.equals(latestApp.packageName, app.packageName)) {
            return;
        }

        VeloceLog.debug("RunningProcessManager", "@ProcM:recycleOldestAppProcess():app=" + app.packageName);

        // getRecordsByPackage returns at most one record, so each call kills at most one process
        // of the package. The stub name is passed only for logging.
        List<ProcessRecord> oldAppProcesses = getRecordsByPackage(app.packageName);
        if (oldAppProcesses != null && oldAppProcesses.size() > 0) {
            for (ProcessRecord p : oldAppProcesses) {
                forceGc(p.pid, p.stubProcess);
            }
        }


    }

    /**
     * Compares the recorded activity name of the package and process with the given string. It
     * returns false when no component is found or the lookup throws; the exception is only logged.
     */
    private boolean hasComponentWithAffinity(String packageName, String processName, String affinity) {
        try {
            ActivityComponent activity = LifecycleHelper.getActivityComponent(packageName, processName);
            if (activity != null) {
                return TextUtils.equals(activity.activityName, affinity);
            }
        } catch (Exception e) {
            VeloceLog.warn("RunningProcessManager", e.getMessage());
        }
        return false;
    }

    private AppRecord getFirstRecentApp() {
        if (!recentApps.isEmpty()) {
            return recentApps.get(0);
        }
        return null;
    }

    /**
     * Treats memory as low within 50 MiB of the system threshold. For example, with threshold 200
     * MiB and availMem 240 MiB, 240 <= 250 holds, so this returns true.
     */
    private boolean isLowMemory() {
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        VeloceLog.debug("RunningProcessManager", "checkLowMemory():" + "availMem=" + memoryInfo.availMem / (1024 * 1024) + "M" +
                ", memory_threshold =" + memoryInfo.threshold / (1024 * 1024) + "M");
        return (memoryInfo.availMem <= (memoryInfo.threshold + (50 * 1048576L)));
    }

    /**
     * Spares a process only when its pid belongs to a recent app that is the latest app or still
     * has activities or services. Other candidates are finished and get a non-forced kill, which
     * re-counts components after 500 ms and kills only if both counts are zero.
     */
    private void doGc2(ActivityManager.RunningAppProcessInfo info) {
        int activityCount = getActivityCount(info.pid);
        int serviceCount = getServiceCount(info.pid);
        if (isPidInRecentApps(info.pid)) {
            // 最近使用的app，若在顶部或仍有组件则保留
            if (isTopApp(info.pid)
                    || activityCount > 0
                    || serviceCount > 0) {
                return;
            }
        }

        try {
            VeloceLog.warn("RunningProcessManager",
                    String.format("@ProcM:doGc() kill process(pid=%s,uid=%s process=%s)",
                            info.pid, info.uid, info.processName));

            finishActivities(info.pid);
            killProcess(info.pid, false);
        } catch (Throwable e) {
            VeloceLog.error("RunningProcessManager", "error on doGc", e);
        }
    }

    private boolean isPidInRecentApps(int pid) {
        // Resolves pid to package through processesByPid, so a pid without a running record is
        // never treated as recent.
        String packageName = getAppPackageByPid(pid);
        if (!TextUtils.isEmpty(packageName)) {
            return containsRecentApp(packageName);
        }
        return false;
    }

    /**
     * Linear scan by package name. Entries must have a non-null packageName, which recordApp
     * guarantees by rejecting empty names.
     */
    private AppRecord findRecentApp(String app) {
        if (!recentApps.isEmpty()) {
            for (int i = 0; i < recentApps.size(); i++) {
                AppRecord recentApp = recentApps.get(i);
                if (recentApp.packageName.equals(app)) {
                    return recentApp;
                }
            }
        }
        return null;
    }

    /**
     * Returns the list position, or -1, so callers can remove or replace the entry in place.
     */
    private int indexOfRecentApp(String app) {
        if (!recentApps.isEmpty()) {
            for (int i = 0; i < recentApps.size(); i++) {
                AppRecord recentApp = recentApps.get(i);
                if (recentApp.packageName.equals(app)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean containsRecentApp(String app) {
        return indexOfRecentApp(app) != -1;
    }

    /**
     * Once the last recent app is gone, every running record is dropped, the stub usage is reset
     * and GC runs. GC then counts only the pending targets.
     */
    private synchronized void removeRecentApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        int index = indexOfRecentApp(packageName);
        if (index != -1) {
            recentApps.remove(index);
        }

        if (recentApps.isEmpty()) {
            processesByPid.clear();
            stubPool.resetUsedProcesses();
            runProcessGC();
        }
    }

    /**
     * Called with the record of a dead process. Removing the pid first lets the package lookup
     * below see whether any other process of that package is still recorded.
     */
    private synchronized void removeProcessRecord(ProcessRecord terminatedApp) {
        processesByPid.remove(terminatedApp.pid);

        List<ProcessRecord> recordsOfPkg = getRecordsByPackage(terminatedApp.appPackage);
        if (recordsOfPkg.isEmpty()) { // 该包对应的进程记录为0
            VeloceLog.debug("RunningProcessManager", "@ProcM:updateRunningProcessRecords():" +
                    "remove running app! appPackage=" + terminatedApp.appPackage);
            removeRecentApp(terminatedApp.appPackage);
        }

        // Reached with a non-null app only when the package still has other processes, because the
        // branch above removed the app otherwise. If the dead pid was the app's recorded main pid,
        // the app is dropped and its remaining process is force-killed.
        AppRecord recentApp = findRecentApp(terminatedApp.appPackage);
        if (recentApp != null
                && terminatedApp.pid == recentApp.pid) {
            /*
             * 1. 清除掉外面记录的app
             */
            removeRecentApp(terminatedApp.appPackage);
            /*
             * 2. 回收最早的app进程
             */
            recycleOldestApp(recentApp);
        }

        // set stub state to IDLE
        this.stubPool.setProcessState(this.context, terminatedApp.stubProcess,
                StubProcessRegistry.ProcessRecord.ProcessState.IDLE);
    }

    private synchronized void addRecentApp(AppRecord recentApp) {
        insertRecentApp(recentApp, true);
    }

    /**
     * When top is true, an existing app moves to the end as latest. When top is false, it is
     * replaced at its current position. A new app is always appended.
     */
    private synchronized void insertRecentApp(AppRecord recentApp, boolean top) {
        if (recentApp != null) {
            int idx = indexOfRecentApp(recentApp.packageName);
            if (idx == -1) {
                recentApps.add(recentApp);
            }
            else {
                if (top) {
                    recentApps.remove(idx);
                    recentApps.add(recentApp);
                }
                else {
                    recentApps.set(idx, recentApp);
                }
            }

            // force one time recycle
            if (recentApps.size() >= 3) {
                recycleOldestApp(getFirstRecentApp());
            }
        }
    }

    /**
     * Scans the system's running processes and kills background candidates of this uid. It does
     * nothing without a context or while the tracked load is small.
     */
    public synchronized void runProcessGC() {
        if (this.context == null) {
            return;
        }

        // Counts running plus pending records. For example, 2 running and 1 pending gives 3, so no
        // GC runs; one more record of either kind lets it proceed.
        int numberOfTotalProcesses = processesByPid.size() + targetProcesses.size();
        if (numberOfTotalProcesses <= 3) {
            return;
        }

        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }

        List<ActivityManager.RunningAppProcessInfo> runningProcessList = activityManager.getRunningAppProcesses();
        List<ActivityManager.RunningAppProcessInfo> killableProcessList = new ArrayList<>();

        if (runningProcessList == null || runningProcessList.size() == 0) {
            return;
        }

        // 反选出 killable process !
        for (ActivityManager.RunningAppProcessInfo info : runningProcessList) {

            VeloceLog.debug("RunningProcessManager",
                    String.format("runProcessGC:runningProcessList:process=%s, pid=%s",
                            info.processName, info.pid));

            if (isKillable(info)) {
                killableProcessList.add(info);
            }
        }

        // Sorting only sets the order in which doGc2 schedules the delayed kills below.
        Collections.sort(killableProcessList, importanceComparator);

        // 再次过滤，将不可见的进程加入可释放列表
        for (ActivityManager.RunningAppProcessInfo info : killableProcessList) {
            // Only service, background, empty or gone processes are considered. Foreground and
            // visible ones are never touched here.
            if ((info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE)
                    || (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY)
                    || (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                    || (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) ) {
                doGc2(info);
            }
        }
    }

    /**
     * Looks only at pending targets in targetProcesses, not at processesByPid.
     */
    public boolean isStubProcessRunning(String name) {
        return findRecordByStub(name) != null;
    }

    /**
     * The kill runs 500 ms later on the ExecutorUtils thread. Counts are read at that time, so a
     * record removed in between counts as zero components.
     */
    public void killProcess(final int pid, final boolean force) {
        Runnable killRunnable = new Runnable() {
            @Override
            public void run() {
                int aCount = getActivityCount(pid);
                int sCount = getServiceCount(pid);
                // Parsed as force || (no activities && no services), so a forced kill ignores the
                // counts.
                if (force || aCount <= 0 && sCount <= 0) {
                    Process.killProcess(pid);
                }
            }
        };
        ExecutorUtils.executeDelayed(killRunnable, 500L);
    }

    /**
     * Installed means ProcessUtils returns non-null package info for the name.
     */
    public boolean isPackageInstalled(Context ctx, String packageName) {
        return ProcessUtils.getPackageInfo(ctx, packageName) != null;
    }

    /**
     * Picks the stub process to host the target process template of app, and registers the choice
     * as pending (SELECTED). GC runs first so that freed stubs can count as idle.
     */
    public synchronized String selectStubProcess2(String app, String template) {
        // 1. run GC
        runProcessGC();

        // 优先选择com.baidu.swan的stub：com.baidu.swan:veloce
        if (TextUtils.equals(app, "com.baidu.swan") && TextUtils.equals(app, template)) {
            String preferedStubName = VeloceConfig.getInstance().getHostPackageName() + ":Veloce";
            registerTargetProcess(app, preferedStubName, template);
            return preferedStubName;
        }

        // 2. check already running stub;
        ProcessRecord record = findRecord(template);
        if (record != null && !TextUtils.isEmpty(record.stubProcess)) {
            return record.stubProcess;
        }

        // 3. clean-up free stub process
        this.stubPool.releaseUnusedProcesses(context);
        /*
         * 4. 一旦到了memory低阈值，都必须释放最早的那个进程
         */
        if (isLowMemory()) {
            recycleOldestApp(getFirstRecentApp());
        }

        // 5. 空闲进程不足时，回收最早的app
        if (this.stubPool.countIdleProcesses(this.context) <= 3) {

            String preferedStubName = VeloceConfig.getInstance().getHostPackageName() + ":Veloce";
            /*
             * 把com.baidu.swan移动到最后，认为是最新鲜的
             */
            AppRecord first = getFirstRecentApp();
            // If the oldest app is the hard-coded package in the ":Veloce" stub, it is moved to
            // the end so the next oldest is recycled instead. addRecentApp can itself recycle the
            // new oldest when three or more apps are listed.
            if (first != null && first.processName.equals(preferedStubName)) {
                if ("com.baidu.swan".equals(first.packageName)) {
                    addRecentApp(first);
                }
            }

            AppRecord recentApp = getFirstRecentApp();
            recycleOldestApp(recentApp);
        }

        // 6. return the idle process!
        String prefer = this.stubPool.findIdleProcess(this.context);
        VeloceLog.debug("RunningProcessManager",
                "@ProcM:selectStubProcess():find a free stubProcess! stubProcess=" + prefer);
        registerTargetProcess(app, prefer, template);
        return prefer;
    }

    /**
     * Records a stub activity hosting launchedInfo in process pid, creating the pid record on
     * first use. Both infos must be non-null; otherwise nothing is recorded.
     */
    public synchronized void registerActivityProcess(int pid, int uid, ActivityInfo stubInfo, ActivityInfo launchedInfo) {
        if (stubInfo == null || launchedInfo == null) {
            return;
        }

        ProcessRecord processRecord = getRecordByPid(pid);

        // check empty processName
        if (TextUtils.isEmpty(launchedInfo.processName)) {
            launchedInfo.processName = launchedInfo.packageName;
        }

        // 1. find the process record.
        if (processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.pid = pid;
            processRecord.uid = uid;
            processesByPid.put(pid, processRecord);
        }

        // 2. fill stub Binding info, must be consistent!
        processRecord.stubProcess = stubInfo.processName;

        // 3. fill app Binding info, share the same process
        processRecord.appPackage = launchedInfo.packageName;

        // targetProcess is overwritten only when bit 0x1 of the launched activity's flags is
        // clear; otherwise the record keeps its previous target.
        if ((launchedInfo.flags & 0x1) == 0) {
            processRecord.targetProcess = launchedInfo.processName;
        }
        // 4. record app's activity by the process record
        processRecord.registerActivity(stubInfo.name, launchedInfo);
    }

    /**
     * Applies the same process-name fallback as registration before unregistering, so both calls
     * see the same ActivityInfo data. An unknown pid is ignored.
     */
    public synchronized void unregisterActivityProcess(int pid, int uid, ActivityInfo stubInfo, ActivityInfo launchedInfo) {
        ProcessRecord processRecord = getRecordByPid(pid);

        // check empty processName
        if (TextUtils.isEmpty(launchedInfo.processName)) {
            launchedInfo.processName = launchedInfo.packageName;
        }

        if (processRecord != null) {
            processRecord.unregisterActivity(stubInfo.name, launchedInfo);
        }
    }

    /**
     * Checks running records only, unlike isStubProcessRunning, which checks pending ones.
     */
    boolean hasRecordForProcess(String processName) {
        return findRunningRecordByStub(processName) != null;
    }

    /**
     * Like registerActivityProcess, except that targetProcess is always overwritten with the
     * service's process name.
     */
    public synchronized void registerServiceProcess(int pid, int uid, ServiceInfo stubInfo, ServiceInfo launchedInfo) {
        if (stubInfo == null || launchedInfo == null) {
            return;
        }

        ProcessRecord processRecord = processesByPid.get(pid);
        if (TextUtils.isEmpty(launchedInfo.processName)) {
            launchedInfo.processName = launchedInfo.packageName;
        }

        if (processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.pid = pid;
            processRecord.uid = uid;
            processesByPid.put(pid, processRecord);
        }

        processRecord.stubProcess = stubInfo.processName;
        processRecord.targetProcess = launchedInfo.processName;

        // pickup the package for target service
        processRecord.appPackage = launchedInfo.packageName;
        processRecord.registerService(stubInfo.name, launchedInfo);
    }

    /**
     * A null stubInfo is passed on as a null stub name, so the record decides what to match
     * without a stub key.
     */
    public synchronized void unregisterServiceProcess(int pid, int uid, ServiceInfo stubInfo, ServiceInfo launchedInfo) {
        ProcessRecord processRecord = getRecordByPid(pid);

        if (TextUtils.isEmpty(launchedInfo.processName)) {
            launchedInfo.processName = launchedInfo.packageName;
        }
        if (processRecord != null) {
            if (stubInfo != null)
                processRecord.unregisterService(stubInfo.name, launchedInfo);
            else
                processRecord.unregisterService(null, launchedInfo);
        }
    }

    /**
     * Creates or overwrites the pid record with the given binding. An empty target defaults to the
     * package name. No recent-app or stub-state bookkeeping happens here.
     */
    public synchronized void updateProcess(int pid, int uid, String stubProcess, String appPackage, String targetProcess) {
        ProcessRecord record = processesByPid.get(pid);

        if (TextUtils.isEmpty(targetProcess)) {
            targetProcess = appPackage;
        }

        // 1. find the process record.
        if (record == null) {
            record = new ProcessRecord();
            record.pid = pid;
            record.uid = uid;
            processesByPid.put(pid, record);
        }

        // 2. fill stub Binding info, must be consistent!
        record.stubProcess = stubProcess;
        record.targetProcess = targetProcess;
        // 3. fill app Binding info, share the same process
        record.appPackage = appPackage;
    }

    /**
     * Completes the pending-to-running handoff when a hosted process reports its start. An empty
     * stub or target name aborts before any state changes.
     */
    public synchronized void onProcessStart2(int uid, int pid, String stubProcess, String targetProcess, String appPackage) {
        VeloceLog.debug("RunningProcessManager", String.format("@ProcM:onProcessStart():uid=%s, pid=%s" +
                        ", stubProcess=%s" +
                        ", targetProcess=%s" +
                        ", appPackage=%s",
                uid, pid, stubProcess, targetProcess, appPackage));

        if (TextUtils.isEmpty(stubProcess) || TextUtils.isEmpty(targetProcess)) {
            return;
        }

        // Records whose stub name yields no package info are dropped first, and the pending entry
        // for this target is removed because it is now running.
        cleanDeadProcesses(context);
        removeTargetProcess(targetProcess);

        // Looked up by stub name, not by pid. An existing record for the stub is reused and keeps
        // its old pid; only a new record takes the reported pid.
        ProcessRecord record = findRunningRecordByStub(stubProcess);
        if (record == null) {
            record = new ProcessRecord();
            record.pid = pid;
            record.uid = uid;
            processesByPid.put(pid, record);
        }

        // 2. fill the record with info.
        record.stubProcess = stubProcess;
        record.appPackage = appPackage;
        record.targetProcess = targetProcess;

        this.stubPool.setProcessState(this.context, stubProcess,
                StubProcessRegistry.ProcessRecord.ProcessState.USED);

        /*
         * 记录一下pid对应的main app名字！
         */
        recordApp(appPackage, record.stubProcess, pid, targetProcess);
    }

    /**
     * Marks the stub SELECTED and stores a pid-less record under targetProcess. Returns the record
     * it replaced, or null.
     */
    public ProcessRecord registerTargetProcess(String appPackage, String stubProcess, String targetProcess) {
        this.stubPool.setProcessState(context, stubProcess, StubProcessRegistry.ProcessRecord.ProcessState.SELECTED);
        ProcessRecord target = new ProcessRecord();
        target.stubProcess = stubProcess;
        target.appPackage = appPackage;
        target.targetProcess = targetProcess;
        return targetProcesses.put(targetProcess, target);
    }

    public void removeTargetProcess(String targetProcess) {
        targetProcesses.remove(targetProcess);
    }

    /**
     * Entry of recentApps. processName holds the stub process name and pid the app's main process.
     */
    public static class AppRecord {
        public String packageName;
        public String processName;
        public int pid;
    }

    /**
     * Only the app's main process is recorded: packageName must equal mainTarget and all three
     * names must be non-empty.
     */
    public synchronized void recordApp(String packageName, String processName, int pid, String mainTarget) {
        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(processName) || TextUtils.isEmpty(mainTarget)) {
            return;
        }

        if (!packageName.equals(mainTarget)) {
            return;
        }

        // An existing entry is updated in place, so its position in recentApps is kept unless the
        // foreground branch moves it.
        AppRecord appRecord = findRecentApp(packageName);
        if (appRecord == null) {
            appRecord = new AppRecord();
        }

        appRecord.packageName = packageName;
        appRecord.processName = processName;
        appRecord.pid = pid;

        // A foreground stub makes the app the latest; a background start keeps its order, or
        // appends it if it is new.
        boolean fg = stubPool.isProcessForeground(this.context, processName);
        /*
         * 根据是否在前台，决定重新排序
         */
        if (fg) {
            addRecentApp(appRecord);
        } else {
            insertRecentApp(appRecord, false);
        }
    }

    /**
     * for onDestory, just get the latest but the first one
     *
     * 前后台切换，放在后面；销毁进程的时候，真正取出的，也是尾部的app的包名
     */
    public AppRecord getLatestApp() {
        // Returns the last element, the most recently moved or added app, or null when none is
        // listed.
        if (!recentApps.isEmpty()) {
            int size = recentApps.size();
            return recentApps.get(size - 1);
        }
        return null;
    }

    /**
     * False whenever recentApps is empty.
     */
    public boolean isTopApp(int pid) {
        AppRecord appRecord = getLatestApp();
        return appRecord != null && appRecord.pid == pid;
    }

    /**
     * Moves a known app to the end so it becomes the latest; unknown or empty names are ignored.
     */
    public synchronized void onBackgroundToForeground2(String app) {
        VeloceLog.debug("RunningProcessManager", "@ProcM:onBackgroundToForeground():app=" + app);
        if (!TextUtils.isEmpty(app)) {
            AppRecord appRecord = findRecentApp(app);
            if (appRecord != null) {
                /*
                 * 之前可能是在list的中间部分，或者是顶部，无论如何切换到前台后，放到最后面，这样，如果在退出该app的时候，仍能拿到这个app的信息
                 */
                addRecentApp(appRecord);
            }
        }
    }

    /**
     * Drops the dead pid's record, with its recent-app and stub-state effects, then runs GC so the
     * smaller count can trigger cleanup. An unknown pid only triggers GC.
     */
    public synchronized void onProcessDied2(int uid, int pid) {
        VeloceLog.debug("RunningProcessManager",
                String.format("@ProcM:onProcessDied():uid=%s, pid=%s", uid, pid));

        ProcessRecord applicationRecord = getRecordByPid(pid);
        if (applicationRecord != null) {
            removeProcessRecord(applicationRecord);
        }

        /*
         * 再跑一遍gc，把额外的增量干掉
         */
        runProcessGC();
    }

    /**
     * command is used as a target process name, and the lookup checks running records first, then
     * pending ones.
     */
    public synchronized void onTargetStart(String stubProcess, String command, ActivityInfo stubInfo,
                                           ActivityInfo targetInfo, Intent intent) {

        ProcessRecord record = findRecord(command);
        if (record != null) {
            record.onStart(stubInfo, targetInfo, intent);
        }
    }

    /**
     * Keeps recentApps and targetProcesses; reset handles those.
     */
    public synchronized void clear() {
        processesByPid.clear();
        stubPool.clear();
    }

    /**
     * Counts the record's active components. An unknown pid counts as zero, which lets a
     * non-forced kill proceed.
     */
    int getActivityCount(int pid) {
        ProcessRecord record = getRecordByPid(pid);
        if (record != null) {
            return record.activeComponents.size();
        }
        return 0;
    }

    public int getServiceCount(int pid) {
        ProcessRecord processRecord = getRecordByPid(pid);
        if (processRecord != null) {
            return processRecord.services.size();
        }
        return 0;
    }

    /**
     * Calls the client only while its binder is alive. A RemoteException is logged and ignored, so
     * the kill that follows still runs.
     */
    public void finishActivities(int pid) {
        try {
            ProcessRecord record = getRecordByPid(pid);
            if (record != null
                    && record.client != null
                    && record.client.asBinder().isBinderAlive()) {
                record.client.finishProcessActivities();
            }
        } catch (RemoteException e) {
            VeloceLog.warn("RunningProcessManager", e.toString());
        }
    }

    boolean isProcessMapEmpty() {
        return processesByPid.isEmpty();
    }

    /**
     * ConcurrentHashMap permits removal while its values are iterated.
     */
    public synchronized void cleanDeadProcesses(Context context) {
        for (ProcessRecord record : processesByPid.values()) {
            if (!isPackageInstalled(context, record.stubProcess)) {
                processesByPid.remove(record.pid);
            }
        }
    }

    /**
     * Searches running records by stub first, then pending ones; null when neither matches.
     */
    public ProcessRecord findProcessRecordByName(String stubProcess) {
        ProcessRecord ret = findRunningRecordByStub(stubProcess);
        if (ret == null) {
            ret = findRecordByStub(stubProcess);
            if (ret == null) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Searches running records by target first, then the pending entry keyed by the same name.
     */
    public ProcessRecord findRecord(String targetProcess) {
        ProcessRecord ret = findRecordByTarget(targetProcess);
        if (ret == null) {
            ret = getTargetProcess(targetProcess);
            if (ret == null) {
                ret = null;
            }
        }
        return ret;
    }

    public String getStubProcessName(int pid) {
        ProcessRecord record = getRecordByPid(pid);
        return record != null ? record.stubProcess : null;
    }

    public String getTargetProcessName(int pid) {
        ProcessRecord record = getRecordByPid(pid);
        return record != null ? record.targetProcess : null;
    }

    public String getAppPackageByPid(int pid) {
        ProcessRecord record = getRecordByPid(pid);
        return record != null ? record.appPackage : null;
    }

    public boolean hasActiveComponents() {
        for (ProcessRecord record : processesByPid.values()) {
            if (record.activeComponents.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public ProcessRecord getRecordByPid(int pid) {
        return processesByPid.get(pid);
    }

    public ProcessRecord findRecordByStub(String stubProcess) {
        if (!targetProcesses.isEmpty()) {
            for (ProcessRecord record : targetProcesses.values()) {
                if (TextUtils.equals(record.stubProcess, stubProcess)) {
                    return record;
                }
            }
        }
        return null;
    }

    public ProcessRecord getTargetProcess(String targetProcess) {
        return targetProcesses.get(targetProcess);
    }

    public ProcessRecord findRecordByTarget(String targetProcess) {
        if (!processesByPid.isEmpty()) {
            for (ProcessRecord record : processesByPid.values()) {
                if (TextUtils.equals(record.targetProcess, targetProcess)) {
                    return record;
                }
            }
        }
        return null;
    }

    public ProcessRecord findRunningRecordByStub(String stubProcess) {
        if (!processesByPid.isEmpty()) {
            for (ProcessRecord record : processesByPid.values()) {
                if (TextUtils.equals(record.stubProcess, stubProcess)) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * The map's iteration order is unspecified, so which of several matching records is returned
     * is not defined.
     */
    public List<ProcessRecord> getRecordsByPackage(String packageName) {
        List<ProcessRecord> ret = new ArrayList<ProcessRecord>();
        if (!processesByPid.isEmpty()) {
            // only the first matching record is collected
            for (ProcessRecord record : processesByPid.values()) {
                if (TextUtils.equals(record.appPackage, packageName)) {
                    ret.add(record);
                    break;
                }
            }
        }
        return ret;
    }

    public List<String> getStubProcesses() {
        return this.stubPool.getProcessNames();
    }

    public List<ActivityInfo> getActivities(String processName, boolean immediate) {
        return this.stubPool.getActivities(processName, immediate);
    }

    public List<ServiceInfo> getServices(String processName) {
        return this.stubPool.getServices(processName);
    }

    public List<ProviderInfo> getProviders(String processName) {
        return this.stubPool.getProviders(processName);
    }

    /**
     * Returns true when the stub has no running record or no recorded activities. Otherwise only a
     * singleTask or singleTop target that matches a recorded activity by name, package and
     * affinity qualifies.
     */
    public boolean canReuseActivity(ActivityInfo hostActivityInfo, ActivityInfo targetActivityInfo) {
        if (hostActivityInfo == null || targetActivityInfo == null) {
            return false;
        }

        // find the processRecord.
        ProcessRecord processRecord = findRunningRecordByStub(hostActivityInfo.processName);
        if (processRecord == null) {
            return true;
        }

        Set<ActivityInfo> activityInfos = processRecord.activityMap.get(hostActivityInfo.name);
        if (activityInfos == null || activityInfos.size() <= 0) {
            return true;
        }

        if (targetActivityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityInfo activity : activityInfos) {
                if (TextUtils.equals(activity.name, targetActivityInfo.name) &&
                        TextUtils.equals(activity.packageName, targetActivityInfo.packageName) &&
                        TextUtils.equals(activity.taskAffinity, targetActivityInfo.taskAffinity)) {
                    return true;
                }
            }
        }
        else if (targetActivityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            for (ActivityInfo activity : activityInfos) {
                if (TextUtils.equals(activity.name, targetActivityInfo.name) &&
                        TextUtils.equals(activity.packageName, targetActivityInfo.packageName) &&
                        TextUtils.equals(activity.taskAffinity, targetActivityInfo.taskAffinity) &&
                        hasComponentWithAffinity(targetActivityInfo.packageName, targetActivityInfo.processName, targetActivityInfo.name)) {
                    return true;
                }
            }
        }
        // Other launch modes on an occupied stub activity always get false.
        return false;
    }

    /**
     * Finds the record by stub process name, running first then pending, and delegates intent
     * creation to it. Null when no record exists.
     */
    public synchronized Intent createIntent(ActivityInfo stubInfo) {
        if (stubInfo == null) {
            return null;
        }

        Intent ret = null;
        ProcessRecord record = findProcessRecordByName(stubInfo.processName);
        if (record != null) {
            ret = record.createIntent(stubInfo);
        }
        return ret;
    }

    /**
     * The record of the stub process, created when the process is not known yet.
     */
    public synchronized ProcessRecord getStubProcess(int pid) {
        // Get-or-create: later callers for the same pid receive the same record.
        ProcessRecord record = processesByPid.get(pid);
        if (record == null) {
            record = new ProcessRecord(pid);
            processesByPid.put(pid, record);
        }
        return record;
    }

    public boolean isStubProcess(String processName) {
        // Membership in the stub registry's name list.
        return this.stubPool.getProcessNames().contains(processName);
    }

    /**
     * True when no hosted process runs or is about to start.
     */
    public boolean isReady() {
        return processesByPid.isEmpty() && targetProcesses.isEmpty();
    }

    /**
     * Forgets the recent apps and the pending targets; clear() forgets the rest.
     */
    public synchronized void reset() {
        // Recent apps and pending targets are cleared here, while clear() handles the running
        // records and stub pool; after both, isReady returns true.
        recentApps.clear();
        targetProcesses.clear();
    }
}
