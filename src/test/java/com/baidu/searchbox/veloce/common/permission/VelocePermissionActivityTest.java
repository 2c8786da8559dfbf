/*
 * Drives VelocePermissionActivity under Robolectric and checks how it pairs with the callback
 * registered in PermissionManager2 under the same request code. Each test registers a callback for
 * a code first, then starts the activity with that code and the camera permission in its intent,
 * so the registration has to come before start. The first test checks the request the activity
 * makes at the run-time level and that the callback answers once. The second drops SDK_INT to 22
 * so the activity answers from its checked permissions without asking.
 */
package com.baidu.searchbox.veloce.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelocePermissionActivityTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Puts the request code and CAMERA into the intent under "request_code" and "permissions",
     * then runs the activity through setup(), so onCreate has already run when it returns.
     */
    private VelocePermissionActivity start(int requestCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VelocePermissionActivity.class)
                .putExtra("request_code", requestCode).putExtra("permissions", CAMERA);
        return Robolectric.buildActivity(VelocePermissionActivity.class, intent).setup().get();
    }

    @Test
    public void requestsThePermissionsAndHandsTheResultToTheCallbackOnce() {
        List<String> answers = new ArrayList<>();
        PermissionManager2.getInstance().addCallback(7, (code, permissions, results) ->
                answers.add(code + ":" + permissions[0] + "=" + results[0]));
        VelocePermissionActivity activity = start(7);
        // The shadow records the last requestPermissions call, which shows the activity forwarded
        // the code and permissions from its intent unchanged.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(7, CAMERA, granted);
        // The callback gets code 7, android.permission.CAMERA and PERMISSION_GRANTED, which is 0,
        // so the one recorded answer is "7:android.permission.CAMERA=0".
        assertEquals(List.of("7:" + Manifest.permission.CAMERA + "=0"), answers);
        assertTrue(activity.isFinishing());

        // The callback is gone: a second activity with the same code answers nobody.
        start(7).onRequestPermissionsResult(7, CAMERA, granted);
        assertEquals(1, answers.size());
    }

    @Test
    public void belowMTheCheckedPermissionsAnswerAndTheScreenCloses() {
        List<String> answers = new ArrayList<>();
        PermissionManager2.getInstance().addCallback(8, (code, permissions, results) ->
                answers.add(code + ":" + permissions[0] + "=" + results[0]));
        // API 22 is below M (23), where permissions are not requested at run time; the finally
        // block sets SDK_INT to 35 even if start throws, so later tests never run at 22.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        VelocePermissionActivity activity;
        try {
            activity = start(8);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Runs whatever the activity posted to the main looper before the answer is checked.
        ShadowLooper.idleMainLooper();
        // Robolectric grants no permission unless told to, so the checked result for CAMERA comes
        // back as PERMISSION_DENIED.
        assertEquals(List.of("8:" + Manifest.permission.CAMERA + "=" + PackageManager.PERMISSION_DENIED), answers);
        assertTrue(activity.isFinishing());
    }
}
