/*
 * Opens an H5 game page backed by a MockWebServer and calls its JsBridge the way the page's script
 * would. It then checks the cache file, the requests sent and the JavaScript callback evaluated on
 * the WebView. The dispatcher answers reads of game data with the stored text "YWJj" and every
 * other path with an empty string, both in the same envelope. Cache files sit under the cache dir
 * in hcache/<app_id>/ and are named H5, with the MD5 of the uid appended when an account is logged
 * in. tearDown logs out so the account does not carry over to the next test.
 */
package com.baidu.gamenow.gamedistribute.h5.gamedata;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.android.common.security.MD5Util;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.h5.H5GameWebViewActivity;
import com.baidu.gamenow.gamedistribute.jsbridge.JsBridge;
import com.baidu.gamenow.service.account.pass.LoginManager;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.net.MainLooperWait;
import com.baidu.gamenow.util.FileUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 game page's script saving and reading its game data through the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameDataCacheTest {
    private final MockWebServer server = new MockWebServer();
    private ActivityController<H5GameWebViewActivity> page;
    private WebView webView;

    @Before
    public void openGamePage() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every body is wrapped by answer(String), so the data value has to be JSON, here
                // a quoted string.
                return new MockResponse().setBody(answer(request.getPath().startsWith("/game_data_get_url") ? "\"YWJj\"" : "\"\""));
            }
        });
        // Started before useHost so the server has a port and URL to hand out.
        server.start();
        DistributeTestSupport.useHost(server);
        BaseGameInfo game = new BaseGameInfo();
        game.setScheme("https://h5.example/5");
        page = Robolectric.buildActivity(H5GameWebViewActivity.class, new Intent().putExtra("gameInfo", game)).setup();
        // The WebView is the first child of the content view, and the bridge is looked up on it.
        webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void tearDown() throws Exception {
        page.pause().stop().destroy();
        PassAccountManager.getInstance().logout();
        server.shutdown();
    }

    /** Calls the bridge as the page's script does, from the WebView's own thread. */
    private void call(String method, String args) throws InterruptedException {
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);
        // join makes the call's synchronous work, such as the file write, finish before the test
        // reads the file; replies that go through the main looper still need answer().
        Thread js = new Thread(() -> bridge.call(method, args, "cb1"));
        js.start();
        js.join();
    }

    /** The page's answer, once it came. */
    private String answer() throws InterruptedException {
        // Polls up to 100 times, each time sleeping 50 ms of real time for background threads and
        // moving the looper 50 ms for posted tasks; after about five seconds with no script
        // evaluated it returns null.
        for (int i = 0; i < 100 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The next request for game data (a login also asks the server things). */
    private RecordedRequest take(long millis) throws InterruptedException {
        // Each wait is up to millis, so a run of unrelated requests can stretch the total; null
        // means no game-data request arrived in time.
        RecordedRequest request = server.takeRequest(millis, TimeUnit.MILLISECONDS);
        while (request != null && !request.getPath().startsWith("/game_data")) {
            request = server.takeRequest(millis, TimeUnit.MILLISECONDS);
        }
        return request;
    }

    private static String answer(String data) {
        // An envelope with errno 0 and the given raw JSON as its data.
        return "{\"errno\":0,\"errmsg\":\"\",\"logid\":\"L\",\"data\":" + data + "}";
    }

    @Test
    public void saveKeepsTheDataForTheAccountAndUploadsIt() throws Exception {
        LoginManager.INSTANCE.login(page.get(), result -> { });
        String uid = PassAccountManager.getInstance().getUid();
        call("save", "{\"gameInfo\":{\"app_id\":5},\"data\":\"abc\"}");
        // With a login the file name carries the MD5 of the uid, so each account keeps its own
        // data.
        String file = page.get().getCacheDir() + "/hcache/5/H5" + MD5Util.toMd5(uid.getBytes(), true);
        assertEquals("YWJj", FileUtilsKt.readFileText(file));
        RecordedRequest upload = take(5000);
        assertEquals("POST", upload.getMethod());
        assertEquals("/game_data_set_url", upload.getPath());
        // The upload is form-encoded: key is "gamedata_" plus the app_id of 5, content is the
        // stored text, and m is the MD5 of that content.
        assertEquals("key=gamedata_5&content=YWJj&m=" + MD5Util.toMd5("YWJj".getBytes(), false), upload.getBody().readUtf8());
        assertEquals("GameNowJs.onResult(\"cb1\", {\"status\":0,\"data\":{}})", answer());
    }

    @Test
    public void aSaveSoonAfterAnUploadIsUploadedWhenFiveSecondsHavePassed() throws Exception {
        call("save", "{\"gameInfo\":{\"app_id\":5},\"data\":\"abc\"}");
        take(5000);
        // The second save comes about 1.1 s after the first upload, inside the five seconds the
        // test name gives, so it is written to the file at once but not uploaded.
        Thread.sleep(1100);
        call("save", "{\"gameInfo\":{\"app_id\":5},\"data\":\"xyz\"}");
        assertEquals("eHl6", FileUtilsKt.readFileText(page.get().getCacheDir() + "/hcache/5/H5"));
        assertNull(take(200));
        // Moving the looper five seconds releases the held upload, which carries the latest
        // content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        RecordedRequest later = take(5000);
        assertTrue(later.getBody().readUtf8().contains("content=eHl6"));
    }

    @Test
    public void aSaveWithoutDataFails() throws Exception {
        call("save", "{\"gameInfo\":{\"app_id\":5}}");
        // Without a data field the callback reports status -1, and no request of any kind reaches
        // the server.
        assertEquals("GameNowJs.onResult(\"cb1\", {\"status\":-1,\"msg\":\"游戏数据保存失败\"})", answer());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void theFirstReadComesFromTheServer() throws Exception {
        call("gameData", "{\"gameInfo\":{\"app_id\":5}}");
        // The page gets "abc" back while the server sent "YWJj", so the stored form is turned back
        // into the page's data before the reply.
        assertEquals("GameNowJs.onResult(\"cb1\", {\"status\":0,\"data\":{\"data\":\"abc\"}})", answer());
        assertEquals("/game_data_get_url?key=gamedata_5", take(5000).getPath());
        String cache = page.get().getCacheDir() + "/hcache/5/H5";
        // The server's data is written to the cache in the background.
        MainLooperWait.until(() -> !FileUtilsKt.readFileText(cache).isEmpty());
        assertEquals("YWJj", FileUtilsKt.readFileText(cache));
    }
}
