package com.baidu.gamenow.service.swan.api.action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0010\u0010\n\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\f\u001a\u00020\u0001\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\t\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"GAME_TYPE_MISSION_SPLIT", "", "GAME_TYPE_SWAN_CASH_SPLIT", "KEY_MISSIONS", "KEY_POINTS", "KEY_PROFILE_CODE", "KEY_SIGN", "KEY_SWAN_PARAMS", "KEY_TIME_STAMP", "VALUE_A_S", "getReportExecutor", "Lcom/baidu/gamenow/service/swan/api/action/BaseGameResultReport;", "gameType", "service_common_libs_release"})
public final class GameResultReportKt {
    public static final BaseGameResultReport getReportExecutor(String gameType) {
        Intrinsics.checkParameterIsNotNull(gameType, "gameType");
        switch (gameType) {
            case "cashSplit":
                return new SwanCashSplitGameResultReport();
            case "swanMission":
                return new SwanMissionRaceResultReport();
        }
        return null;
    }
}
