/*
 * Builds a catalogue of the stub processes declared in the host's own manifest. Stub activities
 * and services, found by querying a MAIN intent under four stub categories, and providers whose
 * class name starts with the stub provider prefix are each filed under a ProcessRecord keyed by
 * process name. The map keeps insertion order, which is the order findIdleProcess searches.
 * Records move between IDLE, SELECTED and USED, and a USED record returns to IDLE once its process
 * is no longer running. loadStubs must run first, because the getters look names up without a null
 * check.
 */
package com.baidu.veloce.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.veloce.stub.ActivityStub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubProcessRegistry {

    /**
     * Keyed by process name in insertion order; setProcessState relies on that order to push newly
     * idle records to the end.
     */
    private Map<String, ProcessRecord> processes = new LinkedHashMap<>(12);

    /**
     * Process names used by the host's own components that hold no stub record; rebuilt on each
     * loadStubs.
     */
    private List<String> pendingProcessNames = new ArrayList<>();

    private void registerActivity(ActivityInfo activityInfo) {
        // Writes the package name into the passed ActivityInfo when its process name is empty,
        // matching the default process of a component.
        if (TextUtils.isEmpty(activityInfo.processName)) {
            activityInfo.processName = activityInfo.packageName;
        }

        ProcessRecord processRecord = processes.get(activityInfo.processName);
        if (processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.processName = activityInfo.processName;
            processes.put(activityInfo.processName, processRecord);
        }
        processRecord.addActivity(activityInfo);
    }

    /**
     * The same intent is resolved as activities, with meta-data, and as services; providers cannot
     * be resolved this way and are loaded separately in loadStubs.
     */
    private void queryComponents(PackageManager pm, Intent stubIntent) {

        List<ResolveInfo> list = pm.queryIntentActivities(stubIntent, PackageManager.GET_META_DATA);
        for (ResolveInfo resolveInfo : list) {
            registerActivity(resolveInfo.activityInfo);
        }

        List<ResolveInfo> services = pm.queryIntentServices(stubIntent, 0 );
        for (ResolveInfo service : services) {
            registerService(service.serviceInfo);
        }
    }

    private void registerProvider(ProviderInfo providerInfo) {
        if (TextUtils.isEmpty(providerInfo.processName)) {
            providerInfo.processName = providerInfo.packageName;
        }

        ProcessRecord processRecord = processes.get(providerInfo.processName);
        if (processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.processName = providerInfo.processName;
            processes.put(providerInfo.processName, processRecord);
        }
        processRecord.addProvider(providerInfo);
    }

    private void registerService(ServiceInfo serviceInfo) {
        if (TextUtils.isEmpty(serviceInfo.processName)) {
            serviceInfo.processName = serviceInfo.packageName;
        }

        ProcessRecord processRecord = processes.get(serviceInfo.processName);
        if ( processRecord == null) {
            processRecord = new ProcessRecord();
            processRecord.processName = serviceInfo.processName;
            processes.put(serviceInfo.processName, processRecord);
        }
        processRecord.addService(serviceInfo);
    }

    public List<String> getProcessNames() {
        // Returns a copy of the keys, so changes by the caller do not affect the map.
        return new ArrayList<>(processes.keySet());
    }

    public List<ServiceInfo> getServices(String processName) {
        // An unregistered name makes the lookup null and throws NullPointerException; the returned
        // list is the record's own list.
        return processes.get(processName).services;
    }

    List<ActivityInfo> getActivities(String processName, boolean isDialog) {
        ProcessRecord currentProcesRecord = processes.get(processName);
        // isDialog picks the list of ActivityStub.Dialog stubs, otherwise the ordinary stubs; the
        // live list is returned, not a copy.
        return isDialog ? currentProcesRecord.dialogActivities : currentProcesRecord.activities;
    }


    public void loadStubs(Context baseContext) throws PackageManager.NameNotFoundException {
        PackageManager pm = baseContext.getPackageManager();
        // the same intent is queried once for each stub category
        final Intent stubIntent = new Intent(Intent.ACTION_MAIN);
        stubIntent.addCategory("com.baidu.veloce.category.STUB0");
        stubIntent.setPackage(baseContext.getPackageName());
        queryComponents(pm, stubIntent);

        stubIntent.removeCategory("com.baidu.veloce.category.STUB0");
        stubIntent.addCategory("com.baidu.veloce.category.STUB1");
        queryComponents(pm, stubIntent);

        stubIntent.removeCategory("com.baidu.veloce.category.STUB1");
        stubIntent.addCategory("com.baidu.veloce.category.STUB2");
        queryComponents(pm, stubIntent);

        stubIntent.removeCategory("com.baidu.veloce.category.STUB2");
        stubIntent.addCategory("com.baidu.veloce.category.STUB3");
        queryComponents(pm, stubIntent);

        // Only providers whose class name begins with the stub provider prefix become stubs; the
        // host's other providers are ignored here.
        final PackageInfo packageInfo = pm.getPackageInfo(baseContext.getPackageName(),
                PackageManager.GET_PROVIDERS);
        ProviderInfo[] providers = packageInfo.providers;
        if ( providers != null && providers.length > 0 ) {
            for ( ProviderInfo providerInfo : providers ) {
                if ( providerInfo.name != null
                        && providerInfo.name.startsWith("com.baidu.veloce.stub.ContentProviderStub") ) {
                    registerProvider(providerInfo);
                }
            }
        }

        // Every process used by any host activity, receiver, provider or service is added once,
        // unless it already has a stub record. Example: components in "pkg" and in a registered
        // stub process yield a pending list holding only "pkg".
        pendingProcessNames.clear();
        // load activities
        PackageInfo mainInfo = pm.getPackageInfo(baseContext.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        if ( mainInfo.activities != null ) {
            for ( ActivityInfo activityInfo : mainInfo.activities ) {
                if ( !pendingProcessNames.contains(activityInfo.processName) && !processes.containsKey(activityInfo.processName ) ) {
                    pendingProcessNames.add(activityInfo.processName);
                }
            }
        }
        // load receivers
        if ( mainInfo.receivers != null ) {
            for ( ActivityInfo activityInfo : mainInfo.receivers ) {
                if ( !pendingProcessNames.contains(activityInfo.processName) && !processes.containsKey(activityInfo.processName ) ) {
                    pendingProcessNames.add(activityInfo.processName);
                }
            }
        }

        // load providers
        if ( mainInfo.providers != null ) {
            for ( ProviderInfo activityInfo : mainInfo.providers ) {
                if ( !pendingProcessNames.contains(activityInfo.processName) && !processes.containsKey(activityInfo.processName ) ) {
                    pendingProcessNames.add(activityInfo.processName);
                }
            }
        }

        //load services
        if ( mainInfo.services != null ) {
            for( final ServiceInfo activityInfo : mainInfo.services ) {
                if (!pendingProcessNames.contains(activityInfo.processName)
                        && !processes.containsKey(activityInfo.processName)) {
                    pendingProcessNames.add(activityInfo.processName);
                }
            }
        }
    }

    /**
     * Unknown names are ignored. A record set to IDLE is removed and re-inserted, so
     * findIdleProcess reaches it last. releaseUnusedProcesses then runs whether or not the name
     * was found.
     */
    void setProcessState(Context context, String processName, ProcessRecord.ProcessState state) {
        ProcessRecord processRecord = processes.get(processName);
        if ( processRecord != null ) {
            processRecord.state = state;
            if ( processRecord.state == ProcessRecord.ProcessState.IDLE ) {
                // move the record to the tail of the insertion order
                processes.remove(processRecord.processName);
                processes.put(processRecord.processName, processRecord);
            }
        }

        // force release unused process
        releaseUnusedProcesses(context);
    }

    public boolean isProcessAlive(Context context, String processName) {
        return ProcessUtils.getRunningAppProcessInfo(context, processName) != null;
    }

    /**
     * Returns the first record, in map order, that is IDLE and whose process is not currently
     * running; null when none qualifies.
     */
    public String findIdleProcess(Context context) {
        for (ProcessRecord processRecord : processes.values()) {
            if (processRecord.state == ProcessRecord.ProcessState.IDLE
                    && !isProcessAlive(context, processRecord.processName)) {
                return processRecord.processName;
            }
        }
        return null;
    }

    public List<ProviderInfo> getProviders(String processName) {
        return processes.get(processName).providers;
    }

    /**
     * Only USED records are reset; SELECTED records keep their state.
     */
    public void resetUsedProcesses() {
        for (ProcessRecord processRecord : processes.values()) {
            if (processRecord.state == ProcessRecord.ProcessState.USED) {
                processRecord.state = ProcessRecord.ProcessState.IDLE;
            }
        }
    }

    public boolean isProcessForeground(Context context, String stubProcess) {
        // A process that is not running counts as not foreground.
        ActivityManager.RunningAppProcessInfo processInfo = ProcessUtils.getRunningAppProcessInfo(context, stubProcess);
        return processInfo != null &&
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Uses the same test as findIdleProcess, so at one moment a count above zero means
     * findIdleProcess returns a name.
     */
    public int countIdleProcesses(Context context) {
        int count = 0;
        for ( ProcessRecord processRecord : processes.values() ) {
            if ( processRecord.state == ProcessRecord.ProcessState.IDLE
                    && !isProcessAlive(context, processRecord.processName)) {
                count++;
            }
        }
        return count;
    }

    public void clear() {
        // Drops every record but leaves pendingProcessNames untouched.
        processes.clear();
    }

    public void releaseUnusedProcesses(Context context) {
        // A USED record becomes IDLE once no running process has its name; SELECTED records are
        // not touched.
        for (ProcessRecord processRecord : processes.values()) {
            if (processRecord.state == ProcessRecord.ProcessState.USED
                    && !isProcessAlive(context, processRecord.processName)) {
                processRecord.state = ProcessRecord.ProcessState.IDLE;
            }
        }
    }

    public static class ProcessRecord {
        public String processName;

        /**
         * Activities are split by whether their class name starts with the ActivityStub.Dialog
         * class name.
         */
        private List<ActivityInfo> dialogActivities = new ArrayList<>();
        private List<ActivityInfo> activities = new ArrayList<>();

        private List<ServiceInfo> services = new ArrayList<>();
        private List<ProviderInfo> providers = new ArrayList<>();

        /**
         * The registry sets IDLE and resets USED to IDLE; the other transitions are made outside
         * this class.
         */
        public enum ProcessState {
            IDLE,
            SELECTED,
            USED
        }

        private void addActivity(ActivityInfo activityInfo) {
            // A null ActivityInfo or one without a name is silently dropped.
            if (activityInfo != null && activityInfo.name != null) {
                if (activityInfo.name.startsWith(ActivityStub.Dialog.class.getName())) {
                    dialogActivities.add(activityInfo);
                } else {
                    activities.add(activityInfo);
                }
            }
        }

        private void addProvider(ProviderInfo providerInfo) {
            providers.add(providerInfo);
        }

        private void addService(ServiceInfo serviceInfo) {
            services.add(serviceInfo);
        }

        /**
         * Each record starts IDLE, so a freshly loaded stub process can be selected at once.
         */
        private ProcessState state = ProcessState.IDLE;
    }

}
