// Stand-in for the searchbox A/B-test SDK's cloud-config processor: the "ab" part's switches are
// kept, as text, in the shared preferences "abtest" for the next start.
package com.baidu.searchbox.abtest;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;
import com.baidu.searchbox.common.runtime.AppRuntime;

import org.json.JSONObject;

import java.util.Iterator;

public class AbCloudControlProcessor implements ICloudControlProcessor {
    @Override
    public void processServiceData(JSONObject data) {
        SharedPreferences.Editor editor = AppRuntime.getAppContext().getSharedPreferences("abtest", Context.MODE_PRIVATE).edit();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, data.opt(key).toString());
        }
        editor.apply();
    }
}
