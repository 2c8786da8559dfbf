package com.baidu.veloce.process;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.baidu.veloce.client.IVeloceAppClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stub process running a hosted app's process, or chosen to run it.
 */
public class ProcessRecord {
    public int pid;
    public int uid;
    /** The stub process that runs it. */
    public String stubProcess;
    /** The hosted app's process name. */
    public String targetProcess;
    /** The hosted package. */
    public String appPackage;
    /** The process's app client, once it is attached. */
    public IVeloceAppClient client;
    /** The hosted activities alive in the process. */
    public final List<ActivityInfo> activeComponents = new ArrayList<>();
    /** The hosted services running in the process. */
    public final List<ServiceInfo> services = new ArrayList<>();
    /** Per stub activity name, the hosted activities it stands for. */
    public final Map<String, Set<ActivityInfo>> activityMap = new HashMap<>();
    /** Per stub activity name, the intent of the target it was last chosen for. */
    private final Map<String, Intent> targetIntents = new HashMap<>();

    public ProcessRecord() {
    }

    public ProcessRecord(int pid) {
        this.pid = pid;
    }

    private static boolean same(ActivityInfo a, ActivityInfo b) {
        return TextUtils.equals(a.name, b.name) && TextUtils.equals(a.packageName, b.packageName);
    }

    public synchronized void registerActivity(String stubName, ActivityInfo info) {
        Set<ActivityInfo> infos = activityMap.get(stubName);
        if (infos == null) {
            infos = new HashSet<>();
            activityMap.put(stubName, infos);
        }
        infos.add(info);
        activeComponents.add(info);
    }

    public synchronized void unregisterActivity(String stubName, ActivityInfo info) {
        Set<ActivityInfo> infos = activityMap.get(stubName);
        if (infos != null) {
            for (Iterator<ActivityInfo> it = infos.iterator(); it.hasNext(); ) {
                if (same(it.next(), info)) {
                    it.remove();
                    break;
                }
            }
        }
        for (Iterator<ActivityInfo> it = activeComponents.iterator(); it.hasNext(); ) {
            if (same(it.next(), info)) {
                it.remove();
                break;
            }
        }
    }

    public synchronized void registerService(String stubName, ServiceInfo info) {
        for (ServiceInfo s : services) {
            if (TextUtils.equals(s.name, info.name)) {
                return;
            }
        }
        services.add(info);
    }

    /**
     * A hosted service has one instance, so the stub it ran in does not matter.
     */
    public synchronized void unregisterService(String stubName, ServiceInfo info) {
        for (Iterator<ServiceInfo> it = services.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().name, info.name)) {
                it.remove();
            }
        }
    }

    /**
     * The stub activity was chosen to start the target; its launch will ask for this intent.
     */
    public synchronized void onStart(ActivityInfo stubInfo, ActivityInfo targetInfo, Intent intent) {
        Intent targetIntent = intent != null ? new Intent(intent) : new Intent();
        targetIntent.setClassName(targetInfo.packageName, targetInfo.name);
        targetIntents.put(stubInfo.name, targetIntent);
    }

    /**
     * The intent of the target the stub activity was last chosen for, null when none.
     */
    public synchronized Intent createIntent(ActivityInfo stubInfo) {
        Intent intent = targetIntents.get(stubInfo.name);
        return intent != null ? new Intent(intent) : null;
    }
}
