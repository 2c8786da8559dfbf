// Stand-in for the searchbox cloud-control SDK's runtime: fetches the cloud config, a JSON object
// whose keys name the parts ({"config": {...}, "ubc": {...}, "ab": {...}}), and hands each part to
// the processor registered under its key.
package com.baidu.searchbox.cloudcontrol;

import android.util.Log;

import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;
import com.baidu.searchbox.cloudcontrol.runtime.ICloudControlRegister;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CloudControlManager {
    private static final String TAG = "CloudControl";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private CloudControlManager() {
    }

    /** Fetches the config from url in the background; a failure leaves everything as it was. */
    public static void requestCloudControl(String url, ICloudControlRegister register) {
        final DataProcessors processors = new DataProcessors();
        register.registerAllProcessors(processors);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "cloud config: not a URL: " + url, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "cloud config not fetched from " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    Log.w(TAG, "cloud config: " + url + " answered " + response.code());
                    return;
                }
                try {
                    processors.dispatch(new JSONObject(body));
                } catch (JSONException e) {
                    Log.w(TAG, "cloud config unreadable", e);
                }
            }
        });
    }
}
