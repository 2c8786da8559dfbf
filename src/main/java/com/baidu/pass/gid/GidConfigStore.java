package com.baidu.pass.gid;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the device-id SDK keeps: the keys and tokens its server gave, that server's collection
 * config (blacklisted items, GPS age), the user agent. The BDUSS is the signed-in account's.
 */
public class GidConfigStore {
    private final SharedPreferences prefs;

    private GidConfigStore(Context context) {
        prefs = context.getSharedPreferences("pass_gid_config", Context.MODE_PRIVATE);
    }

    /** The store holds nothing itself: the platform keeps the preferences. */
    public static GidConfigStore getInstance(Context context) {
        return new GidConfigStore(context);
    }

    public int getPrivateKeyId() {
        return prefs.getInt("private_key_id", 1);
    }

    /** Key id to key, stored as a JSON object. */
    public Map<Integer, String> getPrivateKeys() {
        Map<Integer, String> keys = new HashMap<Integer, String>();
        try {
            JSONObject json = new JSONObject(prefs.getString("private_keys", "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String id = it.next();
                keys.put(Integer.valueOf(id), json.getString(id));
            }
        } catch (Exception e) {
            keys.clear();
        }
        return keys;
    }

    public String getGidToken() {
        return prefs.getString("gid_token", "");
    }

    public String getDidToken() {
        return prefs.getString("did_token", "");
    }

    public String getBduss() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        return account == null ? "" : account.bduss;
    }

    public String getUserAgent() {
        return prefs.getString("user_agent", "");
    }

    public void setUserAgent(String userAgent) {
        prefs.edit().putString("user_agent", userAgent).apply();
    }

    public Config getConfig() {
        return new Config(prefs.getString("config", "{}"));
    }

    /**
     * The collection config, a JSON object: "blacklist" (item indexes not to collect) and
     * "gps_valid_hours" (how old a last known location may be).
     */
    public static class Config {
        private final List<Short> blackList = new ArrayList<Short>();
        private int gpsValidHours = 24;

        Config(String json) {
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.optJSONArray("blacklist");
                for (int i = 0; array != null && i < array.length(); i++) {
                    blackList.add((short) array.getInt(i));
                }
                gpsValidHours = object.optInt("gps_valid_hours", gpsValidHours);
            } catch (Exception e) {
                blackList.clear();
            }
        }

        public List<Short> getBlackList() {
            return blackList;
        }

        public int getGpsValidHours() {
            return gpsValidHours;
        }
    }
}
