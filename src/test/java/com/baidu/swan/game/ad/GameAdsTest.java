/*
 * Robolectric tests for the game ad views and the reward-video controller. BannerAdView is
 * exercised directly for its labels, clicks, sizing, timed hiding and close record;
 * AdVideoController is checked for click tracking, failure without a current app, and the load,
 * play and close flow against a MockWebServer. Tests share process-wide state through
 * SwanAppContext.setCurrent, SwanAppController's activity and GameSettingsStore, so tearDown
 * clears the context and activity after each test. Callback and await turn asynchronous callbacks
 * into a list the test can poll.
 */
package com.baidu.swan.game.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.gamenow.service.k.HostConfig;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.controller.AiBaseController;
import com.baidu.swan.apps.controller.SwanAppManagerHolder;
import com.baidu.swan.apps.frame.SwanFrame;
import com.baidu.swan.apps.runtime.SwanAppContext;
import com.baidu.swan.apps.runtime.SwanAppController;
import com.baidu.swan.game.ad.action.AdActionType;
import com.baidu.swan.game.ad.entity.AdElementInfo;
import com.baidu.swan.game.ad.listener.AdListeners;
import com.baidu.swan.game.ad.player.AdEventTracker;
import com.baidu.swan.game.ad.player.AdVideoController;
import com.baidu.swan.games.binding.callback.AsyncCallback;
import com.baidu.swan.games.utils.GameSettingsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    /** The game's JS callback. */
    private static class Callback implements AsyncCallback {
        /**
         * Successes are stored as "ok" and failures as "fail:" plus the message, so an empty
         * failure message reads back as "fail:".
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            results.add("ok");
        }

        @Override
        public void onFail(String errMsg) {
            results.add("fail:" + errMsg);
        }

        /**
         * Polls up to 500 rounds of a 10 ms sleep and a main-looper idle; if no result came,
         * get(0) throws and the test fails.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            return results.get(0);
        }
    }

    /** The runtime's controller of the running game. */
    private static class Controller extends AiBaseController {
        @Override
        public boolean isServiceRunning() {
            return appRunning;
        }

        @Override
        public SwanFrame getSwanFrame() {
            return new SwanFrame();
        }
    }

    @After
    public void tearDown() {
        SwanAppContext.setCurrent(null);
        SwanAppController.getInstance().setActivity(null);
    }

    private static AdElementInfo info(String json) throws Exception {
        return new AdElementInfo(new JSONObject(json));
    }

    @Test
    public void theBannerShowsItsAdHidesLaterAndRemembersAClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Action type 2 is expected to give a visible action button with the download label and to
        // hide the no-ad tip.
        BannerAdView banner = new BannerAdView(activity, info("{\"title\":\"T\",\"action_type\":2}"), "banner_closed_at", false);
        Button action = banner.getView().findViewById(R.id.banner_ad_act);
        assertEquals("立即下载", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(View.GONE, banner.getView().findViewById(R.id.no_ad_tips).getVisibility());

        final List<AdActionType> actions = new ArrayList<>();
        banner.setClickListener(new AdListeners.OnAdClickListener() {
            @Override
            public void onAdClick(View view) {
            }

            @Override
            public void handleAdAction(AdActionType action, Uri jumpUri) {
                actions.add(action);
            }
        });
        // Clicking the action button is expected to report BANNER_VIEW to the listener, not a
        // download action.
        action.performClick();
        assertEquals(List.of(AdActionType.BANNER_VIEW), actions);

        // After resizing, height must be one third of width; a width of 300 gives a height of 100.
        banner.resizeToWidth(300);
        assertEquals(banner.getView().getLayoutParams().width / 3, banner.getView().getLayoutParams().height);

        // The banner starts invisible, show makes it visible, and advancing the looper by the
        // configured hide delay hides it again.
        assertEquals(View.INVISIBLE, banner.getView().getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, banner.getView().getVisibility());
        ShadowLooper.idleMainLooper(GameSettingsStore.getInstance().getBannerHideDelay(), TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, banner.getView().getVisibility());

        final boolean[] closed = new boolean[1];
        banner.setCloseListener(new BannerAdView.OnCloseListener() {
            @Override
            public void onClose() {
                closed[0] = true;
            }
        });
        // The close time is stored as epoch milliseconds under the key passed to the constructor,
        // so it must be at least the time read just before the click.
        long before = System.currentTimeMillis();
        banner.getView().findViewById(R.id.close_ad_btn).performClick();
        assertTrue(closed[0]);
        assertTrue(Long.parseLong(GameSettingsStore.getInstance().getString("banner_closed_at", "0")) >= before);

        // With null ad info the banner shows the no-ad tip and hides its left part.
        BannerAdView empty = new BannerAdView(activity, null, "banner_closed_at", false);
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.no_ad_tips).getVisibility());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.banner_ad_left).getVisibility());
    }

    @Test
    public void aDownloadStatusQueryCountsNoClick() throws Exception {
        AdVideoController ads = new AdVideoController("ad1", "slot1", true);
        ads.onAdInfoLoaded(info("{\"title\":\"Game\",\"monitors\":{\"click\":[\"http://tracker/click\"]}}"));
        List<String> sent = new ArrayList<>();
        // Swapping the private adLogger for a recorder captures tracker URLs instead of sending
        // them.
        ReflectionHelpers.setField(ads, "adLogger", new AdEventTracker(null) {
            @Override
            public void send(String url) {
                sent.add(url);
            }
        });
        // A download-status query must not fire the click monitor, while OPEN_APP sends the single
        // click URL listed in the ad's monitors.
        ads.handleAdAction(AdActionType.GET_DOWNLOAD_STATUS, Uri.parse("ad://x?token=t"));
        assertTrue(sent.isEmpty());
        ads.handleAdAction(AdActionType.OPEN_APP, Uri.parse("ad://x"));
        assertEquals(List.of("http://tracker/click"), sent);
    }

    @Test
    public void withoutAnAppTheLoadFails() throws Exception {
        // other tests may leave a current app (process-wide)
        SwanAppContext.setCurrent(null);
        Callback callback = new Callback();
        // With no current app the load is expected to fail with an empty message.
        new AdVideoController("ad1", "slot1", true).loadAd(callback);
        assertEquals("fail:", callback.await());
    }

    @Test
    public void closingBeforeTheRewardAsksFirst() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The ad points its video at the mock server with reward_time 10 and close_time 3; the
            // first request taken below is the ad load, which must carry slot_id.
            server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"ads\":[{\"title\":\"Game\","
                    + "\"video_url\":\"" + server.url("/v.mp4") + "\",\"reward_time\":10,\"close_time\":3}]}}"));
            // Host, activity, current app and controller are all installed before any ad call, and
            // the reward view is later looked up in this same activity.
            HostConfig.saveHost(server.url("/").toString(), ok -> Unit.INSTANCE);
            SwanAppActivity activity = Robolectric.buildActivity(SwanAppActivity.class).setup().get();
            SwanAppController.getInstance().setActivity(activity);
            SwanAppContext.setCurrent(new SwanAppContext("app1", "key1"));
            Controller controller = new Controller();
            controller.setActivity(activity);
            SwanAppManagerHolder.set(controller);

            AdVideoController ads = new AdVideoController("ad1", "slot1", true);
            Callback loaded = new Callback();
            ads.loadAd(loaded);
            assertEquals("ok", loaded.await());
            assertEquals("slot1", server.takeRequest().getRequestUrl().queryParameter("slot_id"));

            Callback shown = new Callback();
            ads.playVideo(shown);
            assertEquals("ok", shown.await());
            assertNotNull(activity.findViewById(R.id.reward_relative));

            // Two seconds in, closing is expected to open a confirmation dialog whose message
            // contains 8, the reward time of 10 less the 2 seconds played.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            ads.onCloseClick(null);
            assertTrue(ads.closeDialog.isShowing());
            TextView message = ads.closeDialog.findViewById(com.baidu.swan.apps.R.id.dialog_message);
            assertTrue(message.getText().toString().contains("8"));

            // The positive button dismisses the dialog, and a later close click is expected to ask
            // again.
            ads.closeDialog.findViewById(com.baidu.swan.apps.R.id.positive_button).performClick();
            assertFalse(ads.closeDialog.isShowing());
            ads.onCloseClick(null);
            assertTrue(ads.closeDialog.isShowing());
        }
    }
}
