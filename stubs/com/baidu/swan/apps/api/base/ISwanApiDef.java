// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a JS API that the host app adds to its games, by its action name.
package com.baidu.swan.apps.api.base;

import android.content.Context;

import com.baidu.swan.games.gamenow.IGamenowCallbackWrapper;

import org.json.JSONObject;

public interface ISwanApiDef {
    String getAction();

    /** Runs a game's call; false when it was refused. */
    boolean handle(Context context, JSONObject params, IGamenowCallbackWrapper callback);
}
