/*
 * Points the host config at a mock server, runs one cloud-control request with the registered
 * processors, and checks what the processors left behind: the tab JSON in the config store, the
 * ubc entries in UBCManager and the ab switches in the "abtest" preferences. The request completes
 * off the test thread, so each test waits for an ab key to appear before asserting; that wait only
 * works because each served body carries an ab section. The @After step resets the stores these
 * tests share.
 */
package com.baidu.gamenow.service.cloudcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.baidu.gamenow.service.cloudcontrol.ioc.CloudControlRegisterHolder;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.cloudcontrol.CloudControlManager;
import com.baidu.searchbox.ubc.UbcCloudControlProcessor;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.ubc.UBCManager;

import kotlin.Unit;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void fetchedConfigReachesItsProcessorsAndTheTabKey() throws Exception {
        String tabs = "{\"tab_bg\":\"\",\"tabdata\":[{\"key\":\"mall\",\"name\":\"Mall\",\"page\":{\"type\":10020}}]}";
        // One body feeds three processors: config carries the tab info as a nested object, ubc
        // switches event 1277 on, and ab sets new_home.
        server.enqueue(new MockResponse().setBody("{\"config\":{\"key_tab_info\":" + tabs + "},"
                + "\"ubc\":{\"1277\":{\"isOpen\":\"1\",\"type\":\"0\",\"cycle\":60,\"isReal\":\"0\",\"isAbtest\":\"0\"}},"
                + "\"ab\":{\"new_home\":\"1\"}}"));
        // The callback must return Unit because it is a Kotlin function type called from Java.
        HostConfig.saveHost(server.url("/").toString(), saved -> Unit.INSTANCE);
        ServiceModuleUrl urls = ServiceModuleUrl.Companion.getInstance();
        CloudControlManager.requestCloudControl(urls.getUrl(ServiceModuleUrl.Companion.getSERVER_SETTINGS_URL()),
                CloudControlRegisterHolder.getInstance());

        SharedPreferences ab = RuntimeEnvironment.getApplication().getSharedPreferences("abtest", 0);
        // An ab key appearing marks the response as processed; MainLooperWait idles the main
        // looper for up to 5 s while it waits, then fails the test if the key is still missing.
        MainLooperWait.until(() -> ab.contains("new_home"));
        assertEquals("/server_settings_url", server.takeRequest().getPath());
        // The comparison is by text, so the stored value must equal the served object character
        // for character.
        assertEquals(tabs, AppPreferences.getConfigSp().getString("key_tab_info", ""));
        UBCManager ubc = (UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE);
        assertTrue(ubc.getConfigs().containsKey("1277"));
    }

    @Test
    public void anEventSwitchedOffByTheConfigIsNotRecorded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ubc\":{\"1277\":{\"isOpen\":\"0\"}},\"ab\":{\"off\":\"1\"}}"));
        HostConfig.saveHost(server.url("/").toString(), saved -> Unit.INSTANCE);
        CloudControlManager.requestCloudControl(ServiceModuleUrl.Companion.getInstance()
                .getUrl(ServiceModuleUrl.Companion.getSERVER_SETTINGS_URL()), CloudControlRegisterHolder.getInstance());
        SharedPreferences ab = RuntimeEnvironment.getApplication().getSharedPreferences("abtest", 0);
        MainLooperWait.until(() -> ab.contains("off"));
        // Events logged while the request ran are dropped, so only the two calls below can show
        // up.
        UBCManager.clearEvents();
        UBCStatisticsManager.INSTANCE.onClickEvent("p", "s", null, RuntimeEnvironment.getApplication());
        UBCStatisticsManager.INSTANCE.onEvent("1339", new JSONObject());
        // With 1277 switched off, the click event is expected to leave no record, while 1339,
        // which the config does not mention, is kept with its empty JSON value.
        assertEquals("[1339={}]", UBCManager.getEvents().toString());
    }

    /** The config store outlives a test: leave no server tabs to the next one. */
    @After
    public void forgetTheTabs() throws Exception {
        AppPreferences.getConfigSp().putString("key_tab_info", null);
        // Reopening 1277 undoes the second test's switch-off for whichever test runs next.
        new UbcCloudControlProcessor().processServiceData(new JSONObject("{\"1277\":{\"isOpen\":\"1\"}}"));
    }
}
