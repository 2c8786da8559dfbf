package com.baidu.gamenow.tasks.mall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager;
import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000f\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0012\n\u0002\u0010\t\n\u0002\b\u000b\n\u0002\u0010\u000e\n\u0002\b\u001b\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0007\u0018\0 R2\u00020\u00012\b\u0012\u0004\u0012\u00020\u00000\u0002:\u0001RB\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010G\u001a\u00020\u000bH\u0007J\u0011\u0010H\u001a\u00020\u00112\u0006\u0010I\u001a\u00020\0H\u0096\u0002J\u0006\u0010J\u001a\u000200J\b\u0010K\u001a\u0004\u0018\u00010LJ\b\u0010M\u001a\u00020\u0011H\u0002J\u0006\u0010N\u001a\u00020\u000bJ\u0006\u0010O\u001a\u00020\u000bJ\u0006\u0010P\u001a\u00020QR \u0010\u0004\u001a\u0004\u0018\u00010\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\n\u001a\u00020\u000b8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u001e\u0010\u0010\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001e\u0010\u0016\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0013\"\u0004\b\u0018\u0010\u0015R\u001e\u0010\u0019\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u0013\"\u0004\b\u001b\u0010\u0015R\u001a\u0010\u001c\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\r\"\u0004\b\u001d\u0010\u000fR\u001a\u0010\u001e\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\r\"\u0004\b\u001f\u0010\u000fR\u001e\u0010 \u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b!\u0010\u0013\"\u0004\b\"\u0010\u0015R\u001e\u0010#\u001a\u00020$8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010&\"\u0004\b'\u0010(R\u001e\u0010)\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010\u0013\"\u0004\b+\u0010\u0015R\u001e\u0010,\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010\u0013\"\u0004\b.\u0010\u0015R\u001e\u0010/\u001a\u0002008\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u00102\"\u0004\b3\u00104R\u001e\u00105\u001a\u0002008\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u00102\"\u0004\b7\u00104R\u001e\u00108\u001a\u0002008\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u00102\"\u0004\b:\u00104R\u001e\u0010;\u001a\u0002008\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b<\u00102\"\u0004\b=\u00104R\u001e\u0010>\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010\u0013\"\u0004\b@\u0010\u0015R\u001e\u0010A\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u0010\u0013\"\u0004\bC\u0010\u0015R\u001e\u0010D\u001a\u00020\u00118\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010\u0013\"\u0004\bF\u0010\u0015\u00a8\u0006S", d2 = {"Lcom/baidu/gamenow/tasks/info/MallTaskInfo;",
        "Lcom/baidu/gamenow/gamedistribute/info/BaseCardInfo;", "", "()V", "buttonJump",
        "Lcom/baidu/gamenow/service/routerservice/RoutInfo;", "getButtonJump",
        "()Lcom/baidu/gamenow/service/routerservice/RoutInfo;", "setButtonJump",
        "(Lcom/baidu/gamenow/service/routerservice/RoutInfo;)V", "canReward", "", "getCanReward", "()Z", "setCanReward",
        "(Z)V", "coinsPerCent", "", "getCoinsPerCent", "()I", "setCoinsPerCent", "(I)V", "disableTime",
        "getDisableTime", "setDisableTime", "duration", "getDuration", "setDuration", "isLastTask", "setLastTask",
        "isTaskUnfold", "setTaskUnfold", "rewardType", "getRewardType", "setRewardType", "startTaskTime", "",
        "getStartTaskTime", "()J", "setStartTaskTime", "(J)V", "taskCoins", "getTaskCoins", "setTaskCoins",
        "taskCompletedSize", "getTaskCompletedSize", "setTaskCompletedSize", "taskDesc", "", "getTaskDesc",
        "()Ljava/lang/String;", "setTaskDesc", "(Ljava/lang/String;)V", "taskIcon", "getTaskIcon", "setTaskIcon",
        "taskId", "getTaskId", "setTaskId", "taskTitle", "getTaskTitle", "setTaskTitle", "taskTotalSize",
        "getTaskTotalSize", "setTaskTotalSize", "taskType", "getTaskType", "setTaskType", "type", "getType", "setType",
        "checkMallTaskInfo", "compareTo", "other", "getRewardText", "getTaskButtonDrawable",
        "Landroid/graphics/drawable/Drawable;", "getTaskStatus", "isCanReward", "isCompleted", "updateTaskFromLocal",
        "", "Companion", "lib_tasks_release"})
public final class MallTaskInfo extends BaseCardInfo implements Comparable<MallTaskInfo> {

    public static final Companion companion = new Companion(null);
    private String taskTitle = "";
    private String taskDesc = "";
    private int duration;
    private boolean isLastTask;
    private boolean isTaskUnfold;
    private int type = 1;
    private String taskId = "";
    private int taskTotalSize;
    private int taskCompletedSize;
    private int coinsPerCent;
    private long startTaskTime;
    private int disableTime;
    private boolean canReward;

    private int taskType;
    private String taskIcon = "";
    private int taskCoins;
    private int rewardType = 1;
    private ActionInfo buttonJump;

    public static final MallTaskInfo parseFromJson(JSONObject jsonObject) {
        return companion.parseFromJson(jsonObject);
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final void setTaskId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.taskId = str;
    }

    public final int getTaskTotalSize() {
        return this.taskTotalSize;
    }

    public final void setTaskTotalSize(int i) {
        this.taskTotalSize = i;
    }

    public final int getTaskCompletedSize() {
        return this.taskCompletedSize;
    }

    public final void setTaskCompletedSize(int i) {
        this.taskCompletedSize = i;
    }

    public final int getCoinsPerCent() {
        return this.coinsPerCent;
    }

    public final void setCoinsPerCent(int i) {
        this.coinsPerCent = i;
    }

    public final long getStartTaskTime() {
        return this.startTaskTime;
    }

    public final void setStartTaskTime(long startTaskTime) {
        this.startTaskTime = startTaskTime;
    }


    public final int getDisableTime() {
        return this.disableTime;
    }

    public final void setDisableTime(int i) {
        this.disableTime = i;
    }

    public final ActionInfo getButtonJump() {
        return this.buttonJump;
    }

    public final void setButtonJump(ActionInfo actionInfo) {
        this.buttonJump = actionInfo;
    }

    public final boolean isCanReward() {
        return this.canReward;
    }

    public final String getTaskDesc() {
        return this.taskDesc;
    }

    public final void setTaskDesc(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.taskDesc = str;
    }


    public final boolean isLastTask() {
        return this.isLastTask;
    }


    public final boolean isTaskUnfold() {
        return this.isTaskUnfold;
    }


    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    private static final int STATUS_UNCOMPLETED = 1;
    private static final int STATUS_COMPLETED = 2;

    private final int getTaskStatus() {
        return this.canReward ? 0 : this.taskTotalSize > this.taskCompletedSize ? STATUS_UNCOMPLETED : STATUS_COMPLETED;
    }

    public final boolean isCompleted() {
        return this.taskCompletedSize >= this.taskTotalSize;
    }


    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public int compareByStatus(MallTaskInfo info) {
        Intrinsics.checkParameterIsNotNull(info, "other");
        return getTaskStatus() - info.getTaskStatus();
    }

    public final int getTaskType() {
        return this.taskType;
    }

    public final void setTaskType(int i) {
        this.taskType = i;
    }

    public final String getTaskIcon() {
        return this.taskIcon;
    }

    public final void setTaskIcon(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.taskIcon = str;
    }

    public final String getTaskTitle() {
        return this.taskTitle;
    }

    public final void setTaskTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.taskTitle = str;
    }

    public final int getTaskCoins() {
        return this.taskCoins;
    }

    public final void setTaskCoins(int i) {
        this.taskCoins = i;
    }

    public final int getRewardType() {
        return this.rewardType;
    }

    public final void setRewardType(int i) {
        this.rewardType = i;
    }

    public final void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public final String getRewardText() {
        switch (rewardType) {
            case 1:
                return String.valueOf(this.taskCoins);
            case 2:
                return CommonUtils.getCash(this.taskCoins) + "\u5143";
            default:
                return "";
        }
    }

    public final void setLastTask(boolean lastTask) {
        this.isLastTask = lastTask;
    }

    public final void setTaskUnfold(boolean taskUnfold) {
        this.isTaskUnfold = taskUnfold;
    }

    public final Drawable getTaskButtonDrawable() {
        Resources resources;
        switch (rewardType) {
            case 1:
                Context appContext = AppRuntime.getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
                resources = appContext.getResources();
                return resources.getDrawable(R.drawable.game_coin);
            case 2:
                Context appContext1 = AppRuntime.getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(appContext1, "AppRuntime.getAppContext()");
                resources = appContext1.getResources();
                return resources.getDrawable(R.drawable.icon_red_envelop);
            default:
                return null;
        }
    }

    public final boolean checkMallTaskInfo() {
        switch (this.taskType) {
            case 6:
                if (this.taskCompletedSize >= 1 && !this.canReward) {
                    return false;
                }
                // falls through to the supported type check
            default:
                return ArraysKt.contains(new Integer[]{1,  2,  5,  6,  7,  8,  9,  10,  11,  4, 12, 16, 17, 18}, this.taskType);
        }
    }

    public final void updateTaskFromLocal() {
        switch (this.taskType) {
            case 6:
                if (this.taskTotalSize > 1) {
                    this.taskTotalSize = 1;
                }
                if (!isCompleted()) {
                    Context appContext = AppRuntime.getAppContext();
                    Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
                    if (CommonUtils.isNotificationEnabled(appContext)) {
                        this.taskCompletedSize++;
                        this.canReward = true;
                        MallTaskManager.updateTaskStatus$default(MallTaskManager.companion.getInstance(), 6, null, null, 6, null);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public int compareTo(MallTaskInfo mallTaskInfo) {
        return compareByStatus(mallTaskInfo);
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/baidu/gamenow/tasks/info/MallTaskInfo$Companion;", "", "()V", "parseFromJson", "Lcom/baidu/gamenow/tasks/info/MallTaskInfo;", "jsonObject", "Lorg/json/JSONObject;", "lib_tasks_release"})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MallTaskInfo parseFromJson(JSONObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            return MallTaskInfoParser.parseFromJson(jsonObject.optJSONObject("module_data"));
        }
    }
}
