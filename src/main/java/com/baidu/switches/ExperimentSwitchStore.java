package com.baidu.switches;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.baidu.switches.model.ExperimentItem;
import com.baidu.switches.util.DebugLog;

public class ExperimentSwitchStore {
    private Context mContext;
    /**
     * key : experimentId;  value : JSONObject.
     * Maintain all experiment configs.
     */
    private volatile ConcurrentHashMap<Integer, JSONObject> switchJsonMap;
    private List<ExperimentItem> experimentList;

    ExperimentSwitchStore(Context context) {
        mContext = context;
        switchJsonMap = new ConcurrentHashMap<Integer, JSONObject>();
        experimentList = new ArrayList<ExperimentItem> ();
    }

    /**
     * Reads take no lock. Returns null for an unknown id.
     */
    JSONObject getSwitchJson(int experimentId) {
        return switchJsonMap.get(experimentId);
    }

    /**
     * synchronized serializes writers only. Readers see either the old map or the new one, which is
     * filled before it is published. A null map, key or value throws and leaves the old map in place.
     */
    synchronized void setSwitchJsonMap(HashMap<Integer, JSONObject> map) {
        ConcurrentHashMap<Integer, JSONObject> newMap = new ConcurrentHashMap<Integer, JSONObject>(map);

        switchJsonMap = newMap;
        DebugLog.debug("ExperimentSwitches", "setSwitchJSonMap, experiment count = "
                + switchJsonMap.size());
    }

    synchronized void setExperimentList(List<ExperimentItem> experiments) {
        experimentList.clear();
        experimentList.addAll(experiments);
    }
}
