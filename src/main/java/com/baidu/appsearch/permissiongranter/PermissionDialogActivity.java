/*
 * Asks the user for one queued permission. onCreate reads the parcelled request and looks up its
 * hint item; with no item it goes straight to the system dialog. With an item it shows the dialog,
 * in guide mode if the request was already REQUESTED_DENIED. Each exit (submit, cancel, back, or
 * the system result) ends in sendResult, which stores the result on the request, posts it as a
 * PermissionResultEvent through EventCenter and finishes. sendAction posts the named events, each
 * tagged with the permission.
 */
package com.baidu.appsearch.permissiongranter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baidu.appsearch.permissiongranter.PermissionRequestor.SinglePermissionRequest;
import com.baidu.gamenow.asevent.EventCenter;

/**
 * Shows the hint for the queued permission, then the system request, and sends the result back to
 * PermissionManager as a PermissionResultEvent. A request already denied (REQUESTED_DENIED) gets the
 * guide hint instead, whose button opens the app's settings; it ends GUIDED.
 */
public class PermissionDialogActivity extends Activity {
    /**
     * Intent extra that carries the parcelled SinglePermissionRequest.
     */
    private static final String EXTRA_REQUEST = "permission_request";
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_CODE = 1;

    private SinglePermissionRequest mRequest;
    /**
     * True when the earlier request was REQUESTED_DENIED. The guide texts are then shown, the
     * button opens settings, and the result is GUIDED.
     */
    private boolean mGuide;

    public static void startPermissionDialogActivity(Context context, SinglePermissionRequest request) {
        Intent intent = new Intent(context, PermissionDialogActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        PermissionManager.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = getIntent().getParcelableExtra(EXTRA_REQUEST);
        // A missing extra ends the activity without sending any result event.
        if (mRequest == null) {
            finish();
            return;
        }
        PermissionManager manager = PermissionManager.getInstance();
        PermissionHintItem item = manager.getDialogHint().getHintItem(mRequest.getPermission());
        // Without a hint for the permission, the system request comes at once.
        if (item == null) {
            // mGuide stays false here, and no layout is set before the system dialog.
            requestSystemPermission();
            return;
        }
        mGuide = mRequest.getResult() == PermissionRequestor.PERMISSION_REQUEST_RESULT_REQUESTED_DENIED;
        setContentView(manager.getDialogLayout());
        ((TextView) findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_title))
                .setText(mGuide ? item.getGuideDialogTitle() : item.getDialogTitle());
        ((TextView) findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_hint))
                .setText(mGuide ? item.getGuideDialogHint() : item.getDialogHint());
        TextView submit = (TextView) findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_submit);
        if (mGuide) {
            // Only guide mode replaces the button text; otherwise the layout's own text stays.
            submit.setText(PermissionResourceIds.StringResources.request_permission_dialog_guide);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGuide) {
                    PermissionManager.startActivitySafely(PermissionDialogActivity.this, new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    // GUIDED is sent as soon as the settings screen is launched, without waiting
                    // for anything the user does there.
                    sendResult(PermissionRequestor.PERMISSION_REQUEST_RESULT_GUIDED);
                } else {
                    sendAction("permission_dialog_confirm_event");
                    // The activity stays open until onRequestPermissionsResult sends the outcome.
                    requestSystemPermission();
                }
            }
        });
        findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel is handled exactly like back: GUIDED in guide mode, DENIED
                        // otherwise.
                        onBackPressed();
                    }
                });
        sendAction("permission_dialog_show_event");
    }

    @Override
    public void onBackPressed() {
        // Leaving without an answer still sends one, else the queue would wait for it for ever.
        sendResult(mGuide ? PermissionRequestor.PERMISSION_REQUEST_RESULT_GUIDED
                : PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with no results: denied.
        sendResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ? PermissionRequestor.PERMISSION_REQUEST_RESULT_GRANTED
                : PermissionRequestor.PERMISSION_REQUEST_RESULT_DENIED);
    }

    private void requestSystemPermission() {
        sendAction("permission_system_dialog_show_event");
        // Asks for a single permission, so grantResults[0] is its answer.
        requestPermissions(new String[]{mRequest.getPermission()}, REQUEST_CODE);
    }

    private void sendAction(String action) {
        Bundle bundle = new Bundle();
        // Each event names its permission under the "permission" key.
        bundle.putString("permission", mRequest.getPermission());
        EventCenter.getInstance(this).sendEvent(action, bundle);
    }

    private void sendResult(int result) {
        // The request object itself carries the result inside the event.
        mRequest.setResult(result);
        PermissionResultEvent event = new PermissionResultEvent(mRequest);
        EventCenter.getInstance(this).sendEvent(event.getAction(), event.getBundle());
        // Finishing after sending closes the dialog once the answer has been posted.
        finish();
    }
}
