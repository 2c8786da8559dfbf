package com.baidu.gamenow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The "home_page" route: brings the home to the front with the route's extras (page_type picks
 * the tab, page_from what the home shows on arrival). An action's data, one JSON text under
 * "params" (PageRouter.route), gives each of its keys as an extra too (page_type, received_info)
 * when it is an object; other data or none opens the home all the same.
 */
public class RouteToHomePage extends BaseRoute {

    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        Intent intent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            String data = bundle.getString("params", "");
            JSONObject params = data.startsWith("{") ? new JSONObject(data) : new JSONObject();
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                intent.putExtra(key, params.optString(key));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
