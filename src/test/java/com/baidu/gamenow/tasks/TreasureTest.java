/*
 * Drives a treasure detail page in ContainerActivity through sign-in, the coin balance check,
 * paying with coins or a reward video, and the draw's outcomes. Each test builds the page from an
 * inline container description (act 5, cost 100 coins, 41 joined) and then clicks the bottom
 * button. The first click signs in, and the next one asks /assets_url for the balance and opens
 * the CommonDialog whose confirm button triggers the draw. A dispatcher answers the coin merge
 * requests that a login causes on its own, and next and requestCount skip them, so each test's
 * queued answers and counts concern the page alone.
 */
package com.baidu.gamenow.tasks;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.MainActivity;
import com.baidu.gamenow.R;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.atomic.AtomicInteger;

import static com.baidu.gamenow.tasks.MallTestSupport.answer;
import static com.baidu.gamenow.tasks.MallTestSupport.take;
import static com.baidu.gamenow.tasks.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A treasure's detail page: sign in, pay with coins or a reward video, the draw's three outcomes. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {
    /** The coin merge that follows a login (PersonalCenterConfig) goes to the same server. */
    private static final String MERGE_PATH = "/api/gnuser/checkmergeassets";
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts merge requests so that requestCount can leave them out.
     */
    private final AtomicInteger merges = new AtomicInteger();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Merge requests get a fixed need_merge 0 answer without using the queue, and every other
        // request takes the next queued answer.
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (MERGE_PATH.equals(request.getPath())) {
                    merges.incrementAndGet();
                    return new MockResponse().setBody(answer("{\"need_merge\":0}"));
                }
                return super.dispatch(request);
            }
        });
        server.start();
        MallTestSupport.setUp(server);
        // Treasure 5 costs 100 coins, shows progress 3 of 10 with 41 people joined, has status 0
        // and the button text Join.
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(new JSONObject("{\"type\":10032,"
                + "\"treasure\":{\"act_id\":5,\"name\":\"Phone\",\"cost_coins\":100,\"progress\":{\"attend\":3,\"total\":10}},"
                + "\"title\":\"Draw\",\"joined_count\":41,\"tags\":[],\"treasure_status\":0,\"btn_text\":\"Join\","
                + "\"containers\":[{\"type\":10033,\"title\":\"Goods\",\"content\":\"<b>A phone</b>\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", info);
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The page's views appear after setup, so the test waits for the bottom button.
        waitFor(() -> activity.findViewById(R.id.bottom_btn) != null);
    }

    @After
    public void tearDown() throws Exception {
        ATRewardVideoAd.watchToEnd = false;
        server.shutdown();
    }

    /** The page's next request, the login's coin merge skipped. */
    private RecordedRequest next() throws InterruptedException {
        RecordedRequest request = take(server);
        // Merge requests may arrive before or after the page's own, so they are skipped here.
        while (request != null && MERGE_PATH.equals(request.getPath())) {
            request = take(server);
        }
        return request;
    }

    /** The page's requests, the login's coin merge not counted. */
    private int requestCount() {
        // The request count without merges; for example, 3 requests with 1 merge give 2.
        return server.getRequestCount() - merges.get();
    }

    private TextView button() {
        return activity.findViewById(R.id.bottom_btn);
    }

    private View dialogButton(int id) throws InterruptedException {
        // The dialog shows asynchronously under the CommonDialog tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        return dialog.getView().findViewById(id);
    }

    private void joinWithCoins(int balance) throws Exception {
        // A login may still hold from an earlier test, so the sign-in click is made only when
        // needed.
        if (!PassAccountManager.getInstance().isLogin()) {
            button().performClick();
            assertTrue(PassAccountManager.getInstance().isLogin());
            // Signing in sends no page request.
            assertEquals(0, requestCount());
        }
        // The balance answer for the page's assets check.
        server.enqueue(new MockResponse().setBody(answer("{\"balance\":" + balance + "}")));
        button().performClick();
        // The second click asks for the balance.
        assertEquals("/assets_url", next().getPath());
    }

    @Test
    public void enoughCoinsDrawAndShowTheCode() throws Exception {
        assertEquals("Join", button().getText().toString());
        assertEquals(activity.getString(R.string.joined_person, 41), ((TextView) activity.findViewById(R.id.joined_count)).getText().toString());
        // 500 is above the 100 cost, so confirming pays with coins.
        joinWithCoins(500);
        server.enqueue(new MockResponse().setBody(answer("{\"treasure_status\":0,\"treasure_code\":123456,\"create_time\":1700000000}")));
        dialogButton(R.id.dialog_confirm).performClick();
        // Paid with coins, so isinspire is false.
        assertEquals("/treasure_url?activity_id=5&isinspire=false", next().getPath());
        // Waits until the result dialog, rather than the earlier confirm dialog, shows the
        // treasure_code view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog")).getView() != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog")).getView().findViewById(R.id.treasure_code) != null);
        DialogFragment result = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        // The code 123456 is shown through the treasure_result_code_int string.
        assertEquals(activity.getString(R.string.treasure_result_code_int, 123456),
                ((TextView) result.getView().findViewById(R.id.treasure_code)).getText().toString());
        // A successful draw raises the joined count from 41 to 42.
        assertEquals(activity.getString(R.string.joined_person, 42), ((TextView) activity.findViewById(R.id.joined_count)).getText().toString());
    }

    @Test
    public void usedUpDrawsDisableTheButton() throws Exception {
        // 100 equals the cost, which still counts as enough coins.
        joinWithCoins(100);
        // Status 1 means no draws are left.
        server.enqueue(new MockResponse().setBody(answer("{\"treasure_status\":1}")));
        dialogButton(R.id.dialog_confirm).performClick();
        waitFor(() -> !button().isEnabled());
        assertFalse(button().isEnabled());
        // The button is disabled and shows reach_max_times.
        assertEquals(activity.getString(R.string.reach_max_times), button().getText().toString());
    }

    @Test
    public void tooFewCoinsPayWithAWatchedVideoAndAnEndedDrawSaysSo() throws Exception {
        // 50 is below the 100 cost, so confirming plays a reward video, which is watched to its
        // end here.
        joinWithCoins(50);
        ATRewardVideoAd.watchToEnd = true;
        server.enqueue(new MockResponse().setBody(answer("{\"treasure_status\":2}")));
        dialogButton(R.id.dialog_confirm).performClick();
        // Two page requests: the assets check and the draw.
        waitFor(() -> requestCount() == 2);
        // Paid with a video, so isinspire is true.
        assertEquals("/treasure_url?activity_id=5&isinspire=true", next().getPath());
        waitFor(() -> !button().isEnabled());
        // Status 2 means the draw has ended, and the button says so.
        assertEquals(activity.getString(R.string.treasure_activity_finished), button().getText().toString());
        TextView title = (TextView) dialogButton(R.id.dialog_title);
        assertNotNull(title);
        assertEquals(activity.getString(R.string.treasure_activity_finished), title.getText().toString());
        // Confirming the ended dialog starts MainActivity with page_type mall and received_info
        // scroll_to_task.
        dialogButton(R.id.dialog_confirm).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("mall", home.getStringExtra("page_type"));
        assertEquals("scroll_to_task", home.getStringExtra("received_info"));
    }

    @Test
    public void theRuleLinkOpensTheServersTreasureRule() throws Exception {
        // DistributeTestSupport.register and pastFastClick are called before the title bar's right
        // text is clicked.
        DistributeTestSupport.register();
        DistributeTestSupport.pastFastClick();
        ((SingleBackTitleBar) activity.findViewById(R.id.titlebar_view)).getRightText().performClick();
        // Queued after the click but before the rule page opens, because that page requests the
        // rule.
        server.enqueue(new MockResponse().setBody(answer("{\"rule\":\"Draw <b>once</b>\"}")));
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The rule page asks for the treasure rule by its action.
        assertEquals("/common_rule?action=treasure", next().getPath());
        TextView summary = page.findViewById(R.id.summary);
        // HTML tags in the rule are dropped, so "Draw <b>once</b>" becomes "Draw once".
        waitFor(() -> summary.getText().toString().equals("Draw once"));
        assertEquals("Draw once", summary.getText().toString());
        // The page's texts must include this fixed title.
        assertTrue(DistributeTestSupport.texts(page.getWindow().getDecorView()).contains("规则详情"));
    }

    @Test
    public void aVideoClosedBeforeItsEndDrawsNothing() throws Exception {
        // With 50 coins, confirming plays a video, but watchToEnd is false after tearDown, so the
        // video stops before its end.
        joinWithCoins(50);
        dialogButton(R.id.dialog_confirm).performClick();
        // waitFor runs its full time, so a late draw request would show up.
        waitFor(() -> false);
        // Only the assets request was sent.
        assertEquals(1, requestCount());
        // The button stays enabled for another try.
        assertTrue(button().isEnabled());
    }
}
