/*
 * Asks for the permissions named in its launching intent and passes the answer to the callback
 * registered under its request code. It then finishes with the result in the system permission
 * screen's extras. onCreate reads "request_code" (default 0) and "permissions", and onResume sends
 * the request. The answer reaches onRequestPermissionsResult from the system on M and later, or
 * through onResult below M.
 */
package com.baidu.searchbox.veloce.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.veloce.common.permission.request.PermissionRequester;

public class VelocePermissionActivity extends Activity implements PermissionRequester.PermissionCallback {
    /**
     * The callback is looked up by this field, not by the code passed into the result method.
     */
    private int requestCode;
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("request_code", 0);
        permissions = intent.getStringArrayExtra("permissions");
    }

    /**
     * With no permissions given, nothing is requested and no result is delivered from here.
     */
    private void requestPermissionsIfNeeded() {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        PermissionRequester.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is removed after it runs, so a later result for the same code does not
        // reach it again.
        PermissionRequester.PermissionCallback callback = PermissionManager2.getInstance().getCallback(this.requestCode);
        if (callback != null) {
            callback.onResult(requestCode, permissions, grantResults);
            PermissionManager2.getInstance().removeCallback(this.requestCode);
        }
        // A hosted activity that started this screen for its request gets the answer as the
        // system's permission screen gives it.
        setResult(RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grantResults));
        finish();
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Below M the requester checks the permissions itself and answers here.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The request is sent from onResume, after onCreate has filled in the request code and
     * permissions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestPermissionsIfNeeded();
    }
}
