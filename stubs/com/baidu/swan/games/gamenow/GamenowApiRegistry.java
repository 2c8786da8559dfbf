// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the JS APIs the host app adds to its games. The host registers each at start; a game's call
// (call) reaches the API of that action name, or fails when there is none.
package com.baidu.swan.games.gamenow;

import android.content.Context;

import com.baidu.swan.apps.api.base.ISwanApiDef;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GamenowApiRegistry {
    private static final Map<String, ISwanApiDef> APIS = new ConcurrentHashMap<>();

    private GamenowApiRegistry() {
    }

    public static void register(ISwanApiDef api) {
        APIS.put(api.getAction(), api);
    }

    public static boolean call(Context context, String action, JSONObject params, IGamenowCallbackWrapper callback) {
        ISwanApiDef api = APIS.get(action);
        if (api == null) {
            if (callback != null) {
                callback.onFail(-1, "no api " + action);
            }
            return false;
        }
        return api.handle(context, params, callback);
    }
}
