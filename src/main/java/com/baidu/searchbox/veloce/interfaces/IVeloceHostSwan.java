package com.baidu.searchbox.veloce.interfaces;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A host that serves the hosted swan runtime.
 */
public interface IVeloceHostSwan extends IVeloceHost {
    Bundle swanCall(String method, Bundle args);

    JSONObject getAccountJson();

    void openScheme(Context context, String scheme, Bundle extra);
}
