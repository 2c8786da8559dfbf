/*
 * Drives the mall's data code under Robolectric, with the app's host pointed at a local
 * MockWebServer. JSON modules go through the framework's card factory and CommonListDataProcessor,
 * container types go through ContainerFactory, and task state goes through the MallTaskManager
 * instance returned by getInstance. Network work is asynchronous, so each test queues its
 * MockResponses, reads the sent request with take, and uses waitFor to pump the main looper until
 * the callback's effect shows. Events reach the manager and its listeners only through
 * EventCenter.post, and the reward tests read the dialog the manager starts from the host
 * activity's shadow.
 */
package com.baidu.gamenow.tasks;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.cf.containers.CommonListDataProcessor;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.R;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.event.GameLifecycleEvent;
import com.baidu.gamenow.event.MissionRacePassALevelEvent;
import com.baidu.gamenow.event.NetworkChangeEvent;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.tasks.container.CoinMallContainer;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.gamenow.tasks.exchangemall.TaskMotivationDialog;
import com.baidu.gamenow.tasks.info.card.MallTreasureCardInfo;
import com.baidu.gamenow.tasks.mall.MallCoinCardInfo;
import com.baidu.gamenow.tasks.mall.MallTaskCardInfo;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;
import com.baidu.gamenow.tasks.mall.MallTaskInfoParser;
import com.baidu.gamenow.tasks.mall.MallTaskTitleCardInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.baidu.gamenow.tasks.MallTestSupport.answer;
import static com.baidu.gamenow.tasks.MallTestSupport.take;
import static com.baidu.gamenow.tasks.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's data: its cards and factories, the task manager, its events. */
@RunWith(RobolectricTestRunner.class)
public class MallTasksTest {
    /**
     * Each test instance gets a new server, which setUp starts and tearDown shuts down, so queued
     * answers never carry over between tests.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server is started before MallTestSupport.setUp, because setUp reads server.url to
        // save the app's host.
        server.start();
        MallTestSupport.setUp(server);
        Context context = RuntimeEnvironment.getApplication();
        // The Robolectric shadow of NotificationManager reports notifications as disabled for
        // every test in this class.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @After
    public void tearDown() throws Exception {
        // watchToEnd is static, so without this reset a test that sets it would let videos in
        // later tests count as watched to their end.
        ATRewardVideoAd.watchToEnd = false;
        server.shutdown();
    }

    /**
     * Builds one task module with a fixed 20 coins and one step, where completed sets
     * task_completed_size to 1 of 1. For example, task("p3", 9, true, true) gives task_id p3, type
     * 9, title "task p3", completed 1 and can_reward true.
     */
    private static JSONObject task(String id, int type, boolean completed, boolean canReward) throws Exception {
        return new JSONObject().put("task_id", id).put("task_type", type).put("task_title", "task " + id)
                .put("task_coins", 20).put("task_total_size", 1).put("task_completed_size", completed ? 1 : 0)
                .put("can_reward", canReward);
    }

    @Test
    public void mallPageCardsParseAndExpandIntoTheirCards() throws Exception {
        ICardFactory factory = ContainerFramework.getCardFactory();
        // The coin card (500024) has two registers, the second without a status, and no day is
        // given in the JSON.
        CommonItemInfo coin = factory.parseItemFromJson(new JSONObject("{\"module_type\":500024,\"module_data\":"
                + "{\"coin_number\":120,\"base_rate\":100,\"registers\":[{\"coin\":10,\"status\":1},{\"coin\":20}]}}"), 0);
        MallCoinCardInfo coinInfo = (MallCoinCardInfo) coin.getItemData();
        assertEquals(120, coinInfo.getCoinNumber());
        // The JSON carries no day, yet the second register must report day 2, which means days
        // follow list position starting from 1.
        assertEquals(2, coinInfo.getRegisters().get(1).getDay());
        // Status 1 is read as registered.
        assertTrue(coinInfo.getRegisters().get(0).isRegistered());

        // A task group (500020) of three tasks, in which only p3 is completed and rewardable.
        JSONObject group = new JSONObject().put("module_type", 500020).put("title", "daily")
                .put("module_data", new JSONObject().put("task_list", new org.json.JSONArray()
                        .put(task("p1", 7, false, false)).put(task("p2", 6, false, false)).put(task("p3", 9, true, true))));
        CommonItemInfo groupItem = factory.parseItemFromJson(group, 0);
        assertTrue(groupItem.getItemData() instanceof MallTaskCardInfo);
        List<CommonItemInfo> list = new ArrayList<>(Arrays.asList(coin, groupItem));
        // handleGroupData rewrites the list in place, replacing the group item with a title item
        // followed by one item per task, so two entries become five.
        CommonListDataProcessor.handleGroupData(list);
        // title, then the tasks sorted rewardable first: type 9 (a plain row), 7, 6 (notification card)
        int[] types = new int[list.size()];
        // Every view type the expansion produces must have a creator in the factory, otherwise the
        // list could not build a view for it.
        for (int i = 0; i < types.length; i++) {
            types[i] = list.get(i).getType();
            assertNotNull("creator of " + types[i], factory.getCreatorByViewType(types[i]));
        }
        // The coin card keeps its place; after the title (500043) come p3 as 500064, p1 as 500044
        // and p2 as 500054.
        assertEquals(Arrays.toString(new int[]{500024, 500043, 500064, 500044, 500054}), Arrays.toString(types));
        // With p3 rewardable, the title card reports getCanReward true.
        assertTrue(((MallTaskTitleCardInfo) list.get(1).getItemData()).getCanReward());
        // Index 4 is p2, the type 6 task, which the expansion marks unfolded.
        assertTrue(((MallTaskInfo) list.get(4).getItemData()).isTaskUnfold());
        // assertSame checks identity: the card for p3 holds the very MallTaskInfo that the manager
        // keeps under that id, so parsing or expanding the group has registered its tasks with the
        // manager.
        assertSame(list.get(2).getItemData(), MallTaskManager.companion.getInstance().getAllTasks().get("p3"));

        // The treasure card (500048) has a more link and lists two treasures, one with attendance
        // progress and one with a countdown.
        CommonItemInfo treasure = factory.parseItemFromJson(new JSONObject("{\"module_type\":500048,\"more\":{\"url\":\"gamenow://raffle\"},"
                + "\"module_data\":{\"treasure_list\":[{\"act_id\":1,\"name\":\"a\",\"progress\":{\"attend\":1,\"total\":5}},"
                + "{\"act_id\":2,\"name\":\"b\",\"countdown\":60}]}}"), 0);
        assertEquals(2, ((MallTreasureCardInfo) treasure.getItemData()).getTreasureList().size());
        assertNotNull(factory.getCreatorByViewType(500048));
    }

    @Test
    public void coinAndTaskCardsWithoutTheirDataAreLeftOut() throws Exception {
        ICardFactory factory = ContainerFramework.getCardFactory();
        // Without module_data the coin card parses to null, and so does a task group with an empty
        // task_list, so neither reaches the page.
        assertNull(factory.parseItemFromJson(new JSONObject("{\"module_type\":500024}"), 0));
        assertNull(factory.parseItemFromJson(new JSONObject("{\"module_type\":500020,\"module_data\":{\"task_list\":[]}}"), 0));
    }

    @Test
    public void mallTabTypeBuildsTheCoinMall() throws Exception {
        // Type 10020 with a data_url parses to ListInfo data and builds a CoinMallContainer.
        ContainerInfo info = ContainerFactory.getInstance().parseContainerInfo(
                new JSONObject("{\"type\":10020,\"data_url\":\"http://x/mall_tab_url\"}"));
        assertTrue(info.getData() instanceof ListInfo);
        assertTrue(ContainerFactory.getInstance().createContainer(info) instanceof CoinMallContainer);
        // Type 10022 must also parse; MallTestSupport.setUp probes this same type to see whether
        // TaskStructConfigMain is registered.
        assertTrue(ContainerFactory.getInstance().parseContainerInfo(new JSONObject("{\"type\":10022}")) != null);
    }

    @Test
    public void tipTaskRanksByTaskTypeWithoutTheServer() throws Exception {
        MallTaskManager manager = MallTaskManager.companion.getInstance();
        // Two tasks are added locally: q5 is not done, and q7 is completed and rewardable.
        manager.addTasks(new ArrayList<>(Arrays.asList(MallTaskInfoParser.parseFromJson(task("q5", 5, false, false)),
                MallTaskInfoParser.parseFromJson(task("q7", 7, true, true)))));
        // A one-slot array is used because the lambda may only capture effectively final locals.
        MallTaskInfo[] tip = new MallTaskInfo[1];
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        manager.getTipTask(t -> {
            tip[0] = t;
            return Unit.INSTANCE;
        });
        // q7 is chosen over q5.
        assertEquals("q7", tip[0].getTaskId());
        // No request was made, so the tip came from the tasks the manager already held.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void playTimeIsReportedAndARewardOpensTheAwardDialog() throws Exception {
        MallTaskManager manager = MallTaskManager.companion.getInstance();
        // initTasks runs before the events are posted, and the single queued answer serves the
        // status request those events cause.
        manager.initTasks();
        server.enqueue(new MockResponse().setBody(answer("{\"task_list\":[" + task("r9", 9, true, true) + "]}")));
        int[] updated = {0};
        // The listener keeps the task type of the latest status update.
        manager.getTaskUpdateListenerSet().add(new MallTaskManager.ITaskStatusListener() {
            @Override
            public void onTaskListUpdate() {
            }

            @Override
            public void onTaskStatusUpdate(int taskType) {
                updated[0] = taskType;
            }
        });
        EventCenter center = EventCenter.getInstance(RuntimeEnvironment.getApplication());
        // Status 2 followed by status 3 for game1 of type swan together produce one report to
        // task_url.
        center.post(new GameLifecycleEvent("game1", 2, "swan"));
        center.post(new GameLifecycleEvent("game1", 3, "swan"));
        RecordedRequest status = take(server);
        // Only the path prefix is asserted, covering event_type 9 and key game1; the value part is
        // left unchecked.
        assertTrue(status.getPath(), status.getPath().startsWith("/task_url?event_type=9&key=game1&value="));
        // waitFor pumps the main looper so the response callback, which notifies the listener, can
        // run.
        waitFor(() -> updated[0] == 9);
        assertEquals(9, updated[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reward answer carries status 1, a reward of 20 coins, inspire_times 2 and inspire id
        // i1.
        server.enqueue(new MockResponse().setBody(answer("{\"status\":1,\"reward_type\":1,\"reward\":{\"reward_game_coin\":20},"
                + "\"task_info\":{\"inspire_times\":2},\"inspire_id\":\"i1\"}")));
        // The two nulls are callbacks this test does not need; the refusal test below passes the
        // second one as its failure callback.
        manager.getTaskReward(activity, "r9", null, null, "mallPage");
        RecordedRequest reward = take(server);
        // The reward request sends sence common_task_id and the task id as buse.
        assertEquals("/receive_award_url?sence=common_task_id&buse=r9", reward.getPath());
        // The dialog starts only after the response arrives, so the test polls with peek, which
        // leaves the intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskMotivationDialog.class.getName(), dialog.getComponent().getClassName());
        RewardDialogInfo info = (RewardDialogInfo) dialog.getSerializableExtra("dialog_info");
        // The content is the play-time string formatted with the 20 coins from the reward answer.
        assertEquals(activity.getString(R.string.content_play_time_operate_dialog, 20), info.getContent());

        // the award's video bonus (2 x 20): the video watched to its end asks the server for it
        ATRewardVideoAd.watchToEnd = true;
        // The dialog is built from the captured intent, so it reads the same dialog_info extra the
        // manager sent.
        TaskMotivationDialog motivation = Robolectric.buildActivity(TaskMotivationDialog.class, dialog).setup().get();
        // The second button plays the reward video.
        motivation.findViewById(R.id.operate_dialog_sec_btn).performClick();
        // The answer is queued after the click, which works because the queue dispatcher holds an
        // early request until an answer is queued.
        server.enqueue(new MockResponse().setBody(answer("{}")));
        // That makes three requests in all: the status report, the reward and now the bonus.
        waitFor(() -> server.getRequestCount() == 3);
        RecordedRequest bonus = take(server);
        // The bonus body is form encoded, with sence inspire_id and the i1 id from the reward
        // answer.
        assertEquals("sence=inspire_id&buse=i1", bonus.getBody().readUtf8());
        // The dialog rewrites its own content to 40 once the bonus request succeeds.
        waitFor(() -> ((TextView) motivation.findViewById(R.id.operate_dialog_content)).getText()
                .toString().equals(motivation.getString(R.string.content_play_time_operate_dialog, 40)));
        assertEquals(motivation.getString(R.string.content_play_time_operate_dialog, 40),
                ((TextView) motivation.findViewById(R.id.operate_dialog_content)).getText().toString());
    }

    @Test
    public void eventsCarryTheirValuesThroughTheEventCenter() {
        EventCenter center = EventCenter.getInstance(RuntimeEnvironment.getApplication());
        // One slot for each event name registered below.
        Bundle[] got = new Bundle[3];
        center.register("GAME_FOREGROUND_EVENT", (event, bundle) -> got[0] = bundle);
        center.register("actionMissionRacePassALevel", (event, bundle) -> got[1] = bundle);
        center.register("NETWORK_CHANGE_EVENT", (event, bundle) -> got[2] = bundle);
        // Each event travels as a Bundle, and rebuilding the event from that Bundle must give back
        // the values that were posted.
        center.post(new GameLifecycleEvent("k", 4, "veloce"));
        center.post(new MissionRacePassALevelEvent("race7"));
        center.post(new NetworkChangeEvent(2));
        GameLifecycleEvent lifecycle = new GameLifecycleEvent(got[0]);
        assertEquals("k", lifecycle.getResourceKey());
        assertEquals(4, lifecycle.getStatus());
        assertEquals("veloce", lifecycle.getGameType());
        assertEquals("race7", new MissionRacePassALevelEvent(got[1]).getRaceId());
        assertEquals(2, new NetworkChangeEvent(got[2]).getNetworkType());
    }

    @Test
    public void aRefusedRewardCallsTheFailureAndOpensNoDialog() throws Exception {
        MallTaskManager manager = MallTaskManager.companion.getInstance();
        // s1 is completed and rewardable, so only the refusal can make it stop being rewardable.
        manager.addTasks(new ArrayList<>(Arrays.asList(MallTaskInfoParser.parseFromJson(task("s1", 8, true, true)))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Status 0 is handled as a refusal.
        server.enqueue(new MockResponse().setBody(answer("{\"status\":0}")));
        boolean[] failed = {false};
        // The fourth argument is the failure callback, which runs once the refusal is handled.
        manager.getTaskReward(activity, "s1", null, () -> {
            failed[0] = true;
            return Unit.INSTANCE;
        }, "mallPage");
        waitFor(() -> failed[0]);
        assertTrue(failed[0]);
        // The refusal clears canReward on the manager's copy of s1.
        assertTrue(!manager.getAllTasks().get("s1").isCanReward());
        // No dialog is started for a refused reward.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
