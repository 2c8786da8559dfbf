/*
 * Loads the withdrawal page from a fixed five-option answer and checks the condition area for each
 * chosen option. That area covers the progress bar, the progress text, the sign-in day row and
 * whether the withdraw button is enabled. The dispatcher serves the options, records the body of
 * the launch request and accepts the ad-click report, answering 404 to anything else. Progress
 * moves through a race score event, a watched reward video and, for the option without a
 * condition, straight to an enabled button. A launch should post the option id and then send the
 * coin refresh event.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.service.net.MainLooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** pc-withdraw-cond: the withdrawal page shows each option's condition and its progress. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    /**
     * Options by view index: 0 needs login days at 2 of 5, and 1 needs login days at 3 of 7.
     * Option 2 needs login days at 1 of 3 plus ad clicks at 1 of 2, option 3 a race score of 100
     * in activity 8, and option 4 has no condition. The total_cash of 1234 is read as hundredths.
     */
    private static final String OPTIONS = "{\"total_cash\":1234,\"withdrawal_options\":["
            + "{\"id\":1,\"cash_number\":100,\"condition_type\":3,\"login_days\":5,\"current_days\":2,\"has_condition\":true},"
            + "{\"id\":2,\"cash_number\":500,\"condition_type\":2,\"login_days\":7,\"current_days\":3,\"has_condition\":true},"
            + "{\"id\":3,\"cash_number\":1000,\"condition_type\":5,\"login_days\":3,\"current_days\":1,\"click_times\":2,"
            + "\"current_click_times\":1,\"has_condition\":true},"
            + "{\"id\":4,\"cash_number\":30,\"condition_type\":4,\"score\":100,\"app_name\":\"Jump\",\"activity_id\":8,"
            + "\"has_condition\":true},"
            + "{\"id\":5,\"cash_number\":10,\"has_condition\":false}]}";
    @Rule
    public final MockWebServer server = new MockWebServer();
    private ContainerActivity activity;
    /**
     * Set on the dispatcher thread and read by the test, so it carries the last launch body across
     * threads.
     */
    private final java.util.concurrent.atomic.AtomicReference<String> launched = new java.util.concurrent.atomic.AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        PersonalCenterTestSupport.setUp(server);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/wallet/withdrawal/info")) {
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer(OPTIONS));
                }
                if (path.startsWith("/api/wallet/withdrawal/launch")) {
                    launched.set(request.getBody().readUtf8());
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{}"));
                }
                if (path.startsWith("/api/gnuser/clickadcallback")) {
                    return new MockResponse().setBody(PersonalCenterTestSupport.answer("{}"));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        ListInfo info = new ListInfo();
        info.mTitle = "提现";
        info.mDataUrl = server.url("/api/wallet/withdrawal/info").toString();
        ContainerInfo page = new ContainerInfo();
        page.setType(ContainerType.WITHDRAWAL);
        page.setData(info);
        activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", page)).setup().get();
        // The options are bound after the request returns, so setup waits for all five option
        // views before any test chooses one.
        MainLooperWait.until(() -> ((ViewGroup) activity.findViewById(R.id.withdrawal_options)).getChildCount() == 5);
    }

    @After
    public void tearDown() {
        // The flag is static and would make the next test's videos complete too.
        ATRewardVideoAd.watchToEnd = false;
    }

    /**
     * Clicks the option view at that child index, 0 to 4, in the order the options were served.
     */
    private void choose(int option) {
        ((ViewGroup) activity.findViewById(R.id.withdrawal_options)).getChildAt(option).performClick();
    }

    private int progress() {
        return ((ProgressBar) activity.findViewById(R.id.condition_progress)).getProgress();
    }

    private boolean canWithdraw() {
        return activity.findViewById(R.id.withdrawal_btn).isEnabled();
    }

    @Test
    public void loginDaysAndSignInRow() {
        // 1234 shows as 12.34. The first option is selected on load, so its 2 of 5 days gives
        // progress 40 and keeps the button disabled.
        assertEquals("账户余额：12.34元", ((TextView) activity.findViewById(R.id.withdrawal_total_cash)).getText().toString());
        assertEquals(40, progress());
        assertEquals("2/5", ((TextView) activity.findViewById(R.id.condition_progress_text)).getText().toString());
        assertFalse(canWithdraw());
        choose(1);
        RecyclerView days = activity.findViewById(R.id.sign_listview);
        // 7 days and the 6 lines between them
        assertEquals(13, days.getAdapter().getItemCount());
        choose(4);
        // The option at index 4 has has_condition false, so the button is enabled at once.
        assertTrue("no condition", canWithdraw());
    }

    @Test
    public void raceScoreReachedUnlocksWithdrawal() {
        choose(3);
        // No score has been reported yet for activity 8, so the bar starts empty.
        assertEquals(0, progress());
        Bundle score = new Bundle();
        score.putInt("raceScore", 120);
        score.putInt("key_activity_id", 8);
        // The event's activity id must match the option's 8. A score of 120 against the needed 100
        // reads as progress 100 and enables the button.
        EventCenter.getInstance(activity).sendEvent("hgame_report_race", score);
        assertEquals(100, progress());
        assertTrue(canWithdraw());
    }

    @Test
    public void watchedRewardVideoIsReportedAndCounted() throws Exception {
        ATRewardVideoAd.watchToEnd = true;
        choose(2);
        // This option's text counts login days, one of three.
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.condition_progress_text)).getText().toString());
        // With watchToEnd set the ad plays through, and the page reports the click to the server,
        // which the loop below looks for.
        activity.findViewById(R.id.condition_status).performClick();
        // the second video of the day completes the day
        MainLooperWait.until(() -> "2/3".equals(((TextView) activity.findViewById(R.id.condition_progress_text)).getText().toString()));
        boolean reported = false;
        // Drains every recorded request, including those from setup, and passes if any one of them
        // was the ad-click report.
        for (int i = server.getRequestCount(); i > 0; i--) {
            reported |= server.takeRequest().getPath().startsWith("/api/gnuser/clickadcallback");
        }
        assertTrue(reported);
    }

    @Test
    public void withdrawingPostsTheOptionAndAsksForTheNewBalance() throws Exception {
        int[] coinEvents = new int[1];
        // The single-element array lets the lambda count events, since a captured local must be
        // effectively final.
        com.baidu.gamenow.asevent.IEventHandler handler = (event, bundle) -> coinEvents[0]++;
        EventCenter.getInstance(activity).register("KEY_COIN_NEED_REQUEST_DATA", handler);
        try {
            choose(4);
            activity.findViewById(R.id.withdrawal_btn).performClick();
            MainLooperWait.until(() -> coinEvents[0] == 1);
            // The option at index 4 has id 5, which is posted as the form body id=5.
            assertEquals("id=5", launched.get());
        } finally {
            // Unregistering keeps the handler from outliving the test on the page's event center.
            EventCenter.getInstance(activity).unregister("KEY_COIN_NEED_REQUEST_DATA", handler);
        }
    }
}
