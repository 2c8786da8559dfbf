// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// makes the setting loaders. A setting load asks the settings server again and answers granted
// when the grant state is above 0 (10003 otherwise, 10005 without a setting or for a forbidden app);
// no authorization dialog is shown. A launch load answers at once.
package com.baidu.swan.apps.adaptation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.swan.apps.api.module.launch.LaunchApi;
import com.baidu.swan.apps.network.setting.request.SettingNetwork;
import com.baidu.swan.apps.setting.data.SettingError;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.swan.apps.setting.data.SettingResult;
import com.baidu.swan.apps.setting.data.loader.SettingLaunchLoader;
import com.baidu.swan.apps.setting.data.loader.SettingLoader;
import com.baidu.swan.apps.util.callback.SettingCallbackListener;

public class SettingLoaderFactory {
    public SettingLoader<SettingLoader.SettingData> createSettingLoader(Context context, boolean isUpdate,
            boolean async, final String[] keys, Bundle extras, boolean needLaunch) {
        return new SettingLoader<SettingLoader.SettingData>() {
            @Override
            protected void onStart() {
                SettingNetwork.fetch(keys[0], new SettingCallbackListener<SettingInfo>() {
                    @Override
                    public void onFetched(SettingInfo info) {
                        SettingResult<SettingLoader.SettingData> result = new SettingResult<>();
                        if (info == null || info.forbidden) {
                            result.setError(new SettingError(10005));
                        } else if (info.grantState > 0) {
                            result.setOk();
                            result.mData = new SettingLoader.SettingData(true, info);
                        } else {
                            result.setError(new SettingError(10003));
                        }
                        finish(result);
                    }
                });
            }
        };
    }

    public SettingLaunchLoader createLaunchLoader(final Activity activity, LaunchApi.LaunchParams params,
            Bundle launchBundle) {
        return new SettingLaunchLoader() {
            @Override
            protected void onStart() {
                SettingResult<SettingLaunchResult> result = new SettingResult<>();
                result.setOk();
                result.mData = new SettingLaunchResult(activity != null);
                finish(result);
            }
        };
    }
}
