/*
 * Opens the cash split match page through its route, with a paused frame clock and a mock server.
 * A good match answer makes the page open the H5 game page and finish. It also records the
 * answer's race id under the route's race id in PermissionResultParser. A missing race id, a
 * failed answer, or no answer within four seconds each close the page; the last two also show the
 * timeout toast.
 */
package com.baidu.gamenow.gamedistribute.cashsplit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.ui.view.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashSplitMatchActivityTest {
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Kept so tearDown can pause, stop and destroy whatever page the test built.
     */
    private ActivityController<CashSplitMatchActivity> controller;

    @Before
    public void setUp() {
        // The matching animations repeat for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Makes the app's request URLs start at this server, so the match info request reaches the
        // dispatcher or the queue.
        DistributeTestSupport.useHost(server);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        // The race id map is a shared singleton; clearing it stops one test's "42" to "r9" entry
        // from satisfying another test.
        PermissionResultParser.INSTANCE.getRaceIdMap().clear();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page by its route, as the cash split race does. */
    private CashSplitMatchActivity openByRoute(String raceId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_race_id", raceId);
        // A plain activity opens the route, and the match page is then built from the intent that
        // route started, so the race id travels in the same bundle key the app uses.
        FragmentActivity race = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageRouter.open(race, "cash_split_match_page_path", bundle);
        Intent intent = shadowOf(race).getNextStartedActivity();
        controller = Robolectric.buildActivity(CashSplitMatchActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Moves the main looper on 100 ms per step, 10 steps per simulated second, and stops early
     * once the page finishes; the 10 ms real sleep gives the network thread time to answer. For
     * example, 10 seconds means at most 100 steps.
     */
    private void runFor(CashSplitMatchActivity page, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Answers the match with these avatars (not found: the default one stands in) and runs the page. */
    private CashSplitMatchActivity match(JSONArray avatars) throws Exception {
        JSONObject game = DistributeTestSupport.game("g1", 1);
        String match = DistributeTestSupport.envelope(
                new JSONObject().put("race_id", "r9").put("game", game).put("avatar_list", avatars));
        // Only the match info path gets the answer; every other path gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/cash_split_match_info_url")
                        ? new MockResponse().setBody(match) : new MockResponse().setResponseCode(404);
            }
        });
        DistributeTestSupport.pastFastClick();
        CashSplitMatchActivity page = openByRoute("42");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/cash_split_match_info_url"));
        // The route's key_race_id reaches the server as the activity_id query parameter.
        assertEquals("42", request.getRequestUrl().queryParameter("activity_id"));
        runFor(page, 10);
        Intent opened;
        // Skips any other started activities until the H5 game page; if it is never found, opened
        // ends as null and the next assertion fails.
        do {
            opened = shadowOf(page).getNextStartedActivity();
        } while (opened != null && !opened.getComponent().getClassName().endsWith("H5GameWebViewActivity"));
        assertTrue(opened != null);
        assertTrue(page.isFinishing());
        assertEquals("r9", PermissionResultParser.INSTANCE.getRaceIdMap().get("42"));
        return page;
    }

    @Test
    public void aMatchShowsThePlayersThenOpensTheRaceGame() throws Exception {
        match(new JSONArray().put(server.url("/a1.png").toString()));
    }

    @Test
    public void aMatchWithoutAvatarsShowsTenDefaultIconsThenOpensTheRaceGame() throws Exception {
        ViewGroup root = match(new JSONArray()).findViewById(GameDistributeResources.Id.root);
        int shown = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Counts only visible CircleImageViews that have no id, so an empty avatar list must
            // still produce ten default icons.
            shown += child instanceof CircleImageView && child.getId() == View.NO_ID && child.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(10, shown);
    }

    @Test
    public void withoutARaceThePageCloses() {
        // An intent with no race id makes the page finish during setup.
        controller = Robolectric.buildActivity(CashSplitMatchActivity.class, new Intent()).setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFailedMatchTellsTheUserAndCloses() throws Exception {
        // One 500 answer to the match request; the loop below moves the looper 10 ms per step for
        // at most 300 steps.
        server.enqueue(new MockResponse().setResponseCode(500));
        CashSplitMatchActivity page = openByRoute("43");
        // Within 3 s of the page's clock, so before its 4 s timeout.
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(page.isFinishing());
        assertEquals("匹配超时，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerWithinFourSecondsClosesThePage() throws Exception {
        // The headers are held back 10 s, longer than the page waits, so only the page's own
        // timeout can close it.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(10, TimeUnit.SECONDS));
        CashSplitMatchActivity page = openByRoute("44");
        // At 3000 ms the page is still open; 1100 ms more passes the 4 s mark, and by then it must
        // have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(!page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(page.isFinishing());
        assertEquals("匹配超时，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
