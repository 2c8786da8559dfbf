package com.baidu.swan.apps.statistic;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends swan errors to the statistics service as event "swan_error": {"code", "appKey"}.
 */
public final class ErrorReporter {
    static final String EVENT_ID = "swan_error";

    private ErrorReporter() {
    }

    /**
     * info may be null (no setting came back).
     */
    public static void report(int code, SettingInfo info) {
        JSONObject value = new JSONObject();
        try {
            value.put("code", code);
            value.put("appKey", info == null ? "" : info.appKey);
        } catch (JSONException e) {
            return;
        }
        UBCManager ubc = (UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE);
        if (ubc != null) {
            ubc.onEvent(EVENT_ID, value);
        }
    }
}
