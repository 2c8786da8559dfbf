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
    private ConcurrentHashMap<Integer, JSONObject> switchJsonMap;
    private List<ExperimentItem> experimentList;

    ExperimentSwitchStore(Context context) {
        mContext = context;
        switchJsonMap = new ConcurrentHashMap<Integer, JSONObject>();
        experimentList = new ArrayList<ExperimentItem> ();
    }

    /**
     * Reads take no lock. Returns null for an unknown id, and for every id while setSwitchJsonMap
     * is between clear and putAll.
     */
    JSONObject getSwitchJson(int experimentId) {
        return switchJsonMap.get(experimentId);
    }

    /**
     * synchronized serializes writers only. Readers can see the map empty or partly filled during
     * the swap. A null map, key or value throws after clear, leaving the map empty.
     */
    synchronized void setSwitchJsonMap(HashMap<Integer, JSONObject> map) {
        switchJsonMap.clear();

        switchJsonMap.putAll(map);
        DebugLog.debug("ExperimentSwitches", "setSwitchJSonMap, experiment count = "
                + switchJsonMap.size());
    }

    synchronized void setExperimentList(List<ExperimentItem> experiments) {
        experimentList.clear();
        experimentList.addAll(experiments);
    }
}
