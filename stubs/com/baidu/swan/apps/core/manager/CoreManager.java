// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the core: event listeners by source, the debug console, the pages by url and the last intent.
package com.baidu.swan.apps.core.manager;

import android.content.Context;
import android.content.Intent;

import com.baidu.swan.apps.event.model.EventListener;
import com.baidu.swan.apps.frame.host.ConsoleController;
import com.baidu.swan.apps.frame.host.FrameHost;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, FrameHost> pages = new ConcurrentHashMap<>();
    private Intent lastIntent;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void addEventListener(String source, EventListener listener) {
        String key = source == null ? "" : source;
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public ConsoleFactory getConsoleFactory() {
        return new ConsoleFactory();
    }

    public FrameHost getPage(String url) {
        return url == null ? null : pages.get(url);
    }

    public void handleIntent(Intent intent) {
        lastIntent = intent;
    }

    public static final class ConsoleFactory {
        public ConsoleController createConsole(Context context) {
            return new ConsoleController(context);
        }
    }
}
