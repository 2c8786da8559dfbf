package com.baidu.gamenow.asevent;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: handlers register for an event name and get each event sent under it.
 */
public final class EventCenter {
    private static volatile EventCenter sInstance;

    private final Map<String, List<IEventHandler>> mHandlers = new ConcurrentHashMap<>();

    private EventCenter() {
    }

    public static EventCenter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventCenter.class) {
                if (sInstance == null) {
                    sInstance = new EventCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * A handler registered twice for one event gets it once.
     */
    public void register(String event, IEventHandler handler) {
        List<IEventHandler> handlers = mHandlers.get(event);
        if (handlers == null) {
            mHandlers.putIfAbsent(event, new CopyOnWriteArrayList<IEventHandler>());
            handlers = mHandlers.get(event);
        }
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(String event, IEventHandler handler) {
        List<IEventHandler> handlers = mHandlers.get(event);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }

    public void sendEvent(String event) {
        sendEvent(event, null);
    }

    /**
     * Sends the event under its action, with its bundle.
     */
    public void post(IEvent event) {
        sendEvent(event.getAction(), event.getBundle());
    }

    /**
     * Calls the event's handlers on the calling thread, in the order they registered.
     */
    public void sendEvent(String event, Bundle bundle) {
        List<IEventHandler> handlers = mHandlers.get(event);
        if (handlers == null) {
            return;
        }
        for (IEventHandler handler : handlers) {
            handler.handleEvent(event, bundle);
        }
    }
}
