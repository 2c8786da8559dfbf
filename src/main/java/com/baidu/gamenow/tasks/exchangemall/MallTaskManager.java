/*
 * Keeps an in-memory map of mall tasks by task id and keeps it in step with the server. initTasks
 * registers handlers for game lifecycle, race, login and share events, and each handler calls
 * updateTaskStatus. updateTaskStatus queries the server only for task types still in
 * needNotifyTask. The query merges returned tasks through updateTask, notifies ITaskStatusListener
 * objects, and drops the type once every returned task is completed. getTipTask(callback) fetches
 * the full list when nothing is cached, getTaskReward claims a reward and opens the reward dialog,
 * and release unregisters handlers and clears the shared collections.
 */
package com.baidu.gamenow.tasks.exchangemall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.dialog.GameToast;
import com.baidu.gamenow.event.GameLifecycleEvent;
import com.baidu.gamenow.event.MissionRacePassALevelEvent;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.service.account.OnLoginStatusChangedListener;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.share.ShareManager;
import com.baidu.gamenow.service.share.ShareResultListener;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.service.config2.UiHandlerHolder;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;
import com.baidu.gamenow.tasks.mall.MallTaskInfo;
import com.baidu.gamenow.tasks.mall.MallTaskInfoParser;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MallTaskManager {
    public static final Companion companion = new Companion();
    /**
     * Single eagerly created instance returned by Companion.getInstance, so every field below is
     * shared by all callers and by all registered handlers.
     */
    private static final MallTaskManager instance = new MallTaskManager();
    /**
     * Task id to task, filled by updateTask and addTasks and emptied on login change and release.
     * updateTask mutates existing entries in place, so a MallTaskInfo a caller already holds sees
     * later progress and reward changes.
     */
    private final ConcurrentHashMap<String, MallTaskInfo> allTasks = new ConcurrentHashMap();
    /**
     * Set after a successful full fetch or by addTasks. getTipTask skips the network only when
     * this is true and allTasks is also non-empty.
     */
    private boolean isTaskInited;
    private OnLoginStatusChangedListener loginListener;
    private IEventHandler missionRaceReport;
    private IEventHandler gameLifecycleEvent;
    private ShareResultListener shareCallback;
    private IEventHandler hGameRaceReport;
    private final CopyOnWriteArrayList<ITaskFoldChangeListener> taskFoldListeners = new CopyOnWriteArrayList();
    /**
     * Task types for which updateTaskStatus may still query the server. It is reset by
     * initNeedNotifyTaskList, grown by addTasks for unfinished tasks and shrunk by
     * removeNotifyTask once a type's tasks are all completed.
     */
    private final CopyOnWriteArraySet<Integer> needNotifyTask = new CopyOnWriteArraySet();
    /**
     * Resource key mapped to the elapsedRealtime value taken when the game came to the foreground,
     * consumed by the later lifecycle status 3 to compute play time.
     */
    private final ConcurrentHashMap<String, Long> gameDuration = new ConcurrentHashMap();
    private final CopyOnWriteArraySet<ITaskStatusListener> taskUpdateListenerSet = new CopyOnWriteArraySet();
    /**
     * Task ids in server order. getTipTask walks this list, so its order decides which task wins
     * among several of the same category.
     */
    private CopyOnWriteArrayList<String> taskIds = new CopyOnWriteArrayList();

    /**
     * onTaskListUpdate follows addTasks; onTaskStatusUpdate receives the queried or claimed task
     * type, or -1 after a login change.
     */
    public interface ITaskStatusListener {
        void onTaskListUpdate();

        void onTaskStatusUpdate(int taskType);
    }

    public interface ITaskFoldChangeListener {
        void onUnfoldClick(String taskId, String moduleName);
    }

    public static final class Companion {
        private Companion() {
        }

        public final MallTaskManager getInstance() {
            return MallTaskManager.instance;
        }
    }

    public final ConcurrentHashMap<String, MallTaskInfo> getAllTasks() {
        return this.allTasks;
    }

    public final CopyOnWriteArrayList<ITaskFoldChangeListener> getTaskFoldListeners() {
        return this.taskFoldListeners;
    }

    /**
     * Restores the fixed starting set of watched types. A type outside it, such as 17 sent by the
     * hgame_report_race handler, reaches the server only after addTasks adds it for an unfinished
     * task.
     */
    private final void initNeedNotifyTaskList() {
        this.needNotifyTask.clear();
        this.needNotifyTask.add(Integer.valueOf(1));
        this.needNotifyTask.add(Integer.valueOf(2));
        this.needNotifyTask.add(Integer.valueOf(4));
        this.needNotifyTask.add(Integer.valueOf(5));
        this.needNotifyTask.add(Integer.valueOf(6));
        this.needNotifyTask.add(Integer.valueOf(7));
        this.needNotifyTask.add(Integer.valueOf(8));
        this.needNotifyTask.add(Integer.valueOf(9));
        this.needNotifyTask.add(Integer.valueOf(10));
        this.needNotifyTask.add(Integer.valueOf(11));
        this.needNotifyTask.add(Integer.valueOf(12));
    }

    public final CopyOnWriteArraySet<ITaskStatusListener> getTaskUpdateListenerSet() {
        return this.taskUpdateListenerSet;
    }

    /**
     * Handlers are created once and reused across calls, but registration with EventCenter, the
     * account manager and the share manager is repeated on every call. The watched types are reset
     * first so events arriving right after registration are filtered against the full set.
     */
    public final void initTasks() {
        initNeedNotifyTaskList();
        if (this.gameLifecycleEvent == null) {
            this.gameLifecycleEvent = new IEventHandler() {
                @Override
                public final void handleEvent(String eventName, Bundle bundle) {
                    GameLifecycleEvent lifecycleEvent = new GameLifecycleEvent(bundle);
                    // Status 1 triggers a type 1 query, status 2 records a start time, status 3
                    // reports the elapsed play time as type 9; any other status is ignored.
                    switch (lifecycleEvent.getStatus()) {
                        case 1:
                            // Mask 6 replaces both key and value with empty strings, so neither is
                            // sent as a query parameter.
                            updateTaskStatus$default(MallTaskManager.this, 1, null, null, 6, null);
                            break;
                        case 2:
                            // remember when the game came to the foreground
                            gameDuration.put(lifecycleEvent.getResourceKey(), SystemClock.elapsedRealtime());
                            break;
                        case 3: {
                            // A status 3 with no recorded start is ignored. Example: foreground at
                            // 10000 ms and status 3 at 70000 ms sends type 9 with the resource key
                            // as key and "60000" as value.
                            Long startTime = gameDuration.get(lifecycleEvent.getResourceKey());
                            if (startTime != null) {
                                updateTaskStatus(9, lifecycleEvent.getResourceKey(),
                                        String.valueOf(SystemClock.elapsedRealtime() - startTime.longValue()));
                                // Removing the entry makes a second status 3 without a new status
                                // 2 do nothing instead of reporting a longer duration.
                                gameDuration.remove(lifecycleEvent.getResourceKey());
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
        if (this.missionRaceReport == null) {
            this.missionRaceReport = new IEventHandler() {
                @Override
                public final void handleEvent(String eventName, Bundle bundle) {
                    MissionRacePassALevelEvent raceEvent = new MissionRacePassALevelEvent(bundle);
                    // Mask 4 blanks only the value, so the race id goes out as the key.
                    updateTaskStatus$default(MallTaskManager.this, 12, raceEvent.getRaceId(), null, 4, null);
                }
            };
        }
        if (this.hGameRaceReport == null) {
            this.hGameRaceReport = new IEventHandler() {
                @Override
                public final void handleEvent(String eventName, Bundle bundle) {
                    updateTaskStatus$default(MallTaskManager.this, 17, null, null, 6, null);
                }
            };
        }
        EventCenter.getInstance(AppRuntime.getAppContext()).register("GAME_FOREGROUND_EVENT", this.gameLifecycleEvent);
        EventCenter.getInstance(AppRuntime.getAppContext()).register("actionMissionRacePassALevel", this.missionRaceReport);
        EventCenter.getInstance(AppRuntime.getAppContext()).register("hgame_report_race", this.hGameRaceReport);
        if (this.loginListener == null) {
            this.loginListener = new OnLoginStatusChangedListener() {
                @Override
                public void onLoginStatusChanged(boolean isLogin) {
                    // isTaskInited is left as it is, but getTipTask also requires a non-empty
                    // allTasks, so the next tip request fetches the list again for the new
                    // account.
                    getAllTasks().clear();
                    initNeedNotifyTaskList();
                    for (ITaskStatusListener listener : getTaskUpdateListenerSet()) {
                        listener.onTaskStatusUpdate(-1);
                    }
                }
            };
        }
        OnLoginStatusChangedListener onLoginStatusChangedListener = this.loginListener;
        if (onLoginStatusChangedListener != null) {
            PassAccountManager.Companion.getInstance().addLoginStatusChangedListener(onLoginStatusChangedListener);
        }
        if (this.shareCallback == null) {
            this.shareCallback = new ShareResultListener() {
                @Override
                public void onShareResult(int result) {
                    // Only result 0 counts toward type 7; other share results send nothing.
                    if (result == 0) {
                        updateTaskStatus$default(MallTaskManager.this, 7, null, null, 6, null);
                    }
                }
            };
        }
        ShareResultListener shareResultListener = this.shareCallback;
        if (shareResultListener != null) {
            ShareManager.Companion.addShareResultListener(shareResultListener);
        }
    }

    // Priority: rewardable type 7, rewardable type 5, unfinished type 7, unfinished type 5.
    private final MallTaskInfo getTipTask() {
        // Ids missing from allTasks are skipped, and null comes back when no task matches.
        // Example: taskIds [A unfinished type 7, B rewardable type 5] returns B, because a
        // rewardable type 5 outranks an unfinished type 7.
        MallTaskInfo rewardableType7 = null;
        MallTaskInfo rewardableType5 = null;
        MallTaskInfo unfinishedType7 = null;
        MallTaskInfo unfinishedType5 = null;
        for (String taskId : this.taskIds) {
            MallTaskInfo task = this.allTasks.get(taskId);
            if (task == null) {
                continue;
            }
            if (task.isCanReward() && task.getTaskType() == 7 && rewardableType7 == null) {
                rewardableType7 = task;
                // Nothing outranks a rewardable type 7, so the scan stops at the first one. The
                // other categories keep only their first match in taskIds order.
                break;
            }
            if (task.isCanReward() && task.getTaskType() == 5 && rewardableType5 == null) {
                rewardableType5 = task;
            } else if (!task.isCompleted() && task.getTaskType() == 7 && unfinishedType7 == null) {
                unfinishedType7 = task;
            } else if (!task.isCompleted() && task.getTaskType() == 5 && unfinishedType5 == null) {
                unfinishedType5 = task;
            }
        }
        if (rewardableType7 != null) {
            return rewardableType7;
        }
        if (rewardableType5 != null) {
            return rewardableType5;
        }
        if (unfinishedType7 != null) {
            return unfinishedType7;
        }
        return unfinishedType5;
    }

    /**
     * Turns the claim response into dialog text and starts TaskMotivationDialog with a
     * TaskAwardInfo. reward_type 1 reads reward_game_coin, and 2 reads reward_cash. Any other type
     * leaves the amount at 0 and the content unset.
     */
    private final void openRewardDialog(JSONObject data, MallTaskInfo taskInfo, Context context, String page) {
        JSONObject taskInfoJson = data.optJSONObject("task_info");
        int rewardType = data.optInt("reward_type");
        int rewardMount = 0;
        RewardDialogInfo rewardDialogInfo = new RewardDialogInfo();
        rewardDialogInfo.setCloseable(true);
        int videoRewardNum = taskInfoJson.optInt("inspire_num");
        int videoRewardTimes = taskInfoJson.optInt("inspire_times");
        int videoRewardMount = 0;
        // Example: reward_type 1, reward_game_coin 50, inspire_times 3, inspire_num 0 gives
        // content with 50, a times subcontent with 3, and 150 passed as the video amount.
        if (rewardType != 1) {
            if (rewardType == 2) {
                rewardMount = data.optJSONObject("reward").optInt("reward_cash");
                String string = context.getResources().getString(R.string.content_cash_operate_dialog, CommonUtils.getCash(rewardMount) + "元");
                rewardDialogInfo.setContent(string);
                if (videoRewardTimes > 0) {
                    videoRewardMount = videoRewardTimes * rewardMount;
                    String string2 = context.getResources().getString(R.string.reward_times_play_time_operate_dialog_cash, Integer.valueOf(videoRewardTimes));
                    rewardDialogInfo.setSubContent(string2);
                }
                rewardDialogInfo.setImageRes(R.drawable.new_user_cash_award_dialog);
            }
        } else {
            rewardMount = data.optJSONObject("reward").optInt("reward_game_coin");
            String string3 = context.getResources().getString(R.string.content_play_time_operate_dialog, Integer.valueOf(rewardMount));
            rewardDialogInfo.setContent(string3);
            if (videoRewardTimes > 0) {
                videoRewardMount = videoRewardTimes * rewardMount;
                String string4 = context.getResources().getString(R.string.reward_times_play_time_operate_dialog, Integer.valueOf(videoRewardTimes));
                rewardDialogInfo.setSubContent(string4);
            }
            rewardDialogInfo.setImageRes(R.drawable.award_img);
        }
        // A positive inspire_num replaces any subcontent set above and forces reward type 1 in
        // TaskAwardInfo. Otherwise the times-multiplied amount is passed in its place, which is 0
        // when inspire_times is 0.
        if (videoRewardNum > 0) {
            String string5 = context.getResources().getString(R.string.reward_operate_dialog_coins, Integer.valueOf(videoRewardNum));
            rewardDialogInfo.setSubContent(string5);
            rewardType = 1;
        } else {
            videoRewardNum = videoRewardMount;
        }
        TaskAwardInfo taskAwardInfo = new TaskAwardInfo(taskInfo.getTaskTitle(), rewardMount, data.optString("inspire_id"), videoRewardNum, rewardType, page, taskInfo.getTaskId());
        Intent intent = new Intent(context, TaskMotivationDialog.class);
        intent.putExtra("key_task_award_info", (Serializable) taskAwardInfo);
        intent.putExtra("dialog_info", (Serializable) rewardDialogInfo);
        SafeUtilsKt.startActivitySafely(context, intent);
    }

    /**
     * Clears taskIds before the request, so getTipTask sees no ordering until the response
     * arrives. event_type -1 asks for the full list. Each parsed task is merged by updateTask and
     * its id appended, so an id repeated in the response appears twice. Entries that fail to parse
     * are skipped.
     */
    private final void getAllTaskFromServer(final Function1<? super Boolean, Unit> callback) {
        this.taskIds.clear();
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().setUrl(TasksModuleUrl.Companion.getInstance().getUrl(TasksModuleUrl.Companion.getTaskUrlKey())).addQueryParam("event_type", "-1");
        HttpDispatcher dispatcher = HttpDispatcher.Companion.getInstance();
        HttpRequest request = builder.build();
        dispatcher.sendRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                try {
                    JSONArray taskList = new JSONObject(baseResultData.getData()).optJSONArray("task_list");
                    int length = taskList.length();
                    for (int index = 0; index < length; index++) {
                        MallTaskInfo task = MallTaskInfoParser.parseFromJson(taskList.optJSONObject(index));
                        if (task != null) {
                            updateTask(task);
                            taskIds.add(task.getTaskId());
                        }
                    }
                    // The callback runs before isTaskInited is set. If parsing throws, the
                    // callback gets false and isTaskInited is not touched.
                    callback.invoke(true);
                    isTaskInited = true;
                } catch (Exception e) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, String data) {
                callback.invoke(false);
            }

            @Override
            public void onSuccess(int statusCode, String data) {
            }
        });
    }

    /**
     * Mask bit 8 forces isUIThread to false. updateTaskStatus always passes 8, so status queries
     * made through it never ask for UI-thread delivery.
     */
    static void getTaskStatus$default(MallTaskManager manager, int taskType, String key, String value, boolean isUIThread, int mask, Object marker) {
        if ((mask & 8) != 0) {
            isUIThread = false;
        }
        manager.getTaskStatus(taskType, key, value, isUIThread);
    }

    private final void getTaskStatus(final int taskType, String key, String value, boolean isUIThread) {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().setUrl(TasksModuleUrl.Companion.getInstance().getUrl(TasksModuleUrl.Companion.getTaskUrlKey())).addQueryParam("event_type", String.valueOf(taskType)).uiThread(isUIThread);
        // An empty key or value is left out of the query, which is how the default wrapper's ""
        // means no parameter.
        if (!Intrinsics.areEqual(key, "")) {
            builder.addQueryParam("key", key);
        }
        if (!Intrinsics.areEqual(value, "")) {
            builder.addQueryParam("value", value);
        }
        HttpDispatcher netManager = HttpDispatcher.getInstance();
        HttpRequest request = builder.build();
        netManager.sendRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                try {
                    JSONArray taskList = new JSONObject(baseResultData.getData()).optJSONArray("task_list");
                    int length = taskList.length();
                    // Counts only tasks that parse. Example: 3 parsed tasks, 2 completed, 1 of
                    // them rewardable: listeners are notified, the type stays watched because 2 is
                    // not 3, and the reward toast may show.
                    int rewardableCount = 0;
                    int taskCount = 0;
                    int completedCount = 0;
                    for (int index = 0; index < length; index++) {
                        MallTaskInfo task = MallTaskInfoParser.parseFromJson(taskList.optJSONObject(index));
                        if (task != null) {
                            taskCount++;
                            updateTask(task);
                            if (task.isCompleted()) {
                                if (task.isCanReward()) {
                                    rewardableCount++;
                                }
                                completedCount++;
                            }
                        }
                    }
                    if (taskCount > 0) {
                        for (ITaskStatusListener listener : getTaskUpdateListenerSet()) {
                            listener.onTaskStatusUpdate(taskType);
                        }
                    }
                    // An empty task_list, or one whose entries all fail to parse, gives 0 == 0, so
                    // the type stops being watched even though no task came back.
                    if (completedCount == taskCount) {
                        removeNotifyTask(taskType);
                    }
                    if (rewardableCount > 0) {
                        showTaskRewardToast(taskType);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int errorCode, String message, String data) {
            }

            @Override
            public void onSuccess(int statusCode, String data) {
            }
        });
    }

    /**
     * Unregisters every handler and clears all shared collections. A later initTasks restores the
     * watched types and registers again.
     */
    public final void release() {
        EventCenter.getInstance(AppRuntime.getAppContext()).unregister("GAME_FOREGROUND_EVENT", this.gameLifecycleEvent);
        EventCenter.getInstance(AppRuntime.getAppContext()).unregister("actionMissionRacePassALevel", this.missionRaceReport);
        EventCenter.getInstance(AppRuntime.getAppContext()).unregister("hgame_report_race", this.hGameRaceReport);
        OnLoginStatusChangedListener onLoginStatusChangedListener = this.loginListener;
        if (onLoginStatusChangedListener != null) {
            PassAccountManager.Companion.getInstance().removeLoginStatusChangedListener(onLoginStatusChangedListener);
        }
        ShareResultListener shareResultListener = this.shareCallback;
        if (shareResultListener != null) {
            ShareManager.Companion.removeShareResultListener(shareResultListener);
        }
        this.needNotifyTask.clear();
        this.allTasks.clear();
        this.taskFoldListeners.clear();
        this.shareCallback = null;
        this.gameLifecycleEvent = null;
        this.taskUpdateListenerSet.clear();
        this.taskIds.clear();
        this.loginListener = null;
    }

    /**
     * Mask bits 4 and 8 replace the success and failure callbacks with null; getTaskReward checks
     * for null before calling them.
     */
    public static void getTaskReward$default(MallTaskManager manager, Context context, String taskId, Function0<Unit> successCall, Function0<Unit> failCall, String page, int mask, Object marker) {
        if ((mask & 4) != 0) {
            successCall = null;
        }
        if ((mask & 8) != 0) {
            failCall = null;
        }
        manager.getTaskReward(context, taskId, successCall, failCall, page);
    }

    /**
     * An unknown task id returns at once with no request, toast or callback. The claim sends the
     * task id in both query and body, and its response is delivered on the UI thread. Error code
     * 4005 additionally shows the time error toast.
     */
    public final void getTaskReward(final Context context, String taskId, final Function0<Unit> successCall, final Function0<Unit> failCall, final String page) {
        final MallTaskInfo task = this.allTasks.get(taskId);
        if (task == null) {
            return;
        }
        final GameToast toastDialog = GameToast.create(context, R.string.loading, -1);
        toastDialog.show();
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder()
                .setUrl(ServiceModuleUrl.Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getRECEIVE_AWARD_URL()))
                .addQueryParam("sence", "common_task_id")
                .addQueryParam("buse", task.getTaskId())
                .addPostParam("sence", "common_task_id")
                .addPostParam("buse", task.getTaskId())
                .uiThread(true);
        HttpDispatcher netManager = HttpDispatcher.getInstance();
        HttpRequest request = builder.build();
        netManager.postRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                // Hidden first so the loading toast goes away even if parsing below throws.
                toastDialog.hide();
                try {
                    JSONObject data = new JSONObject(baseResultData.getData());
                    if (data.optInt("status") == 1) {
                        // canReward is cleared on both outcomes. It becomes true again only when a
                        // later server response passes through updateTask, which copies
                        // isCanReward.
                        task.setCanReward(false);
                        if (successCall != null) {
                            successCall.invoke();
                        }
                        // Runs after successCall, so the caller's own update happens before the
                        // dialog activity starts. Listeners hear the task's type only after the
                        // stats event is sent.
                        openRewardDialog(data, task, context, page);
                        getTaskRewardUbc(task);
                        for (ITaskStatusListener listener : getTaskUpdateListenerSet()) {
                            listener.onTaskStatusUpdate(task.getTaskType());
                        }
                    } else {
                        task.setCanReward(false);
                        if (failCall != null) {
                            failCall.invoke();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int errorCode, String message, String data) {
                // The failure callback runs before the loading toast is hidden.
                if (failCall != null) {
                    failCall.invoke();
                }
                toastDialog.hide();
                if (errorCode == 4005) {
                    CommonUtils.showToastById(AppRuntime.getAppContext(), R.string.time_error_toast);
                }
            }

            @Override
            public void onSuccess(int statusCode, String data) {
            }
        });
    }

    /**
     * Mask bits 2 and 4 replace key and value with "", which getTaskStatus reads as no parameter.
     */
    public static void updateTaskStatus$default(MallTaskManager manager, int taskType, String key, String value, int mask, Object marker) {
        if ((mask & 2) != 0) {
            key = "";
        }
        if ((mask & 4) != 0) {
            value = "";
        }
        manager.updateTaskStatus(taskType, key, value);
    }

    public final void updateTaskStatus(int taskType, String key, String value) {
        // Types not in needNotifyTask are dropped silently, so a type whose tasks are all
        // completed stops generating requests.
        if (this.needNotifyTask.contains(Integer.valueOf(taskType))) {
            getTaskStatus$default(this, taskType, key, value, false, 8, null);
        }
    }

    /**
     * Removing type 7 also detaches the share listener, so later shares do nothing until initTasks
     * adds it again.
     */
    private final void removeNotifyTask(int taskType) {
        this.needNotifyTask.remove(Integer.valueOf(taskType));
        if (taskType == 7) {
            ShareResultListener shareResultListener = this.shareCallback;
            if (shareResultListener != null) {
                ShareManager.Companion.removeShareResultListener(shareResultListener);
            }
        }
    }

    /**
     * The cached path calls back synchronously; otherwise the callback runs after the full fetch
     * and gets null on failure. A successful fetch with no matching task also gives null.
     */
    public final void getTipTask(final Function1<? super MallTaskInfo, Unit> callback) {
        if (this.isTaskInited && this.allTasks.size() > 0) {
            callback.invoke(getTipTask());
        } else {
            getAllTaskFromServer(isSuccess -> {
                if (isSuccess) {
                    callback.invoke(getTipTask());
                } else {
                    callback.invoke(null);
                }
                return Unit.INSTANCE;
            });
        }
    }

    public final void foldOtherTaskView(String taskId, String moduleName) {
        // Every listener receives the same id and module name. CopyOnWriteArrayList iterates over
        // a snapshot, so listeners may add or remove themselves during the loop.
        Iterator it = this.taskFoldListeners.iterator();
        while (it.hasNext()) {
            ((ITaskFoldChangeListener) it.next()).onUnfoldClick(taskId, moduleName);
        }
    }

    /**
     * Posted through the UI handler because getTaskStatus responses are not requested on the UI
     * thread. Types 6, 2, 1, 10 and 9 never show this toast.
     */
    private final void showTaskRewardToast(int taskType) {
        if (!ArraysKt.contains(new Integer[]{Integer.valueOf(6), Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(10), Integer.valueOf(9)}, Integer.valueOf(taskType))) {
            UiHandlerHolder.getUiHandler().post(TaskCompletedToast.INSTANCE);
        }
    }

    /**
     * Unlike updateTask, this replaces each entry outright, keeping only isLastTask from the old
     * one. Each unfinished task's type becomes watched again, and ids are appended only once. An
     * empty list leaves isTaskInited unchanged but still calls onTaskListUpdate.
     */
    public final void addTasks(ArrayList<MallTaskInfo> taskInfoList) {
        for (MallTaskInfo task : taskInfoList) {
            MallTaskInfo oldTask = this.allTasks.get(task.getTaskId());
            if (oldTask != null) {
                task.setLastTask(oldTask.isLastTask());
            }
            this.allTasks.put(task.getTaskId(), task);
            if (!task.isCompleted()) {
                this.needNotifyTask.add(Integer.valueOf(task.getTaskType()));
            }
            if (!this.taskIds.contains(task.getTaskId())) {
                this.taskIds.add(task.getTaskId());
            }
            this.isTaskInited = true;
        }
        Iterator it = this.taskUpdateListenerSet.iterator();
        while (it.hasNext()) {
            ((ITaskStatusListener) it.next()).onTaskListUpdate();
        }
    }

    /**
     * Records the successful claim with the task's completed and total counts, log id, coins and
     * session id as string fields.
     */
    private final void getTaskRewardUbc(MallTaskInfo taskInfo) throws JSONException {
        JSONObject ext = new JSONObject();
        ext.put("finish", String.valueOf(taskInfo.getTaskCompletedSize()));
        ext.put("taskNum", String.valueOf(taskInfo.getTaskTotalSize()));
        ext.put("logid", taskInfo.getLogId());
        ext.put("coinTotal", String.valueOf(taskInfo.getTaskCoins()));
        ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
        JSONObject content = new JSONObject();
        content.put("id", taskInfo.getTaskId());
        content.put("ext", ext);
        content.put("pos", "");
        UBCStatisticsManager.INSTANCE.gameEvent("1388", "show", "taskSucc", UBCStatisticsManager.INSTANCE.getPage(), content, null);
    }

    /**
     * An existing entry keeps its other fields, such as title and type, from when it was first
     * stored; only sizes and the reward flag change. A new id is stored as given.
     */
    private final void updateTask(MallTaskInfo taskInfo) {
        MallTaskInfo existingTask = this.allTasks.get(taskInfo.getTaskId());
        if (existingTask != null) {
            existingTask.setTaskTotalSize(taskInfo.getTaskTotalSize());
            existingTask.setTaskCompletedSize(taskInfo.getTaskCompletedSize());
            existingTask.setCanReward(taskInfo.isCanReward());
            return;
        }
        this.allTasks.put(taskInfo.getTaskId(), taskInfo);
    }
}
