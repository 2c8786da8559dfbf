/*
 * Prepares the static framework state the mall needs, the way the app does at start, and holds the
 * helpers the test classes share. setUp can be called before every test, because each registration
 * first checks whether it has already happened.
 */
package com.baidu.gamenow.tasks;

import android.os.Looper;

import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.gamenow.service.modulemng.ServiceCommonModule;
import com.baidu.gamenow.route.RouteTable;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.tasks.container.TaskStructConfigMain;

import org.json.JSONObject;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/** The mall set up as the Application does (once: registries are static), on a test server. */
final class MallTestSupport {
    private MallTestSupport() {
    }

    static void setUp(MockWebServer server) throws Exception {
        // A null result for type 10022 means TaskStructConfigMain has not been registered yet.
        if (ContainerFactory.getInstance().parseContainerInfo(new JSONObject("{\"type\":10022}")) == null) {
            ContainerFramework.register(new TaskStructConfigMain());
        }
        if (ContainerFramework.getConfig() == null) {
            ContainerFramework.register(new ServiceCommonModule.ContainerFrameworkConfig());
        }
        PageRouter.pages.putAll(RouteTable.getRoutePaths());
        if (server != null) {
            String url = server.url("").toString();
            HostConfig.saveHost(url.substring(0, url.length() - 1), saved -> Unit.INSTANCE);
        }
    }

    /** A server answer carrying data. */
    static String answer(String data) {
        // Wraps the data in a success envelope with errno 0.
        return "{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L\",\"data\":" + data + "}";
    }

    /** Runs the main looper until the condition holds (real time passes for the network). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of a 50 ms sleep plus 50 ms of looper time, about 5 s in total.
        // It returns without failing when the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static RecordedRequest take(MockWebServer server) throws InterruptedException {
        // Returns null if nothing arrives within 5 seconds.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }
}
