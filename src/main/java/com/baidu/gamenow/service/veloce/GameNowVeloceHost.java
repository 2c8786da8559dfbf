package com.baidu.gamenow.service.veloce;

import android.os.Bundle;

import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of the veloce engine: the engine's statistic events go to the app's stats under
 * the id "veloce", as {"event", "package", and the extras}.
 */
public class GameNowVeloceHost implements IVeloceHost {
    public static final String UBC_ID = "veloce";

    @Override
    public void onStatisticEvent(int eventId, String pkg, Bundle extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("event", eventId);
            params.put("package", pkg);
            if (extra != null) {
                for (String key : extra.keySet()) {
                    params.put(key, String.valueOf(extra.get(key)));
                }
            }
        } catch (JSONException e) {
            return;
        }
        UBCStatisticsManager.INSTANCE.onEvent(UBC_ID, params);
    }
}
