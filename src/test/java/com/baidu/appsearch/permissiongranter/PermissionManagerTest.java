/*
 * Walks PermissionManager's request flow under Robolectric. A permission not yet granted is
 * handled on the main looper, which starts PermissionDialogActivity with a hint. The hint's submit
 * button makes the system request, whose result reaches the listener and the history store, while
 * cancel answers denied. A granted permission is answered at once with no dialog. Before each test
 * the manager is configured; after it, the manager is unregistered from four EventCenter actions
 * and the singleton is released, so each test starts with a new instance. The app's place in the
 * running task list decides whether a dialog starts now or waits for one of the app's activities
 * to resume.
 */
package com.baidu.appsearch.permissiongranter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.service.AppResources;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.service.permission.GamePermissionDialogHint;
import com.baidu.searchbox.common.runtime.AppRuntime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    // Under Robolectric the package manager grants what the manifest declares and nothing else.
    private static final String DECLARED = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * CAMERA is not declared, so the tests use it for a permission that is denied and needs the
     * dialog.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each answer as permission=result, in the order the listener receives them; results
     * are PackageManager codes, 0 for granted and -1 for denied.
     */
    private final OnRequestPermissionListener listener = (permissions, results) -> {
        for (int i = 0; i < permissions.length; i++) {
            answers.add(permissions[i] + "=" + results[i]);
        }
    };

    /**
     * Runs before each test, since release() below drops the singleton after each one.
     */
    @Before
    public void configure() {
        // The call the Application makes (as ServiceCommonModule does).
        PermissionManager.config(new PermissionGranterConfig.ConfigBuilder().setContext(AppRuntime.getAppContext())
                .setDebug(false).setDialogLayout(AppResources.layout.game_permission_dialog)
                .setDialogHint(new GamePermissionDialogHint()).build());
    }

    @After
    public void release() {
        // Removes the current instance from each of these four EventCenter actions before
        // releasing it, so events in a later test do not reach it.
        for (String action : new String[]{"permission_result_event", "permission_dialog_confirm_event",
                "permission_dialog_show_event", "permission_system_dialog_show_event"}) {
            EventCenter.getInstance(app).unregister(action, PermissionManager.getInstance());
        }
        PermissionManager.releaseInstance();
    }

    /** Runs the posted request and opens the dialog activity it started. */
    private PermissionDialogActivity openDialog() {
        // The request does not start the dialog itself; idling the main looper runs it.
        // getNextStartedActivity then takes the recorded intent. If none was started it returns
        // null, and getComponent throws.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start; building from the intent creates and resumes the
        // dialog.
        return Robolectric.buildActivity(PermissionDialogActivity.class, started).setup().get();
    }

    /**
     * The shadow records the system permission request instead of showing it, and returns null
     * when none was made.
     */
    private static PermissionsRequest submit(PermissionDialogActivity dialog) {
        dialog.findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_submit).performClick();
        return shadowOf(dialog).getLastRequestedPermission();
    }

    @Test
    public void deniedPermissionGoesThroughHintAndSystemRequestToCallback() throws Exception {
        PermissionManager.getInstance().requestPermission(new String[]{CAMERA}, "test", listener);
        PermissionDialogActivity dialog = openDialog();
        assertTitle(dialog, PermissionResourceIds.StringResources.camera_permission_dialog_title);
        // Nothing is answered while the hint is on screen.
        assertTrue(answers.isEmpty());

        PermissionsRequest request = submit(dialog);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        // Feeds the system result back by hand, which a device would do after its own dialog.
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Collections.singletonList(CAMERA + "=0"), answers);
        assertTrue(dialog.isFinishing());
        // The answer is kept in the history, under its group.
        PermissionRequestStore store = PermissionRequestStore.getInstance(app);
        // The history row can appear after the answer, so the test waits for the CAMERA group
        // before reading it.
        MainLooperWait.until(() -> store.queryByPermissions(new String[]{"android.permission-group.CAMERA"}) != null);
        // The first row returned for a null filter holds result 0, the granted answer.
        assertEquals(0, store.queryByPermissions(null).get(0).getResult());
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        PermissionManager.getInstance().requestPermission(new String[]{DECLARED}, "test", listener);

        // The answer is already recorded when requestPermission returns, before any looper run.
        assertEquals(Collections.singletonList(DECLARED + "=0"), answers);
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the main looper runs, no dialog has been started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void permissionsOfOneGroupShareOneDialog() {
        String read = Manifest.permission.READ_CONTACTS;
        String write = Manifest.permission.WRITE_CONTACTS;
        PermissionManager.getInstance().requestPermission(new String[]{read, write}, "test", listener);
        PermissionDialogActivity dialog = openDialog();
        // Both contacts permissions share a single started dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        PermissionsRequest request = submit(dialog);
        // Only the first permission of the group goes to the system request.
        assertArrayEquals(new String[]{read}, request.requestedPermissions);

        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Its one denial is still reported for both permissions, in the order requested.
        assertEquals(List.of(read + "=-1", write + "=-1"), answers);
    }

    @Test
    public void cancelAnswersDeniedAndOpensTheNextGroupsDialog() {
        PermissionManager manager = PermissionManager.getInstance();
        manager.requestPermission(new String[]{CAMERA}, "first", listener);
        manager.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, "second", listener);
        PermissionDialogActivity dialog = openDialog();

        // Cancel answers denied without any system request.
        dialog.findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_cancel).performClick();
        assertEquals(Collections.singletonList(CAMERA + "=-1"), answers);
        assertNull(shadowOf(dialog).getLastRequestedPermission());
        // The second request waits behind the first and opens its own dialog only once the first
        // is answered.
        assertTitle(openDialog(), PermissionResourceIds.StringResources.voice_permission_dialog_title);
    }

    @Test
    public void aGuidedPermissionGetsTheGuideAgainAfterTheDelay() {
        PermissionManager manager = PermissionManager.getInstance();
        manager.showPermissionGuideDialog(CAMERA);
        PermissionDialogActivity guide = openDialog();
        assertTitle(guide, PermissionResourceIds.StringResources.camera_permission_guide_dialog_title);
        guide.findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_submit).performClick();
        // Submit on the guide opens the app's system settings page instead of requesting the
        // permission.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());

        // Moves the main looper clock on by 1 ms and runs whatever falls due; the next CAMERA
        // request then shows the guide title again instead of the request hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        manager.requestPermission(new String[]{CAMERA}, "test", listener);
        assertTitle(openDialog(), PermissionResourceIds.StringResources.camera_permission_guide_dialog_title);
    }

    private void assertTitle(PermissionDialogActivity dialog, int title) {
        TextView view = dialog.findViewById(PermissionResourceIds.WidgetIds.request_permission_dialog_title);
        assertEquals(app.getString(title), view.getText().toString());
    }

    /**
     * Makes the shadow ActivityManager report one running task whose top activity belongs to
     * packageName; the last test uses it to put the app in or out of the foreground.
     */
    private void setTopActivity(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void inTheBackgroundTheDialogWaitsForTheNextResume() {
        setTopActivity("com.other.app");
        PermissionManager.getInstance().requestPermission(new String[]{CAMERA}, "test", listener);
        shadowOf(Looper.getMainLooper()).idle();
        // With another package on top, no dialog is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        setTopActivity(app.getPackageName());
        // Setting up any activity of the app after it is back on top lets the held request start
        // its dialog, which openDialog then checks.
        Robolectric.buildActivity(Activity.class).setup();
        openDialog();
    }
}
