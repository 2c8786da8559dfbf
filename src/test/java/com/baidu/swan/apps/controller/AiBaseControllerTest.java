/*
 * Tests AiBaseController's page size, page URL and foreground and background handling against a
 * running app set up by start. start builds a SwanAppActivity, makes it current in
 * SwanAppController, sets a current SwanAppContext for "app1" and registers a Controller with
 * SwanAppManagerHolder. tearDown clears the context and the activity so the next test begins
 * without them. The background tests advance the main looper by LifecycleManager.STOP_DELAY_MS to
 * see whether the delayed stop ran.
 */
package com.baidu.swan.apps.controller;

import android.util.Pair;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.core.page.PageContainer;
import com.baidu.swan.apps.frame.SwanFrame;
import com.baidu.swan.apps.process.messaging.ProcessMessage;
import com.baidu.swan.apps.process.messaging.ProcessMessenger;
import com.baidu.swan.apps.provider.SwanAppProviders;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.apps.scheme.actions.ServiceAction;
import com.baidu.swan.apps.util.DensityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AiBaseControllerTest {

    /** The runtime's controller of a running app. */
    static class Controller extends AiBaseController {
        @Override
        public boolean isServiceRunning() {
            return appRunning;
        }

        @Override
        public SwanFrame getSwanFrame() {
            return new SwanFrame();
        }
    }

    /**
     * The activity has to exist before it is handed to SwanAppController and the Controller, and
     * the context id "app1" is what the background message later carries.
     */
    private Controller start() {
        SwanAppActivity activity = Robolectric.buildActivity(SwanAppActivity.class).setup().get();
        SwanAppController.getInstance().setActivity(activity);
        SwanAppContext.setCurrent(new SwanAppContext("app1", "key1"));
        Controller controller = new Controller();
        controller.setActivity(activity);
        SwanAppManagerHolder.set(controller);
        return controller;
    }

    @After
    public void tearDown() {
        SwanAppContext.setCurrent(null);
        SwanAppController.getInstance().setActivity(null);
    }

    @Test
    public void anUnknownPageHeightFallsBackToTheWindow() {
        Controller controller = start();
        controller.getActivity().getPageManager().pushPage(new PageContainer() {
            @Override
            public String getPageUrl() {
                return "pages/index";
            }

            @Override
            public Pair<Integer, Integer> getPageSize() {
                // A height of 0 is the unknown case: getScreenSize keeps the width of 1080 and
                // takes the height from the window instead.
                return new Pair<>(1080, 0);
            }
        });
        Pair<Integer, Integer> size = controller.getScreenSize();
        assertEquals(1080, (int) size.first);
        assertEquals(DensityUtils.getWindowHeight(RuntimeEnvironment.getApplication()), (int) size.second);
        assertEquals("pages/index", controller.getPageUrl());
    }

    @Test
    public void goingToTheBackgroundTellsTheServiceAndStopsTheAppLater() {
        Controller controller = start();
        controller.onAppForeground();
        assertTrue(SwanAppProviders.getProcessStateObserver().isForeground());

        // Going to the background sends a process message, marks the process as not in the
        // foreground and runs a stop-service action at once, while the app keeps running until the
        // delay has passed.
        controller.onAppBackground();
        List<ProcessMessage> sent = ProcessMessenger.getInstance().getSentMessages();
        ProcessMessage last = sent.get(sent.size() - 1);
        // The message code must be 10, and its data carries the app id under "app_id".
        assertEquals(10, last.what);
        assertEquals("app1", last.data.getString("app_id"));
        assertFalse(SwanAppProviders.getProcessStateObserver().isForeground());
        List<ServiceAction.Type> executed = SwanAppProviders.getServiceController().getExecuted();
        assertEquals(ServiceAction.Type.TYPE_STOP_SERVICE, executed.get(executed.size() - 1));

        // Still running right after onAppBackground, because the stop is only scheduled.
        assertTrue(controller.isServiceRunning());
        // Advancing the clock by exactly STOP_DELAY_MS lets the scheduled stop run, which clears
        // appRunning.
        ShadowLooper.idleMainLooper(LifecycleManager.STOP_DELAY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(controller.isServiceRunning());
    }

    @Test
    public void comingBackBeforeTheDelayKeepsTheAppRunning() {
        Controller controller = start();
        controller.onAppForeground();
        controller.onAppBackground();
        // Coming back to the foreground within the delay cancels the pending stop, so even a full
        // delay afterwards leaves the app running.
        controller.onAppForeground();
        ShadowLooper.idleMainLooper(LifecycleManager.STOP_DELAY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(controller.isServiceRunning());
    }
}
