/*
 * Builds list containers from JSON through ContainerFactory with data_url pointed at a mock
 * server, hosts them with CfTestSupport and waits for the adapter to fill. The container's
 * requests consume the queued responses in order, so a test queues exactly the pages it expects to
 * be asked for. The tests cover the recommend list's first and second pages, a page with an
 * unknown card, a failed page followed by a retry, and the race list whose ranks come back through
 * onActivityResult.
 */
package com.baidu.gamenow.service.container;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.container.CommonGameListContainer;
import com.baidu.gamenow.gamedistribute.container.H5GameRaceListContainer;
import com.baidu.gamenow.gamedistribute.info.card.CommonRuleInfoParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.card;
import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameListPageTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Runs the distribute module's test registration before each container is built.
        DistributeTestSupport.register();
    }

    /**
     * Maps a container type to the container built for it; every caller here passes a type whose
     * container extends BaseCommonListContainer, so the cast holds, and data_url's path is what
     * the mock server records.
     */
    private BaseCommonListContainer show(int type) throws Exception {
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(new JSONObject()
                .put("type", type).put("data_url", server.url("/recommend_tab_url").toString()));
        return (BaseCommonListContainer) CfTestSupport.container(CfTestSupport.host(info));
    }

    @Test
    public void recommendListShowsTheServedCardsAndPagesOn() throws Exception {
        // Five cards, one adapter item each, then a one-card second page for the next request.
        server.enqueue(new MockResponse().setBody(page(true, card(500005, "1", "2", "3"), card(500006, "4", "5", "6"),
                card(500007, "7"), card(500003, "8"), card(500028, "9", "10", "11", "12"))));
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "13"))));
        final CommonGameListContainer list = (CommonGameListContainer) show(10001);
        CfTestSupport.await(() -> list.getAdapter().getData().size() == 5);
        assertEquals("1", server.takeRequest().getRequestUrl().queryParameter("pnum"));
        // Items keep the served order, so index i has the type of the i-th card.
        int[] types = {500005, 500006, 500007, 500003, 500028};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.getAdapter().getData().get(i).getType());
        }

        // Requesting more sends the next page's request, whose pnum is 2, and its card is appended
        // as the sixth item.
        list.request(3);
        CfTestSupport.await(() -> list.getAdapter().getData().size() == 6);
        assertEquals("2", server.takeRequest().getRequestUrl().queryParameter("pnum"));
        assertEquals(500003, list.getAdapter().getData().get(5).getType());
    }

    @Test
    public void aCardOfAnUnknownTypeIsSkippedAndTheOthersShow() throws Exception {
        // The 999999 card has no registered type: the list holds two items, and the card after it
        // still shows its text.
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "1"), card(999999, "2"), card(500003, "3"))));
        final CommonGameListContainer list = (CommonGameListContainer) show(10001);
        CfTestSupport.await(() -> list.getAdapter().getData().size() == 2);
        assertTrue(DistributeTestSupport.texts(list.getCurrentRecyclerView()).contains("Game 3"));
    }

    @Test
    public void failedFirstPageShowsTheFailureViewAndRetries() throws Exception {
        // The 500 fails the first load; clicking the failure view retries and takes the second
        // queued page.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(page(false, card(500003, "1"))));
        final CommonGameListContainer list = (CommonGameListContainer) show(10001);
        // The failure widget is looked up from the root view, not inside the recycler view.
        final LoadingTrigger loading = list.getCurrentRecyclerView().getRootView().findViewById(R.id.loading_fail_widget);
        CfTestSupport.await(() -> loading.getState() == LoadingTrigger.STATE_FAILED);
        ((View) loading).findViewById(com.baidu.android.cf.R.id.common_fail_view).performClick();
        CfTestSupport.await(() -> list.getAdapter().getData().size() == 1);
        assertEquals(LoadingTrigger.STATE_SUCCESS, loading.getState());
    }

    @Test
    public void h5RaceListTakesTheRankAGameReturns() throws Exception {
        server.enqueue(new MockResponse().setBody(page(false, card(500061, "1").put("race_id", 7),
                card(500061, "2").put("race_id", 8))));
        final H5GameRaceListContainer list = (H5GameRaceListContainer) show(10031);
        CfTestSupport.await(() -> list.getAdapter().getData().size() == 2);
        // The result names race 7 and rank 3, so only the card whose race_id is 7 takes the rank;
        // the card for race 8 keeps 0.
        list.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("my_rank", 3).putExtra("key_race_id", 7));
        CommonItemInfo first = list.getAdapter().getData().get(0);
        CommonItemInfo second = list.getAdapter().getData().get(1);
        assertEquals(3, ((CommonRuleInfoParser) first.getItemData()).getMyRank());
        assertEquals(0, ((CommonRuleInfoParser) second.getItemData()).getMyRank());
    }
}
