/*
 * Covers the route table, the pages its routes open, and the treasure countdown. Routes are opened
 * with PageRouter from a blank host activity, whose shadow holds the started intents. Those
 * intents are then fed to ContainerActivity, so the page's own requests are served by the
 * MockWebServer answers queued beforehand.
 */
package com.baidu.gamenow.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.gamenow.R;
import com.baidu.gamenow.rewardadvertisement.CountDownManager;
import com.baidu.gamenow.rewardadvertisement.RewardInfo;
import com.baidu.gamenow.rewardadvertisement.RewardInfoParser;
import com.baidu.gamenow.route.RouteTable;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfoParser;
import com.baidu.gamenow.service.routerservice.BaseRoute;
import com.baidu.gamenow.tasks.info.card.TreasureInfo;
import com.baidu.gamenow.tasks.view.TreasureProgressView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.baidu.gamenow.tasks.MallTestSupport.answer;
import static com.baidu.gamenow.tasks.MallTestSupport.take;
import static com.baidu.gamenow.tasks.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's routes and the pages they open; the treasure countdown. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private final MockWebServer server = new MockWebServer();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server.start();
        MallTestSupport.setUp(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds and starts the framework's ContainerActivity with the given intent, running its full
     * setup.
     */
    private Activity open(Intent intent) {
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    @Test
    public void everyRouteOfTheTableIsARoute() throws Exception {
        Map<String, String> paths = RouteTable.getRoutePaths();
        // The table has exactly 10 entries, and each one names a loadable BaseRoute subclass.
        assertEquals(10, paths.size());
        for (String routeClass : paths.values()) {
            assertTrue(routeClass, BaseRoute.class.isAssignableFrom(Class.forName(routeClass)));
        }
    }

    @Test
    public void homePageActionsOpenTheHomeWithOrWithoutData() throws Exception {
        // Three forms of the home action: no data, a plain string, and an object carrying
        // page_type.
        for (String action : new String[]{"{\"path\":\"home_page\"}", "{\"path\":\"home_page\",\"data\":\"mall\"}",
                "{\"path\":\"home_page\",\"data\":{\"page_type\":\"personal\"}}"}) {
            // Each form must be accepted and start an activity.
            assertTrue(action, PageRouter.route(host, ActionInfoParser.parseFromJson(new JSONObject(action))));
        }
        // the latest first
        assertEquals("personal", shadowOf(host).getNextStartedActivity().getStringExtra("page_type"));
    }

    @Test
    public void giftExchangeRouteOpensTheServersGifts() throws Exception {
        assertTrue(PageRouter.open(host, "gift_exchange_page_path", new Bundle()));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The gift page is a container of type 10022, passed under the info extra.
        assertEquals(10022, ((ContainerInfo) intent.getSerializableExtra("info")).getType());
        // Queued before the page opens, because opening it fetches the list at once.
        server.enqueue(new MockResponse().setBody(answer("{\"list\":[{\"exchange_id\":\"g1\",\"name\":\"Cup\",\"coin\":300,\"number\":5}]}")));
        Activity page = open(intent);
        assertEquals("/gift_exchange_url", take(server).getPath());
        waitFor(() -> MallPageTest.find(page.getWindow().getDecorView(), "Cup") != null);
        // The 300 coins and 5 left are shown through the gift_exchange_item string.
        assertNotNull(MallPageTest.find(page.getWindow().getDecorView(), page.getString(R.string.gift_exchange_item, 300, 5)));
    }

    @Test
    public void treasureRouteOpensThePageTheServerDescribes() throws Exception {
        // Here the answer is queued before the route runs, because the route fetches the detail
        // first and then starts a page of the type it describes (10032).
        server.enqueue(new MockResponse().setBody(answer("{\"type\":10032,\"treasure\":{\"act_id\":8,\"name\":\"Watch\",\"countdown\":90},"
                + "\"containers\":[{\"type\":10033,\"title\":\"Goods\",\"content\":\"text\"}]}")));
        Bundle bundle = new Bundle();
        bundle.putString("params", "{\"act_id\":8}");
        assertTrue(PageRouter.open(host, "treasure_detail_path", bundle));
        // The act_id from params becomes the activity_id query value.
        assertEquals("/treasure_detail_url?activity_id=8", take(server).getPath());
        // The page starts only after the answer is handled.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Activity page = open(shadowOf(host).getNextStartedActivity());
        assertEquals("Watch", ((TextView) page.findViewById(R.id.treasure_name)).getText().toString());
    }

    @Test
    public void exchangeRulePageShowsTheRules() throws Exception {
        // The rule page, type 10035, needs no data from the JSON or the server.
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(new JSONObject("{\"type\":10035}"));
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", info));
        assertEquals(page.getString(R.string.exchange_rule_content),
                ((TextView) page.findViewById(R.id.exchange_rule_content)).getText().toString());
    }

    @Test
    public void treasureCountdownEndsAtZero() throws Exception {
        // remain_time 2 gives a two second countdown.
        RewardInfo reward = RewardInfoParser.fromJson(new JSONObject("{\"id\":\"c1\",\"multiple\":2,\"remain_time\":2}"));
        TreasureInfo treasure = new TreasureInfo();
        treasure.setActId(31);
        treasure.setCountdown(reward.getRemainTime());
        TreasureProgressView view = new TreasureProgressView(host);
        view.setTreasureProgressInfo(treasure);
        String[] ended = {null};
        view.addCountDownCallback(info -> ended[0] = info.getId() + "=" + info.getCount());
        // Three seconds of looper time run past the two second countdown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The id is "treasure-" plus the act id 31, and the count has reached 0.
        assertEquals("treasure-31=0", ended[0]);
        // A finished countdown is removed from CountDownManager.
        assertEquals(null, CountDownManager.getInstance().get("treasure-31"));
    }
}
