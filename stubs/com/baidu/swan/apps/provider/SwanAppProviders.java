// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the host's providers: the process state observer and the service controller. Both keep what
// they are told (isForeground, getExecuted) for a test or a run to read.
package com.baidu.swan.apps.provider;

import android.content.Context;
import android.os.Bundle;

import com.baidu.swan.apps.scheme.actions.ServiceAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwanAppProviders {
    private static final ProcessStateObserver OBSERVER = new ProcessStateObserver();
    private static final ServiceController SERVICE_CONTROLLER = new ServiceController();

    private SwanAppProviders() {
    }

    public static ProcessStateObserver getProcessStateObserver() {
        return OBSERVER;
    }

    public static ServiceController getServiceController() {
        return SERVICE_CONTROLLER;
    }

    public static final class ProcessStateObserver {
        private volatile boolean foreground;

        public void onForeground() {
            foreground = true;
        }

        public void onBackground() {
            foreground = false;
        }

        public boolean isForeground() {
            return foreground;
        }
    }

    public static final class ServiceController {
        private final List<ServiceAction.Type> executed = new CopyOnWriteArrayList<>();

        public void execute(Context context, Bundle params, ServiceAction.Type type, Bundle extra) {
            executed.add(type);
        }

        public List<ServiceAction.Type> getExecuted() {
            return new ArrayList<>(executed);
        }
    }
}
