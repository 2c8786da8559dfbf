package com.baidu.gamenow.tasks.mall;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0007\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002R$\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u000b", d2 = {"Lcom/baidu/gamenow/tasks/info/MallAwardCardInfo;",
        "Lcom/baidu/gamenow/gamedistribute/info/BaseCardInfo;", "()V", "awardInfo", "",
        "Lcom/baidu/gamenow/tasks/info/AwardItemInfo;", "getAwardInfo", "()Ljava/util/List;", "setAwardInfo",
        "(Ljava/util/List;)V", "Companion", "lib_tasks_release"})
public final class MallAwardCardInfo extends BaseCardInfo {

    public static final Companion companion = new Companion(null);
    private List<RewardInfo> awardInfo = new ArrayList<>();

    public static final MallAwardCardInfo parseFromJson(JSONObject jsonObject) {
        return companion.parseFromJson(jsonObject);
    }

    public final void setAwardInfo(List<RewardInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.awardInfo = list;
    }

    public final List<RewardInfo> getAwardInfo() {
        return this.awardInfo;
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/baidu/gamenow/tasks/info/MallAwardCardInfo$Companion;", "", "()V", "parseFromJson", "Lcom/baidu/gamenow/tasks/info/MallAwardCardInfo;", "jsonObject", "Lorg/json/JSONObject;", "lib_tasks_release"})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MallAwardCardInfo parseFromJson(JSONObject jsonObject) {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            MallAwardCardInfo info = MallAwardCardParser.parseFromJson(jsonObject);
            BaseCardInfoParser.fillFromJson(info, jsonObject);
            return info;
        }
    }
}
