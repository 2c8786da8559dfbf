/*
 * Robolectric tests for AppSetting's fetch paths: an empty key answered on the main looper, and
 * server-backed fetches against a MockWebServer whose URL is saved as the host. The setting helper
 * points the host at the mock server, installs a fresh current SwanAppContext and clears the
 * SettingNetwork cache before building the AppSetting, so each server test starts without cached
 * results; tearDown clears the current context afterwards. Callbacks append into a list, and await
 * polls that list while draining the main looper, because results arrive asynchronously.
 */
package com.baidu.swan.apps.setting;

import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.swan.apps.network.setting.request.SettingNetwork;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.setting.data.SettingInfo;
import com.baidu.swan.apps.setting.data.SettingResult;
import com.baidu.swan.apps.setting.data.loader.SettingLoader;
import com.baidu.swan.apps.util.callback.SettingCallbackListener;
import com.baidu.ubc.UBCManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all, idling the main looper
     * each round so posted callbacks can run; if nothing arrived, results.get(0) throws
     * IndexOutOfBoundsException and the test fails.
     */
    private static <T> T await(List<T> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return results.get(0);
    }

    /**
     * Adapts a list into a callback that appends each fetched result, so await can return the
     * first one.
     */
    private static <T> SettingCallbackListener<T> into(final List<T> results) {
        return new SettingCallbackListener<T>() {
            @Override
            public void onFetched(T result) {
                results.add(result);
            }
        };
    }

    private static AppSetting setting(MockWebServer server) {
        HostConfig.saveHost(server.url("/").toString(), ok -> Unit.INSTANCE);
        SwanAppContext app = new SwanAppContext("app1", "key1");
        SwanAppContext.setCurrent(app);
        // Clearing the network cache keeps a response from an earlier test from answering this one
        // in place of the queued mock response.
        SettingNetwork.resetCache();
        return new AppSetting(app);
    }

    @After
    public void tearDown() {
        SwanAppContext.setCurrent(null);
    }

    @Test
    public void anEmptyKeyAnswersNothingLater() {
        final List<SettingInfo> results = new ArrayList<>();
        AppSetting setting = new AppSetting(new SwanAppContext("app1", "key1"));
        setting.fetchSettingData("", new SettingCallbackListener<SettingInfo>() {
            @Override
            public void onFetched(SettingInfo info) {
                results.add(info);
            }
        });
        // The callback must not run synchronously; it fires only after the main looper is idled
        // below, and then with null.
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertNull(results.get(0));

        // Local string storage still works after the empty-key fetch, and the storage key name is
        // built from the app id "app1".
        setting.putString("k", "v");
        assertEquals("v", setting.getString("k", null));
        assertEquals("aiapp_setting_app1", setting.settingKey);
    }

    @Test
    public void aForbiddenAppGetsError10005() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The single queued answer marks the app forbidden although granted; the test expects
            // failure with error 10005, a UBC event carrying that code, and the setting to be
            // reported unavailable.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"forbidden\":true,\"grant_state\":1}}"));
            AppSetting setting = setting(server);
            List<SettingResult<SettingLoader.SettingData>> results = new ArrayList<>();
            setting.fetchSetting(RuntimeEnvironment.getApplication(), "key1", false, into(results));
            SettingResult<SettingLoader.SettingData> result = await(results);
            assertFalse(result.isOk());
            assertEquals(10005, result.getError().code);
            // The request must carry the app key as the app_key query parameter.
            assertEquals("key1", server.takeRequest().getRequestUrl().queryParameter("app_key"));
            List<UBCManager.Event> events = UBCManager.getEvents();
            assertTrue(events.get(events.size() - 1).value.contains("10005"));
            assertFalse(setting.isSettingAvailable("key1"));
        }
    }

    @Test
    public void anAppNotYetAskedIsLoadedAgain() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first answer reports grant_state 0, so the fetch is expected to ask again; the
            // second answer's grant_state 1 yields a granted result, which is why exactly two
            // requests reach the server.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"grant_state\":0}}"));
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"grant_state\":1}}"));
            AppSetting setting = setting(server);
            List<SettingResult<SettingLoader.SettingData>> results = new ArrayList<>();
            setting.fetchSetting(RuntimeEnvironment.getApplication(), "key1", false, into(results));
            SettingResult<SettingLoader.SettingData> result = await(results);
            assertTrue(result.isOk());
            assertTrue(result.mData.granted);
            assertEquals(2, server.getRequestCount());
            assertTrue(setting.isSettingAvailable("key1"));
        }
    }
}
