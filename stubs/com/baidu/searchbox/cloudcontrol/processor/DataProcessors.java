// Stand-in for the searchbox cloud-control SDK: the processors of the cloud config, each under the
// key of the part it takes.
package com.baidu.searchbox.cloudcontrol.processor;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataProcessors {
    private final Map<String, ICloudControlProcessor> processors = new LinkedHashMap<>();

    public void addProcessor(String key, ICloudControlProcessor processor) {
        processors.put(key, processor);
    }

    /** Hands each processor its part of the config; a part that is absent is skipped. */
    public void dispatch(JSONObject config) {
        for (Map.Entry<String, ICloudControlProcessor> entry : processors.entrySet()) {
            JSONObject part = config.optJSONObject(entry.getKey());
            if (part != null) {
                entry.getValue().processServiceData(part);
            }
        }
    }
}
