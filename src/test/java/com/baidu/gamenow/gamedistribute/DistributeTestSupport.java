package com.baidu.gamenow.gamedistribute;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.gamenow.gamedistribute.container.TabPageConfig;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.service.routerservice.BaseRoute;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import okhttp3.mockwebserver.MockWebServer;

/**
 * What the app registers at start for the game list pages (the framework, the app's list requests
 * and TabPageConfig), and the server's cards and pages of the tests.
 */
public final class DistributeTestSupport {
    private DistributeTestSupport() {
    }

    public static void register() {
        CfTestSupport.registerFramework();
        ContainerFramework.register(new TabPageConfig());
    }

    /** Points the app's host setting (its URLs' start) at the server. */
    public static void useHost(MockWebServer server) {
        String url = server.url("").toString();
        HostConfig.saveHost(url.substring(0, url.length() - 1), saved -> Unit.INSTANCE);
    }

    /** A page route that keeps the bundle it was last opened with. */
    public static final class OpenedRoute extends BaseRoute {
        public static Bundle opened;

        @Override
        public void routeTo(Context context, Bundle bundle) {
            opened = bundle;
        }
    }

    /** GameUtils ignores a tap within 500 ms of the last one (of any test). */
    public static void pastFastClick() throws InterruptedException {
        Thread.sleep(600);
    }

    /** A game; type 0 swan, 1 H5, 5 veloce. */
    public static JSONObject game(String id, int type) throws Exception {
        return new JSONObject().put("game_id", id).put("app_name", "Game " + id).put("game_type", type)
                .put("play_info", id + " playing").put("desc", "about " + id).put("scheme", "https://h5.example/" + id)
                .put("package_name", "com.game.g" + id).put("resource_key", "rk" + id).put("theme_color", "#FF8800");
    }

    /** A card of the type with a title, a "game" and a "list" of the games. */
    public static JSONObject card(int moduleType, String... gameIds) throws Exception {
        JSONArray list = new JSONArray();
        for (String id : gameIds) {
            list.put(game(id, 1));
        }
        return new JSONObject().put("module_type", moduleType).put("card_id", "c" + moduleType)
                .put("title", "Card " + moduleType).put("game", game(gameIds[0], 1)).put("list", list);
    }

    /** A list page answer of the cards. */
    public static String page(boolean hasMore, JSONObject... cards) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject card : cards) {
            list.put(card);
        }
        return envelope(new JSONObject().put("list", list).put("has_more", hasMore));
    }

    public static String envelope(Object data) throws Exception {
        return new JSONObject().put("errno", 0).put("logid", "L").put("data", data).toString();
    }

    /** The texts of the visible text views under view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
