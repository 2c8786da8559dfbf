package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.model.info.TaskGameInfo;
import com.baidu.gamenow.gamedistribute.classify2.GameRaceDetail;
import com.baidu.gamenow.gamedistribute.rule.MissionManager;
import com.baidu.gamenow.router.Router;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.route.RouteInfo;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.config2.RaceHelperKtKt;
import com.baidu.gamenow.util.CommonUtils;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000\u0014\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u001a\u0016\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005¨\u0006\u0006"}, d2 = {"openHistoryGame", "", "gameInfo", "Lcom/baidu/gamenow/service/game/BaseGameInfo;", "activity", "Landroid/app/Activity;", "business_game_distribute_release"})
public final class GameLauncherKt {
    public static final void openHistoryGame(BaseGameInfo gameInfo, Activity activity) {
        if (gameInfo instanceof TaskGameInfo) {
            if (((TaskGameInfo) gameInfo).getRouteUrl() == null) {
                GameUtils.openGame$default(GameUtils.instance, gameInfo, activity, false, 4, null);
                return;
            } else {
                Router.openUrl(activity, ((TaskGameInfo) gameInfo).getRouteUrl());
                return;
            }
        } else if (gameInfo instanceof GameRaceDetail) {
            if (((GameRaceDetail) gameInfo).getActivityId() > 0) {
                RouteInfo routeInfo = new RouteInfo();
                routeInfo.setTitle(gameInfo.getAppName());
                routeInfo.setPath("common_container_page");
                routeInfo.setData("{\"data\":{\"dataurl\":\"/api/activity/bounty/detail?activity_id=" + ((GameRaceDetail) gameInfo).getActivityId() + "\"},\"type\":10015}");
                Router.openAction(activity, routeInfo);
                return;
            }
            GameUtils.openGame$default(GameUtils.instance, gameInfo, activity, false, 4, null);
        } else {
            int activityIdByAppId = MissionManager.INSTANCE.getActivityIdByAppId(TextUtils.isEmpty(gameInfo.getAppId()) || !TextUtils.isDigitsOnly(gameInfo.getAppId()) ? -1L : Long.parseLong(gameInfo.getAppId()));
            if (activityIdByAppId > 0) {
                CommonUtils.showToastById(activity, GameDistributeResources.StringRes.toast_opening_race_game);

                // Receives the race profile code, appends it to the game's scheme and opens the game
                @Metadata(mv = {1, 1, 15}, d1 = {"\u0000\u000e\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\u0010\u0000\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004"}, d2 = {"<anonymous>", "", "it", "", "invoke"})
                final class ProfileCodeCallback extends Lambda implements Function1 {
                    ProfileCodeCallback() {
                        super(1);
                    }

                    public final void handleProfileCode(String it) {
                        if (!activity.isDestroyed()) {
                            if (TextUtils.isEmpty(it)) {
                                CommonUtils.showToastById(activity, GameDistributeResources.StringRes.toast_get_profile_code_failed);
                            } else {
                                gameInfo.setScheme(RaceHelperKtKt.getRaceGameScheme(gameInfo.getScheme(), it, "swanMission"));
                                GameUtils.openGame$default(GameUtils.instance, gameInfo, activity, false, 4, null);
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        handleProfileCode((String) o);
                        return Unit.INSTANCE;
                    }
                }
                RaceHelperKtKt.getRaceProfileCode(activity, activityIdByAppId, false, new ProfileCodeCallback());
                return;
            }
            GameUtils.openGame$default(GameUtils.instance, gameInfo, activity, false, 4, null);
        }
    }
}
