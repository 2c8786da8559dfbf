/*
 * Opens the reward dialogs, the play-time dialog, the swan guide and the share screen as
 * Robolectric activities. Some are built from hand-made intents and others from intents that
 * PageRouter starts from a host activity. A reward video counts as watched only when the static
 * ATRewardVideoAd.watchToEnd flag is set, and the coin request that follows goes to the
 * MockWebServer saved as host. The tests therefore check both the request body and how the
 * dialog's content and result change.
 */
package com.baidu.gamenow.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.gamenow.R;
import com.baidu.gamenow.rewardadvertisement.GetCoinDialog;
import com.baidu.gamenow.rewardadvertisement.NoCoinOperateDialog;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.newuserguide.GuideView;
import com.baidu.gamenow.tasks.playtime.LandScapePlayTimeOperateDialog;
import com.baidu.gamenow.tasks.playtime.SwanNewUserGuideActivity;
import com.baidu.gamenow.tasks.share.PuzzleImageShareActivity;
import com.baidu.ubc.UBCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.baidu.gamenow.tasks.MallTestSupport.answer;
import static com.baidu.gamenow.tasks.MallTestSupport.take;
import static com.baidu.gamenow.tasks.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward dialogs, the play-time dialogs, the swan guide and the share route. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A blank activity from which routes are opened; its shadow records the intents they start.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.start();
        MallTestSupport.setUp(server);
        // Each test gets a fresh host, so no earlier started intent is left on its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // The flag is static and would otherwise leak into the next test.
        ATRewardVideoAd.watchToEnd = false;
        server.shutdown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passes params as a JSON string under the params key, requires the route to report success,
     * and returns the intent it started from host.
     */
    private Intent route(String path, String params) {
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        assertTrue(PageRouter.open(host, path, bundle));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void getCoinDialogShowsItsAwardAndReportsItsButtons() {
        RewardDialogInfo info = new RewardDialogInfo();
        info.setContent("got 30");
        info.setCloseable(true);
        // The ubc extras supply the page, value and ext used when the dialog's clicks are logged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetCoinDialog.class).putExtra("dialog_info", info)
                .putExtra("ubc_page", "racePage").putExtra("ubc_value", "award").putExtra("ubc_ext", "{\"id\":\"r1\"}");
        // Cleared so the check below sees only this dialog's events.
        UBCManager.clearEvents();
        GetCoinDialog dialog = Robolectric.buildActivity(GetCoinDialog.class, intent).setup().get();
        assertEquals("got 30", text(dialog, R.id.operate_dialog_content));
        dialog.findViewById(R.id.operate_dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());
        String events = UBCManager.getEvents().toString();
        // The confirm click is logged with the racePage page and click type 9.
        assertTrue(events, events.contains("racePage") && events.contains("\"clickType\":\"9\""));
    }

    @Test
    public void notEnoughCoinsDialogEarnsCoinsWithAWatchedVideo() throws Exception {
        // reward_coins 80 is the award shown later, while buse and sence go into the coin request.
        Intent intent = route("not_enough_when_coin_2_cash_dialog_path", "{\"reward_coins\":80,\"buse\":\"lottery_1\",\"sence\":\"s1\"}");
        assertEquals(NoCoinOperateDialog.class.getName(), intent.getComponent().getClassName());
        NoCoinOperateDialog dialog = Robolectric.buildActivity(NoCoinOperateDialog.class, intent).setup().get();
        // stopped before its end, the video earns nothing
        dialog.findViewById(R.id.operate_dialog_sec_btn).performClick();
        // A condition that never holds makes waitFor run its full time, giving any stray request
        // time to arrive.
        waitFor(() -> false);
        assertEquals(0, server.getRequestCount());

        ATRewardVideoAd.watchToEnd = true;
        // The answer for the coin request that a fully watched video sends.
        server.enqueue(new MockResponse().setBody(answer("{}")));
        dialog.findViewById(R.id.operate_dialog_sec_btn).performClick();
        waitFor(() -> server.getRequestCount() == 1);
        // The body is the sence and buse from the route params, form encoded.
        assertEquals("sence=s1&buse=lottery_1", take(server).getBody().readUtf8());
        // The content becomes the play-time string formatted with the 80 reward coins.
        waitFor(() -> text(dialog, R.id.operate_dialog_content).equals(dialog.getString(R.string.content_play_time_operate_dialog, 80)));
        assertEquals(dialog.getString(R.string.content_play_time_operate_dialog, 80), text(dialog, R.id.operate_dialog_content));
        dialog.findViewById(R.id.operate_dialog_confirm).performClick();
        // Confirming after a reward finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void playTimeDialogShowsItsAwardAndCloses() {
        RewardDialogInfo info = new RewardDialogInfo();
        info.setContent("played 10 min");
        info.setCloseable(true);
        // Only dialog_info is set, and the dialog still shows its content and closes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandScapePlayTimeOperateDialog.class).putExtra("dialog_info", info);
        Activity dialog = Robolectric.buildActivity(LandScapePlayTimeOperateDialog.class, intent).setup().get();
        assertEquals("played 10 min", text(dialog, R.id.operate_dialog_content));
        // With setCloseable(true) above, the close button finishes the dialog.
        dialog.findViewById(R.id.operate_dialog_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void swanGuideNeedsItsRectAndClosesOnTheHighlight() {
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), SwanNewUserGuideActivity.class);
        // Without view_rect the guide finishes as soon as it is created.
        assertTrue(Robolectric.buildActivity(SwanNewUserGuideActivity.class, bare).setup().get().isFinishing());

        // The highlight rect spans 10 to 110 across and 10 to 60 down, so the touch at (50, 30)
        // below lands inside it.
        Intent intent = new Intent(bare).putExtra("view_rect", new RectF(10, 10, 110, 60));
        SwanNewUserGuideActivity guide = Robolectric.buildActivity(SwanNewUserGuideActivity.class, intent).setup().get();
        ViewGroup content = guide.findViewById(android.R.id.content);
        // The GuideView is taken as the last child of the content frame.
        GuideView view = (GuideView) content.getChildAt(content.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make up the tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 30, 0));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void puzzleShareRouteOpensTheShareScreenWithItsExtras() {
        // Each params field becomes an extra of the same name, and share_type keeps its int type.
        Intent intent = route("puzzle_img_share_path", "{\"game_name\":\"Tetris\",\"share_url\":\"http://s/1\",\"share_type\":2}");
        assertEquals(PuzzleImageShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tetris", intent.getStringExtra("game_name"));
        assertEquals("http://s/1", intent.getStringExtra("share_url"));
        assertEquals(2, intent.getIntExtra("share_type", 0));
    }

    @Test
    public void aFailedCoinRequestClosesTheDialogWithoutAReward() throws Exception {
        // No reward_coins this time.
        Intent intent = route("not_enough_when_coin_2_cash_dialog_path", "{\"buse\":\"b2\",\"sence\":\"s2\"}");
        NoCoinOperateDialog dialog = Robolectric.buildActivity(NoCoinOperateDialog.class, intent).setup().get();
        ATRewardVideoAd.watchToEnd = true;
        // The coin request fails with HTTP 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        dialog.findViewById(R.id.operate_dialog_sec_btn).performClick();
        // The failure finishes the dialog on its own.
        waitFor(dialog::isFinishing);
        assertTrue(dialog.isFinishing());
        // Finishing without a reward leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
