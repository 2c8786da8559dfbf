// Stand-in for the searchbox update SDK's config processor together with the app's listeners behind
// it: each item of the cloud config's "config" part goes into the app's config store
// (AppPreferences.getConfigSp()) under its own key, e.g. key_tab_info, the home tabs of the next start.
package com.baidu.searchbox.net.update;

import com.baidu.appsearch.lib.appsetting.IFast;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;

import org.json.JSONObject;

import java.util.Iterator;

public class ConfigCloudControlProcessor implements ICloudControlProcessor {
    @Override
    public void processServiceData(JSONObject data) {
        IFast store = AppPreferences.getConfigSp();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = data.opt(key);
            if (value instanceof Boolean) {
                store.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                store.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                store.putLong(key, (Long) value);
            } else {
                store.putString(key, value.toString());
            }
        }
    }
}
