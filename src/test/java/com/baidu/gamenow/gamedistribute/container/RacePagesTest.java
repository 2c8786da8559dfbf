/*
 * Opens the race pages the way the app does: it routes common_container_page with a data bundle
 * and builds the ContainerActivity from the recorded intent. It then checks what each page asks
 * the MockWebServer for and what it shows. Covered are the integral rank title with its period
 * picker over a rank list, the race detail loaded by path, and the daily rank list with its reload
 * after a game. The race head's rule button and the rule page, with its login cookie and bundled
 * fallback, are covered too. sorted() puts query parameters in a fixed order before paths are
 * compared.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport.OpenedRoute;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.card.GameLauncherKt;
import com.baidu.gamenow.gamedistribute.classify2.GameRaceDetail;
import com.baidu.gamenow.gamedistribute.route.RouteToCommonContainerPage;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.account.pass.LoginManager;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.util.CommonUtils;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The race pages (integral rank, rank list, race head, rule page) opened by "common_container_page". */
@RunWith(RobolectricTestRunner.class)
public class RacePagesTest {
    /**
     * useHost points the app's host-based URLs here; tests either queue responses in order or
     * install a Dispatcher that answers by path.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private Activity activity;
    private ActivityController<ContainerActivity> page;

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        PageRouter.pages.put("common_container_page", RouteToCommonContainerPage.class.getName());
        DistributeTestSupport.useHost(server);
        // A plain started activity that routes are opened from; the pages it starts are read back
        // through shadowOf(activity).getNextStartedActivity().
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenedRoute.opened = null;
    }

    @After
    public void tearDown() {
        if (page != null) {
            // The page is destroyed, the login cleared and the rule_page route dropped after each
            // test, so none of this state leaks into the next one.
            page.pause().stop().destroy();
        }
        if (PassAccountManager.getInstance().isLogin()) {
            PassAccountManager.getInstance().logout();
        }
        PageRouter.pages.remove("rule_page");
    }

    /** Opens the page as the app does: the route, then the activity it starts. */
    private View open(JSONObject json) {
        Bundle bundle = new Bundle();
        bundle.putString("data", json.toString());
        assertTrue(PageRouter.open(activity, "common_container_page", bundle));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        page = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        CfTestSupport.idle();
        return page.get().findViewById(android.R.id.content);
    }

    private Object container() {
        // The page's first fragment is the CommonFragment that hosts the container under test.
        return CfTestSupport.container((CommonFragment) page.get().getSupportFragmentManager().getFragments().get(0));
    }

    private RecordedRequest next() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Fails with a message when nothing arrived within 5 seconds, instead of a
        // NullPointerException when the caller reads the path.
        assertTrue("no request", request != null);
        return request;
    }

    private static JSONObject period(int id, long start, long end) throws Exception {
        // A periodical entry with its id and its start_time and end_time values.
        return new JSONObject().put("periodical_id", id).put("start_time", start).put("end_time", end);
    }

    @Test
    public void integralRankPicksAPeriodAndReloadsTheList() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(2, false)));
        long start = 1_700_000_000_000L;
        // Period 2 spans six days: end = start + 6 × 86,400,000 ms.
        long end = start + 6 * 86_400_000L;
        // Period 3, the current one, starts and ends at end; period 2 covers start to end.
        JSONObject title = new JSONObject().put("type", 10039).put("title", "积分排行").put("current_periodical_id", 3)
                .put("periodicals", new JSONArray().put(period(3, end, end)).put(period(2, start, end)));
        JSONObject list = new JSONObject().put("type", 10040).put("data_url", server.url("/rank").toString())
                .put("periodical_id", 3).put("act_id", 9);
        final View root = open(new JSONObject().put("type", 10015).put("containers", new JSONArray().put(title).put(list)));
        // The list's first request asks for page 1 of size 10, the title's current period 3 and
        // act_id 9.
        assertEquals("/rank?pnum=1&psize=10&periodical_id=3&act_id=9", sorted(next().getPath()));
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("card 1"));
        TextView rankType = root.findViewById(R.id.rank_type);
        assertTrue(DistributeTestSupport.texts(root).contains("积分排行"));
        // The current period's label is the fixed 本周排行 text rather than its dates.
        assertEquals("本周排行", rankType.getText().toString());

        server.enqueue(new MockResponse().setBody(CfTestSupport.page(1, false)));
        rankType.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.periodical_list);
        String dates = CommonUtils.formatDate(start) + "-" + CommonUtils.formatDate(end);
        // One row per period: the current one with the fixed label, and period 2 with its
        // formatted start-end dates.
        assertEquals("本周排行\n" + dates + "\n", DistributeTestSupport.texts(rows));
        // Choosing period 2 closes the picker, puts its dates on the label and reloads page 1 with
        // periodical_id=2; the one-card answer replaces the two-card list, so card 1 must
        // disappear.
        rows.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(dates, rankType.getText().toString());
        assertEquals("/rank?pnum=1&psize=10&periodical_id=2&act_id=9", sorted(next().getPath()));
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("card 0")
                && !DistributeTestSupport.texts(root).contains("card 1"));

        // the period shown again only closes the picker
        rankType.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.periodical_list)).getChildAt(1).performClick();
        CfTestSupport.idle();
        // A null after 300 ms is how the absence of a reload is checked.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void integralRankWithoutPeriodsShowsItsTitle() throws Exception {
        // There is no periodicals array at all; the title must still be shown.
        JSONObject title = new JSONObject().put("type", 10039).put("title", "积分排行").put("current_periodical_id", 3);
        View root = open(new JSONObject().put("type", 10015).put("containers", new JSONArray().put(title)));
        assertTrue(DistributeTestSupport.texts(root).contains("积分排行"));
    }

    @Test
    public void raceDetailLoadsItsPageFromItsPathOnTheHost() throws Exception {
        // The detail endpoint answers with container JSON for a 10038 rank list, which the page
        // then loads from /rank; the two responses are queued for these two requests in that
        // order.
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope(
                new JSONObject().put("type", 10038).put("data_url", server.url("/rank").toString()))));
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(2, false)));
        GameRaceDetail race = new GameRaceDetail();
        race.setActivityId(7);
        GameLauncherKt.openHistoryGame(race, activity);
        page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        final View root = page.get().findViewById(android.R.id.content);
        // The race's activity id 7 is the only query parameter of the detail path.
        assertEquals("/api/activity/bounty/detail?activity_id=7", next().getPath());
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("card 1"));
    }

    /** The query in the order the params are asked for by the test (pnum, psize, then the others). */
    private static String sorted(String path) {
        // Expects exactly one ? in the path; without one, parts[1] throws.
        String[] parts = path.split("\\?");
        java.util.List<String> params = new java.util.ArrayList<>(java.util.Arrays.asList(parts[1].split("&")));
        java.util.List<String> order = java.util.Arrays.asList("pnum", "psize", "page_key", "periodical_id", "act_id");
        // Sorts by each name's position in order; List.sort is stable, and names missing from
        // order get -1 and move to the front. For example,
        // /rank?act_id=9&pnum=1&psize=10&periodical_id=3 becomes
        // /rank?pnum=1&psize=10&periodical_id=3&act_id=9.
        params.sort(java.util.Comparator.comparingInt(p -> order.indexOf(p.split("=")[0])));
        return parts[0] + "?" + String.join("&", params);
    }

    private static JSONObject player(int rank, String name, boolean me) throws Exception {
        // The score is rank × 10 and the award is 1000 / rank by integer division: rank 3 gives a
        // score of 30 and an award of 333.
        return new JSONObject().put("module_type", 500060).put("rank", rank).put("player_name", name)
                .put("player_score", rank * 10).put("award_beans", 1000 / rank).put("is_current_user", me);
    }

    @Test
    public void rankListOfTodayShowsPlayersAndReloadsFromTheFirstPageAfterAGame() throws Exception {
        // The first page has four players and more to come under page key k2; the fourth player is
        // the current user.
        final String first = DistributeTestSupport.envelope(new JSONObject().put("has_more", true).put("pageKey", "k2")
                .put("list", new JSONArray().put(player(1, "A", false)).put(player(2, "B", false))
                        .put(player(3, "C", false)).put(player(4, "D", true))));
        // The reload answer holds only the current user, now at rank 2, with nothing more.
        final String after = DistributeTestSupport.envelope(new JSONObject().put("has_more", false)
                .put("list", new JSONArray().put(player(2, "D", true))));
        final java.util.concurrent.atomic.AtomicInteger pages = new java.util.concurrent.atomic.AtomicInteger();
        final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Non-rank requests get a rate of 1. Each /rank request is logged in sorted form;
                // the first is answered with first and each later one with after.
                if (!request.getPath().startsWith("/rank")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"rate\":1}}");
                }
                asked.add(sorted(request.getPath()));
                return new MockResponse().setBody(pages.getAndIncrement() == 0 ? first : after);
            }
        });
        final View root = open(new JSONObject().put("type", 10038).put("data_url", server.url("/rank/today").toString()));
        // Waits for the third row's cash, expected as 约3.33元 for its award of 333.
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("约3.33元"));
        String texts = DistributeTestSupport.texts(root);
        // The first load asks for page 1 of size 10, without a page key.
        assertEquals("/rank/today?pnum=1&psize=10", asked.get(0));
        // places 1-3 show a medal and the cash, the others their number; the player's own row its name
        assertTrue(texts, texts.contains("A\n10分\n1000\n约10.00元") && texts.contains("4\n游客\n40分\n250\n"));

        RankListContainer container = (RankListContainer) container();
        // The rank is -1 before any game result has been handled.
        assertEquals(-1, container.getMyUpdatedRank());
        // A successful result for request code 11 reloads the list from page 1 instead of
        // continuing with k2.
        container.onActivityResult(11, Activity.RESULT_OK, null);
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("游客\n20分\n500\n约5.00元"));
        assertEquals("/rank/today?pnum=1&psize=10", asked.get(1));
        // After the reload the container reports the current user's new rank, 2.
        assertEquals(2, container.getMyUpdatedRank());
    }

    @Test
    public void rankListOfAnotherDayIsNotReloaded() throws Exception {
        server.enqueue(new MockResponse().setBody(CfTestSupport.page(1, false)));
        // A rank list whose data_url is /rank/week rather than /rank/today.
        final View root = open(new JSONObject().put("type", 10038).put("data_url", server.url("/rank/week").toString()));
        next();
        CfTestSupport.await(() -> DistributeTestSupport.texts(root).contains("card 0"));
        ((RankListContainer) container()).onActivityResult(11, Activity.RESULT_OK, null);
        // The same game result leads to no request within 300 ms here.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void raceHeadOpensItsRulePage() throws Exception {
        PageRouter.pages.put("rule_page", OpenedRoute.class.getName());
        // The action's path names the route, and its data reaches that route as the params string.
        JSONObject action = new JSONObject().put("path", "rule_page").put("data", new JSONObject().put("action", "race"));
        View root = open(new JSONObject().put("type", 10012).put("icon_url", "").put("action", action));
        View button = root.findViewById(R.id.rule_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("{\"action\":\"race\"}", OpenedRoute.opened.getString("params"));
        // Destroyed before reopening, so the second open() builds a new activity and page refers
        // to it for tearDown.
        page.pause().stop().destroy();
        // Without an action the rule button is hidden.
        root = open(new JSONObject().put("type", 10012));
        assertEquals(View.GONE, root.findViewById(R.id.rule_button).getVisibility());
    }

    @Test
    public void rulePageShowsTheServersRuleWithTheLogin() throws Exception {
        final String rule = DistributeTestSupport.envelope(new JSONObject().put("rule", "<b>Rule</b> one"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /common_rule gets the rule; any other request gets an empty data envelope.
                return new MockResponse().setBody(request.getPath().startsWith("/common_rule") ? rule : "{\"errno\":0,\"data\":{}}");
            }
        });
        // Logs in first so the rule request carries the login cookie; tearDown logs out again.
        LoginManager.INSTANCE.login(activity, result -> { });
        final View root = open(new JSONObject().put("type", 10010).put("title", "规则").put("action", "raceRule"));
        RecordedRequest request = next();
        // Skips any other requests made during login or page setup until the rule request arrives.
        while (!request.getPath().startsWith("/common_rule")) {
            request = next();
        }
        assertEquals("/common_rule?action=raceRule", request.getPath());
        // The login cookie is sent in the Cookie header.
        assertTrue(request.getHeader("Cookie").startsWith("BDUSS="));
        final TextView summary = root.findViewById(R.id.summary);
        // The rule's HTML markup is dropped from the shown text: <b>Rule</b> one reads "Rule one".
        CfTestSupport.await(() -> summary.getText().toString().equals("Rule one"));
        assertTrue(DistributeTestSupport.texts(root).contains("规则"));
    }

    @Test
    public void rulePageFallsBackToTheBundledTextForCashExchangeOnly() throws Exception {
        // A 500 answer makes the rule request fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        View root = open(new JSONObject().put("type", 10010).put("action", "cashExchangeRule"));
        next();
        final TextView summary = root.findViewById(R.id.summary);
        CfTestSupport.await(() -> summary.getText().length() > 0);
        // For cashExchangeRule the bundled text is shown, and it begins with "1. ".
        assertTrue(summary.getText().toString().startsWith("1. "));
        page.pause().stop().destroy();
        server.enqueue(new MockResponse().setResponseCode(500));
        // The same failure for raceRule leaves the summary empty.
        root = open(new JSONObject().put("type", 10010).put("action", "raceRule"));
        next();
        CfTestSupport.idle();
        assertEquals("", ((TextView) root.findViewById(R.id.summary)).getText().toString());
    }
}
