/*
 * Opens the coin mall container page, serves it MALL_PAGE through MockWebServer, and checks the
 * page against that answer. openMall builds a ContainerActivity whose list info points at the mall
 * tab URL, then waits until the daily card's "Notify" text appears. find searches the view tree
 * depth-first for an exact text. Notifications are turned off in setUp, and the second test turns
 * them on before the page becomes visible again, which drives the notification task to complete
 * and the page to reload. The last test checks the tab view by itself.
 */
package com.baidu.gamenow.tasks;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.cf.ContainerActivity;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.service.newuserguide.GuideManager;
import com.baidu.gamenow.service.newuserguide.GuideView;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;
import com.baidu.gamenow.tasks.info.card.MallPageTabInfo;
import com.baidu.gamenow.tasks.view.MallPageTabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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
import static com.baidu.gamenow.tasks.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin mall page and its cards, on a page the test server gives. */
@RunWith(RobolectricTestRunner.class)
public class MallPageTest {
    /**
     * There are four modules: a coin card showing 120, a tab card whose task_ids equal the
     * module_type of the two cards after it, a daily list with Share (type 7) and Notify (type 6),
     * and a draws list. has_more false means there is only one page.
     */
    static final String MALL_PAGE = "{\"list\":["
            + "{\"module_type\":500024,\"title\":\"coins\",\"module_data\":{\"coin_number\":120,\"base_rate\":100,"
            + "\"registers\":[{\"coin\":10,\"status\":1},{\"coin\":20},{\"coin\":30}]}},"
            + "{\"module_type\":500053,\"module_data\":{\"tabs\":[{\"name\":\"Tasks\",\"task_id\":500020},{\"name\":\"Draws\",\"task_id\":500048}]}},"
            + "{\"module_type\":500020,\"title\":\"Daily\",\"module_data\":{\"task_list\":["
            + "{\"task_id\":\"m7\",\"task_type\":7,\"task_title\":\"Share\",\"task_coins\":20,\"task_total_size\":1},"
            + "{\"task_id\":\"m6\",\"task_type\":6,\"task_title\":\"Notify\",\"task_coins\":30,\"task_total_size\":1}]}},"
            + "{\"module_type\":500048,\"title\":\"Draws\",\"module_data\":{\"treasure_list\":["
            + "{\"act_id\":1,\"name\":\"Phone\",\"cost_coins\":100,\"progress\":{\"attend\":3,\"total\":10}},"
            + "{\"act_id\":2,\"name\":\"Pad\",\"cost_coins\":500,\"countdown\":3600}]}}"
            + "],\"has_more\":false}";

    /**
     * This is not a rule, so setUp and tearDown start and stop it themselves.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Hands the server to the shared support setup before any page opens.
        MallTestSupport.setUp(server);
        Context context = RuntimeEnvironment.getApplication();
        // With notifications off, the Notify task starts out incomplete.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Activity openMall() throws Exception {
        // The answer is queued before the activity exists, so the page's first request receives
        // it.
        server.enqueue(new MockResponse().setBody(answer(MALL_PAGE)));
        ListInfo listInfo = new ListInfo();
        listInfo.mTitle = "Mall";
        listInfo.mDataUrl = TasksModuleUrl.getInstance().getUrl("mall_tab_url");
        ContainerInfo info = new ContainerInfo();
        info.setType(10020);
        info.setData(listInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("info", info);
        Activity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Notify sits in the third module, so waiting for it means the list has been loaded and
        // bound.
        waitFor(() -> find(activity.getWindow().getDecorView(), "Notify") != null);
        return activity;
    }

    /**
     * Checks the view itself first, then its children in order, so the first match wins; it
     * returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mallShowsTheServersCardsAndItsCoinGuide() throws Exception {
        GuideManager.setGuideStep(2);
        Activity activity = openMall();
        View root = activity.getWindow().getDecorView();
        assertTrue(find(root, "120") != null);
        assertTrue(find(root, "Share") != null);
        RecyclerView list = activity.findViewById(com.baidu.gamenow.R.id.recyclerview);
        // A RecyclerView binds only the rows near its view, so the test scrolls to the last item
        // before looking for the draws card.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> find(root, "Phone") != null);
        assertTrue(find(root, "Phone") != null);
        // The first request asks for page 1 of the mall tab URL.
        assertEquals("/mall_tab_url?pnum=1", server.takeRequest().getPath());
        waitFor(() -> find(root, "Tasks") != null);
        assertTrue(find(root, "Draws") != null);
        // The guide is added as the topmost child of the content view.
        waitFor(() -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            return content.getChildAt(content.getChildCount() - 1) instanceof GuideView;
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof GuideView);
    }

    @Test
    public void notificationTaskCompletesWhenTheUserComesBackWithNotificationsOn() throws Exception {
        GuideManager.setGuideStep(1);
        FragmentActivity activity = (FragmentActivity) openMall();
        // Takes the first page request off the queue, so the checks below read only the new
        // requests.
        server.takeRequest();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // The queue order matches the order of requests: the task check first, then the page
        // reload.
        server.enqueue(new MockResponse().setBody(answer("{\"task_list\":[{\"task_id\":\"m6\",\"task_type\":6,"
                + "\"task_total_size\":1,\"task_completed_size\":1,\"can_reward\":true}]}")));
        server.enqueue(new MockResponse().setBody(answer(MALL_PAGE)));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        // Hiding and then showing the fragment again acts like the user coming back to the page.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        MallTaskInfo task = MallTaskManager.companion.getInstance().getAllTasks().get("m6");
        // The task is read without waiting, so it must already be completed and rewardable.
        assertTrue(task.isCompleted() && task.isCanReward());
        // Three requests in total: the first page, the task report, and the reload.
        waitFor(() -> server.getRequestCount() == 3);
        assertEquals("/task_url?event_type=6", server.takeRequest().getPath());
        // the task's new state refreshes the page
        assertEquals("/mall_tab_url?pnum=1", server.takeRequest().getPath());
    }

    @Test
    public void tabViewKeepsItsTabsUntilItGetsTwo() {
        MallPageTabView tabs = new MallPageTabView(RuntimeEnvironment.getApplication());
        MallPageTabInfo only = new MallPageTabInfo();
        only.setName("One");
        tabs.setTabInfo(new ArrayList<>(Collections.singletonList(only)));
        // With a single tab, index 0 gives position 0.
        assertEquals(0, tabs.getTabPos(0));
        MallPageTabInfo second = new MallPageTabInfo();
        second.setName("Two");
        second.setPosition(7);
        // With a second tab, index 1 gives that tab's position of 7, and its name fills the right
        // title.
        tabs.setTabInfo(new ArrayList<>(Arrays.asList(only, second)));
        assertEquals(7, tabs.getTabPos(1));
        assertEquals("Two", ((TextView) tabs.findViewById(com.baidu.gamenow.R.id.tab_title_right)).getText().toString());
    }
}
