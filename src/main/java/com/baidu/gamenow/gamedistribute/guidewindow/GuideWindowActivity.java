/*
 * Reads a JSON string extra and turns it into a guide window through GuideWindowParser. It then
 * builds an ImageView in code as the whole content. The click handler opens the window's action
 * and finishes, so a window leads to its page at most once per launch.
 */
package com.baidu.gamenow.gamedistribute.guidewindow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.router.PageRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the guide window given under "window_info" (GuideWindowManager): its image; a click opens
 * its page and closes. Without a window it closes.
 */
public class GuideWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideWindowInfo info = null;
        try {
            // String.valueOf turns a missing extra into the text "null", which new JSONObject
            // rejects with a JSONException, so a missing or malformed extra leaves info null.
            info = GuideWindowParser.parse(new JSONObject(String.valueOf(getIntent().getStringExtra("window_info"))));
        } catch (JSONException ignored) {
        }
        if (info == null) {
            // The return is needed because finish does not end onCreate; without it the code below
            // would use a null info.
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        setContentView(image);
        ImageLoader.getInstance().display(info.getImgUrl(), image);
        // The lambda needs this copy because info is reassigned above and so is not effectively
        // final.
        GuideWindowInfo window = info;
        image.setOnClickListener(v -> {
            PageRouter.route(this, window.getAction());
            finish();
        });
    }
}
