package com.baidu.gamenow.personalcenter.json;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0007\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005\u00a2\u0006\u0002\u0010\u0002R \u0010\u0003\u001a\u0004\u0018\u00010\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\n", d2 = {"Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardInfo;",
        "Lcom/baidu/gamenow/gamedistribute/info/BaseCardInfo;", "()V", "gameTotalCoinCardItemInfo",
        "Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardItemInfo;", "getGameTotalCoinCardItemInfo",
        "()Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardItemInfo;", "setGameTotalCoinCardItemInfo",
        "(Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardItemInfo;)V", "Companion",
        "business_personal_center_release"})
public final class GameTotalCoinCardInfo extends BaseCardInfo {

    public static final Companion Companion = new Companion(null);
    private GameTotalCoinCardItemInfo gameTotalCoinCardItemInfo;

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardInfo$Companion;",
            "", "()V", "parseFromJson", "Lcom/baidu/gamenow/personalcenter/info/GameTotalCoinCardInfo;", "jsonObject",
            "Lorg/json/JSONObject;", "business_personal_center_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final GameTotalCoinCardInfo parseFromJson(JSONObject jSONObject) {
            Intrinsics.checkParameterIsNotNull(jSONObject, "jsonObject");
            return GameTotalCoinCardInfoParser.parseFromJson(jSONObject);
        }
    }

    public static final GameTotalCoinCardInfo parseFromJson(JSONObject jSONObject) {
        return Companion.parseFromJson(jSONObject);
    }

    public final void setGameTotalCoinCardItemInfo(GameTotalCoinCardItemInfo gameTotalCoinCardItemInfo) {
        this.gameTotalCoinCardItemInfo = gameTotalCoinCardItemInfo;
    }

    public final GameTotalCoinCardItemInfo getGameTotalCoinCardItemInfo() {
        return this.gameTotalCoinCardItemInfo;
    }
}
