package com.baidu.gamenow.router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens pages by route path. Each module puts its routes into pages (path to the class name of a
 * BaseRoute) when the app starts.
 */
public final class PageRouter {
    public static final Map<String, String> pages = new ConcurrentHashMap<>();

    private PageRouter() {
    }

    /**
     * Runs the route registered under path; false when there is none or it can't be made.
     */
    public static boolean open(Context context, String path, Bundle bundle) {
        String routeClass = path == null ? null : pages.get(path);
        if (routeClass == null) {
            return false;
        }
        try {
            BaseRoute route = (BaseRoute) Class.forName(routeClass).getDeclaredConstructor().newInstance();
            route.routeTo(context, bundle);
            return true;
        } catch (ReflectiveOperationException | ClassCastException | JSONException e) {
            Log.e("PageRouter", "route " + path + " failed: " + e);
            return false;
        }
    }

    /**
     * Runs the route of the action's path with the action's data under "params".
     */
    public static boolean route(Context context, ActionInfo actionInfo) {
        if (actionInfo == null) {
            return false;
        }
        Bundle bundle = new Bundle(actionInfo.getBundle());
        bundle.putString("params", actionInfo.getData());
        return open(context, actionInfo.getPath(), bundle);
    }
}
