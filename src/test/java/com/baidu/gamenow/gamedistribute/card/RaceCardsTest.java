/*
 * Loads a game list from the mock server into a hosted CommonFragment and checks how race cards
 * render and route. The grid, challenger, match and big-race module types each show their texts.
 * Tapping a game or a button opens the "race_page" route; setUp maps it to OpenedRoute, so each
 * tap only records its bundle. One test also checks that the home list shows the race guide, whose
 * next step opens the mall and moves GuideManager to step 2.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport.OpenedRoute;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.newuserguide.GuideManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The race cards of a game list: they show their race and a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RaceCardsTest {
    /**
     * As a rule, the server is started before each test and shut down after it, so each test
     * begins with an empty queue of answers.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        // PageRouter.pages is static and maps a path to a route class name. Clearing opened stops
        // a bundle left by an earlier test from passing an assertion.
        PageRouter.pages.put("race_page", OpenedRoute.class.getName());
        OpenedRoute.opened = null;
    }

    @After
    public void tearDown() {
        // Removed so the static mapping does not leak into other test classes.
        PageRouter.pages.remove("race_page");
    }

    /**
     * A game that is also a race: its action points at "race_page" with data {"race": raceId}, and
     * that data comes back as the opened bundle's "params" string.
     */
    private static JSONObject race(String id, int raceId) throws Exception {
        return DistributeTestSupport.game(id, 1).put("id", "r" + id).put("act_type", 1)
                .put("action", new JSONObject().put("path", "race_page").put("data", new JSONObject().put("race", raceId)));
    }

    /**
     * Queues one list page, points a ListInfo at the server, and hosts it as container type 10001.
     * It then polls until the visible texts contain the given text, because the list loads
     * asynchronously.
     */
    private View showList(final String shown, JSONObject... cards) throws Exception {
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.page(false, cards)));
        ListInfo list = new ListInfo();
        list.mDataUrl = server.url("/recommend_tab_url").toString();
        final CommonFragment fragment = CfTestSupport.host(CfTestSupport.info(10001, list));
        CfTestSupport.await(() -> DistributeTestSupport.texts(fragment.getView()).contains(shown));
        return fragment.getView();
    }

    @Test
    public void raceCardsShowTheirRacesAndOpenThem() throws Exception {
        JSONObject grid = new JSONObject().put("module_type", 500015).put("title", "热门比赛")
                .put("list", new JSONArray().put(race("1", 11)).put(race("2", 12)));
        JSONObject challenger = new JSONObject().put("module_type", 500017).put("challenger", new JSONObject()
                .put("user_name", "P1").put("score", 120).put("coin_number", 30).put("order_number", 1));
        JSONObject match = new JSONObject().put("module_type", 500040).put("game", DistributeTestSupport.game("4", 1))
                .put("match", race("4", 14).put("reward_type", 2).put("reward_amount", "5")
                        .put("action", new JSONObject().put("path", "race_page").put("title", "去比赛")
                                .put("data", new JSONObject().put("race", 14))));
        View root = showList("Game 2", challenger, match, grid);
        String texts = DistributeTestSupport.texts(root);
        // texts walks the views depth first, so these substrings also fix the order of title,
        // names and play info inside each card.
        assertTrue(texts, texts.contains("热门比赛\nGame 1\n1 playing\nGame 2\n2 playing"));
        assertTrue(texts, texts.contains("1\nP1\n120分\n30\n"));
        assertTrue(texts, texts.contains("去比赛\nGame 4\nabout 4\n瓜分5元现金"));

        root.findViewById(R.id.game_2).performClick();
        // Tapping the second game sends race 12 as params; the match card's start button sends 14,
        // taken from its own action.
        assertEquals("{\"race\":12}", OpenedRoute.opened.getString("params"));
        root.findViewById(R.id.start_btn).performClick();
        assertEquals("{\"race\":14}", OpenedRoute.opened.getString("params"));
    }

    @Test
    public void bigRaceShowsItsCashAndSmallGridsAndChallengersShowLess() throws Exception {
        JSONObject challenger = new JSONObject().put("module_type", 500017).put("challenger", new JSONObject()
                .put("user_name", "P2").put("order_number", 7));
        JSONObject big = new JSONObject().put("module_type", 500014).put("title", "周末大赛")
                .put("game", race("3", 13).put("carve_cash", "100元"));
        JSONObject grid = new JSONObject().put("module_type", 500015).put("title", "比赛")
                .put("list", new JSONArray().put(race("1", 1)).put(race("2", 2)).put(race("5", 5)));
        View root = showList("Game 2", challenger, big, grid);
        String texts = DistributeTestSupport.texts(root);
        // The big race shows its title followed by its carve_cash text.
        assertTrue(texts, texts.contains("周末大赛\n100元\n"));
        ((View) root.findViewById(R.id.big_img_title).getParent()).performClick();
        assertEquals("{\"race\":13}", OpenedRoute.opened.getString("params"));
        // With three races, the small grid still shows only two: Game 5 never appears and the
        // game_3 slot is GONE.
        assertTrue(texts, texts.contains("Game 2") && !texts.contains("Game 5"));
        assertEquals(View.GONE, root.findViewById(R.id.game_3).getVisibility());
        // A challenger with no score and no coin_number leaves both text fields empty.
        assertEquals("", ((TextView) root.findViewById(R.id.user_score)).getText().toString());
        assertEquals("", ((TextView) root.findViewById(R.id.coin_number)).getText().toString());
    }

    @Test
    public void homeListShowsTheRaceGuideWhoseNextStepIsTheMall() throws Exception {
        // The guide's next step routes to "home_page", so that path is mapped only for this test
        // and removed again in finally.
        PageRouter.pages.put("home_page", OpenedRoute.class.getName());
        try {
            JSONObject grid = new JSONObject().put("module_type", 500015).put("title", "比赛")
                    .put("list", new JSONArray().put(race("1", 1)).put(race("2", 2)));
            View root = showList("Game 2", grid);
            CfTestSupport.idle();
            // Searches from the window's root view rather than the fragment's own view.
            View next = root.getRootView().findViewById(com.baidu.gamenow.ui.R.id.guide_button);
            next.performClick();
            assertEquals("{\"page_type\":\"mall\"}", OpenedRoute.opened.getString("params"));
            assertEquals(2, GuideManager.getGuideStep());
        } finally {
            PageRouter.pages.remove("home_page");
        }
    }
}
