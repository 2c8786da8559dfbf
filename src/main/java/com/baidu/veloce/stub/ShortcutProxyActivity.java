package com.baidu.veloce.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.api.NaApiManager;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

/**
 * The launcher shortcut of a hosted app points here (action ACTION_SHORTCUT_PROXY): the app is
 * started through the engine, with its loading page, and this activity closes.
 */
public class ShortcutProxyActivity extends Activity {
    private static final String TAG = "ShortcutProxyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        Intent target = null;
        try {
            // The launcher keeps a shortcut's intent as a URI, so the nested intent survives only
            // in that form.
            String uri = getIntent().getStringExtra("com.baidu.browser.veloce.OldIntent.Uri");
            target = uri != null ? Intent.parseUri(uri, 0) : getIntent().getParcelableExtra("com.baidu.browser.veloce.OldIntent");
        } catch (Exception e) {
            VeloceLog.error(TAG, "bad shortcut intent", e);
        }
        String pkg = target == null ? null
                : target.getComponent() != null ? target.getComponent().getPackageName() : target.getPackage();
        if (!TextUtils.isEmpty(pkg)) {
            NaApiManager.getInstance().startVeloceApp(this, pkg, null, null);
        }
    }
}
