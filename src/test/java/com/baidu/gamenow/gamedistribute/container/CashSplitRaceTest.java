/*
 * Drives the cash split race page, container type 10025, through the routing path: open() routes
 * common_container_page with the race JSON and launches the ContainerActivity it starts. The tests
 * then read the medal counts, the cash tier and the top medal list from the views. They send a
 * race-finish event and a watched reward video, and check the requests and screens that follow.
 * useHost points the app's API host at the MockWebServer. tearDown destroys the activity and
 * resets the static ad flag, so neither carries into the next test.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.ContainerActivity;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.cashsplit.CashSplitMatchActivity;
import com.baidu.gamenow.router.PageRouter;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash split race page (type 10025) opened by "common_container_page". */
@RunWith(RobolectricTestRunner.class)
public class CashSplitRaceTest {
    /**
     * Stands in for the API host set by useHost; the award request lands here.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ActivityController<ContainerActivity> page;
    private View root;

    @Before
    public void setUp() throws Exception {
        DistributeTestSupport.register();
        DistributeTestSupport.useHost(server);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        ATRewardVideoAd.watchToEnd = false;
    }

    /** A swan game's race: 2 medals today, 12 this week, top medals 9, 4, 6; 1-10 medals win 5元, 11 up 20元. */
    private void open() throws Exception {
        // There are two tiers, 1 to 10 medals and 11 up; the 12 weekly medals land in the tier
        // with max_medals -1, so that open-ended upper tier is the one shown.
        JSONArray medals = new JSONArray()
                .put(new JSONObject().put("text", "5元").put("min_medals", 1).put("max_medals", 10))
                .put(new JSONObject().put("text", "20元").put("min_medals", 11).put("max_medals", -1));
        JSONObject race = new JSONObject().put("type", 10025).put("act_id", "a7").put("title", "Cash race")
                .put("game", DistributeTestSupport.game("c1", 0)).put("today_medal", 2).put("week_medal", 12)
                .put("top_medals", new JSONArray().put(9).put(4).put(6)).put("medals", medals)
                .put("video_percent", 0.2).put("remain_num", 3).put("countdown_time", 3600)
                .put("buse", "b1").put("sence", "cash_split");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("data", race.toString());
        assertTrue(PageRouter.open(activity, "common_container_page", bundle));
        // The route only records the start intent; the activity is built from that intent here.
        page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        CfTestSupport.idle();
        root = page.get().findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMedalsAndTheTopFiveAndStartOpensTheMatchPage() throws Exception {
        open();
        assertEquals("2", text(R.id.tv_today_medal_num));
        assertEquals("12", text(R.id.tv_week_medal_num));
        // 12 weekly medals fall in the second tier, so its 20元 text is shown.
        assertEquals("20元", text(R.id.tv_cash_num));
        assertEquals("9\n4\n6\n", DistributeTestSupport.texts(root.findViewById(R.id.top_medal_container)));
        RecyclerView list = root.findViewById(R.id.medal_cash_list);
        // One row per tier.
        assertEquals(2, list.getAdapter().getItemCount());
        // A video_percent of 0.2 is shown as 20%.
        assertEquals("看视频，勋章加20%", text(R.id.tv_video_ad));

        // A finished game of this race adds its medals to today, the week and the top five.
        Bundle finish = new Bundle();
        // The race id matches a7, so this page counts the 5 medals: the week becomes 12 + 5 = 17,
        // and 5 joins the top list after 9, 4 and 6.
        finish.putString("key_race_id", "a7");
        finish.putInt("key_medal_num", 5);
        EventCenter.getInstance(page.get()).sendEvent("action_cash_split_race_finish", finish);
        assertEquals("17", text(R.id.tv_week_medal_num));
        assertEquals("9\n4\n6\n5\n", DistributeTestSupport.texts(root.findViewById(R.id.top_medal_container)));

        root.findViewById(R.id.start_btn).performClick();
        // Start launches the match activity and hands it the race id as key_race_id.
        Intent match = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(CashSplitMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("a7", match.getStringExtra("key_race_id"));
    }

    @Test
    public void aWatchedVideoAsksForTheAwardAndShowsTheNewMedals() throws Exception {
        open();
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope(new JSONObject().put("status", 1)
                .put("reward", new JSONObject().put("medal_today", 3).put("medal_week", 13)))));
        // Makes the ad stub report the video as watched to the end.
        ATRewardVideoAd.watchToEnd = true;
        root.findViewById(R.id.tv_video_ad).performClick();
        CfTestSupport.idle();
        // The confirm dialog is found by its fragment tag; the award request is checked only after
        // its confirm button is clicked.
        DialogFragment dialog = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("CommonDialog");
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();
        CfTestSupport.idle();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The award request carries buse from the race JSON as a query parameter and sence as a
        // header.
        assertTrue(request.getPath(), request.getPath().startsWith("/ad_award_url"));
        assertEquals("b1", request.getRequestUrl().queryParameter("buse"));
        assertEquals("cash_split", request.getHeader("sence"));
        // The counts shown are the reward's medal_week 13 and medal_today 3.
        CfTestSupport.await(() -> "13".equals(text(R.id.tv_week_medal_num)));
        assertEquals("3", text(R.id.tv_today_medal_num));
    }
}
