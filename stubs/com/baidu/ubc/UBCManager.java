// Stand-in for the UBC statistics SDK's manager. Nothing is uploaded: every event, and every flow
// when it ends, is kept in memory (getEvents) for a test or a run to read, unless its id is
// registered switched off (isOpen "0"), which drops it as the SDK does.
package com.baidu.ubc;

import android.os.SystemClock;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.pyramid.runtime.service.ServiceReference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UBCManager {
    public static final ServiceReference SERVICE_REFERENCE = new ServiceReference("ubc", "UBC");

    private static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    static {
        ServiceLocator.registerService(SERVICE_REFERENCE, new UBCManager());
    }

    private final Map<String, ConfigItemData> configs = new ConcurrentHashMap<>();
    private final Map<Integer, Flow> openFlows = new ConcurrentHashMap<>();
    private final AtomicInteger nextHandle = new AtomicInteger(1);

    /** One recorded event; for a flow, value is {"value", "duration" (ms), "slots"}. */
    public static final class Event {
        public final String id;
        public final String value;
        public final long time;

        Event(String id, String value) {
            this.id = id;
            this.value = value;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return id + "=" + value;
        }
    }

    public static List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    public static void clearEvents() {
        EVENTS.clear();
    }

    public Map<String, ConfigItemData> getConfigs() {
        return Collections.unmodifiableMap(configs);
    }

    public void registerConfig(ConfigData configData) {
        for (ConfigItemData item : configData.items) {
            configs.put(item.id, item);
        }
    }

    private boolean isOff(String id) {
        ConfigItemData config = id == null ? null : configs.get(id);
        return config != null && "0".equals(config.isOpen);
    }

    public void onEvent(String id, JSONObject value) {
        if (isOff(id)) {
            return;
        }
        EVENTS.add(new Event(id, value == null ? "" : value.toString()));
    }

    public void onEvent(String id, Map<String, String> value) {
        if (isOff(id)) {
            return;
        }
        EVENTS.add(new Event(id, value == null ? "" : new JSONObject(value).toString()));
    }

    public Flow beginFlow(String id, int option) {
        Flow flow = new Flow(id, nextHandle.getAndIncrement(), option, SystemClock.elapsedRealtime());
        openFlows.put(flow.handle, flow);
        return flow;
    }

    public void flowAddEvent(Flow flow, String eventId) {
        flowAddEvent(flow, eventId, null);
    }

    public void flowAddEvent(Flow flow, String eventId, String value) {
        Flow open = open(flow);
        if (open == null) {
            return;
        }
        try {
            JSONObject slot = new JSONObject().put("id", eventId).put("time", System.currentTimeMillis());
            if (value != null) {
                slot.put("value", value);
            }
            synchronized (open.slots) {
                open.slots.put(slot);
            }
        } catch (JSONException e) {
            // keys are literals, values strings: not reached
        }
    }

    /** Sets the flow's value; the duration is taken now, from the begin. */
    public void flowSetValueWithDuration(Flow flow, String value) {
        Flow open = open(flow);
        if (open != null) {
            open.value = value;
            open.duration = SystemClock.elapsedRealtime() - open.beginTime;
        }
    }

    public void flowEnd(Flow flow) {
        Flow open = flow == null ? null : openFlows.remove(flow.handle);
        if (open == null || isOff(open.id)) {
            return;
        }
        long duration = open.duration >= 0 ? open.duration : SystemClock.elapsedRealtime() - open.beginTime;
        JSONObject content = new JSONObject();
        try {
            content.put("value", open.value == null ? "" : open.value);
            content.put("duration", duration);
            content.put("slots", open.slots);
        } catch (JSONException e) {
            // not reached
        }
        EVENTS.add(new Event(open.id, content.toString()));
    }

    public void flowCancel(Flow flow) {
        if (flow != null) {
            openFlows.remove(flow.handle);
        }
    }

    private Flow open(Flow flow) {
        return flow == null ? null : openFlows.get(flow.handle);
    }
}
