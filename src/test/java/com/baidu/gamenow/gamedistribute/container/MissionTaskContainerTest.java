/*
 * Tests the mission race task list, container type 10013, and the pages that embed it, each hosted
 * in a CommonFragment by CfTestSupport. missions() builds the task JSON and progress() reads the
 * count label. useHost routes the app's host-based requests to the MockWebServer, so claiming a
 * reward, loading the rank list and refetching the mission detail show up as recorded requests.
 * The last test checks that a refetch comes after a pass-level event for the page's activity, when
 * the page regains focus, and not on an earlier focus.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.event.MissionRacePassALevelEvent;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MissionTaskContainerTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
        DistributeTestSupport.useHost(server);
    }

    /** A mission race's tasks: task i has status statuses[i]. */
    private static JSONObject missions(int current, int... statuses) throws Exception {
        // Task ids and titles are 1-based and each task is worth 50 coins; with a total of 5 the
        // label reads current/5. For example, missions(3, 2, 1, 0) gives three tasks with statuses
        // 2, 1 and 0 and the label 3/5.
        JSONArray tasks = new JSONArray();
        for (int i = 0; i < statuses.length; i++) {
            tasks.put(new JSONObject().put("task_id", i + 1).put("title", "Task " + (i + 1)).put("coins", 50)
                    .put("status", statuses[i]));
        }
        return new JSONObject().put("type", 10013).put("activity_id", 7).put("game", DistributeTestSupport.game("m1", 1))
                .put("current_count", current).put("total_count", 5).put("task_list", tasks);
    }

    private static String progress(CommonFragment page) {
        return ((TextView) page.getView().findViewById(R.id.level_task_progress_text)).getText().toString();
    }

    @Test
    public void aFinishedTasksRewardIsClaimedAndTheRowShowsItReceived() throws Exception {
        // An empty success envelope answers the claim request.
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope(new JSONObject())));
        CommonFragment page = CfTestSupport.host(ContainerFactory.getInstance().parseContainerInfo(missions(3, 2, 1, 0)));
        assertEquals("3/5", progress(page));
        RecyclerView list = page.getView().findViewById(R.id.task_recyclerview);
        TextView action = null;
        // Picks the second row that has an action view, Task 2 with status 1. Rows without the
        // view are skipped because row only advances when one is found, and the loop stops once
        // action is set.
        for (int i = 0, row = 0; i < list.getChildCount() && action == null; i++) {
            TextView found = list.getChildAt(i).findViewById(R.id.through_game_task_action);
            if (found != null && row++ == 1) {
                action = found;
            }
        }
        assertEquals("领取", action.getText().toString());
        action.performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/race_task_get_coin"));
        // The claim names the task by its task_id, 2.
        assertEquals("2", request.getRequestUrl().queryParameter("id"));
        // After the claim, Task 2's action text changes, and the texts show it right before Task
        // 3's title.
        CfTestSupport.await(() -> DistributeTestSupport.texts(list).contains("已领取\nTask 3"));
    }

    @Test
    public void theRaceDetailShowsItsHeadTasksAndRankListEachWithItsHeight() throws Exception {
        server.enqueue(new MockResponse().setBody(DistributeTestSupport.envelope(new JSONObject().put("has_more", false).put("list",
                new JSONArray().put(new JSONObject().put("module_type", 500060).put("rank", 1).put("player_name", "Rank A"))))));
        // A race detail, type 10015, with three parts: a head with an empty icon, a one-task
        // mission list, and a rank list loaded from /rank.
        JSONObject race = new JSONObject().put("type", 10015).put("containers", new JSONArray()
                .put(new JSONObject().put("type", 10012).put("icon_url", "")).put(missions(3, 2))
                .put(new JSONObject().put("type", 10038).put("data_url", server.url("/rank").toString())));
        CommonFragment page = CfTestSupport.host(ContainerFactory.getInstance().parseContainerInfo(race));
        RecyclerView list = page.getView().findViewById(R.id.task_recyclerview);
        assertTrue(DistributeTestSupport.texts(list).contains("Task 1"));
        CfTestSupport.await(() -> DistributeTestSupport.texts(page.getView()).contains("Rank A"));
        // The task list's grandparent is taken as the group holding the three parts, and each part
        // must have been laid out with a height above zero.
        ViewGroup parts = (ViewGroup) list.getParent().getParent();
        for (int i = 0; i < 3; i++) {
            assertTrue("part " + i, parts.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void passingALevelRefetchesTheTasksWhenThePageIsBack() throws Exception {
        // The refetched detail wraps a mission list at 4/5, so the label change shows that the new
        // answer was applied.
        JSONObject race = new JSONObject().put("type", 10009).put("containers", new JSONArray().put(missions(4, 2, 2, 1)));
        String answer = DistributeTestSupport.envelope(race);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The mall reports the passed level too (task_url); only the mission page is asked here.
                return new MockResponse().setBody(request.getPath().startsWith("/mission_detail_url") ? answer : "{\"errno\":0}");
            }
        });
        // The page opens at 3/5, and the first focus must not ask the server.
        CommonFragment page = CfTestSupport.host(ContainerFactory.getInstance().parseContainerInfo(missions(3, 2, 1, 0)));
        page.onGetFocus();
        assertEquals(0, server.getRequestCount());
        // The mall's own report of the passed level is not this page's.
        EventCenter.getInstance(page.getContext()).post(new MissionRacePassALevelEvent("7"));
        CfTestSupport.idle();
        page.onGetFocus();
        RecordedRequest request;
        // Waits up to 5 seconds for each request and skips /task_url ones until the mission detail
        // request arrives.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (request.getPath().startsWith("/task_url"));
        assertTrue(request.getPath(), request.getPath().startsWith("/mission_detail_url"));
        assertEquals("7", request.getRequestUrl().queryParameter("activity_id"));
        CfTestSupport.await(() -> "4/5".equals(progress(page)));
    }
}
