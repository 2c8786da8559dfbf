/*
 * Route that copies the share-related values from the params JSON into the extras of the puzzle
 * share activity and starts it.
 */
package com.baidu.gamenow.tasks.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.service.routerservice.BaseRoute;
import com.baidu.gamenow.tasks.share.PuzzleImageShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the puzzle image share page; its params carry the page's extras under the same names.
 */
public final class RouteToPuzzleImageSharePage extends BaseRoute {
    /**
     * Each key is read from the params and stored as an extra under the same name.
     */
    private static final String[] STRING_EXTRAS = {"puzzle_image_path", "game_name", "game_desc", "game_icon_url",
            "game_resource_key", "share_title", "share_content", "share_url"};

    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        JSONObject params = new JSONObject(bundle.getString("params", "{}"));
        Intent intent = new Intent(context, PuzzleImageShareActivity.class);
        for (String key : STRING_EXTRAS) {
            // A key absent from the params is stored as an empty string.
            intent.putExtra(key, params.optString(key));
        }
        // share_type is the only int extra, and it is 0 when absent.
        intent.putExtra("share_type", params.optInt("share_type"));
        // A context that is not an activity needs this flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
