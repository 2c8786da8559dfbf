package com.baidu.gamenow.service.config2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.gamenow.service.AppResources.ServiceStringIds;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.game.GameRepository;
import com.baidu.gamenow.service.runtime.GamenowRuntime;
import com.baidu.gamenow.service.stats.UbcEventBuilder;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.service.swan.GameSwanManager;
import com.baidu.gamenow.service.veloce.VeloceGameManager;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.VeloceStatus;
import com.baidu.gamenow.service.veloce.VeloceGameRunner;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

@Metadata(mv = {1, 1, 15},
        d1 = {"\0X\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u00014B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0012\u001a\u00020\u0013J\u0018\u0010\u0014\u001a\u00020\u00052\u0006\u0010\u0015\u001a\u00020\u00162\b\b\u0002\u0010\u0017\u001a\u00020\u0005J\u0018\u0010\u0018\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0019\u001a\u00020\u0005J\u000e\u0010\u001a\u001a\u00020\u00052\u0006\u0010\u001b\u001a\u00020\u0010J\u001a\u0010\u001c\u001a\u0016\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004j\n\u0012\u0004\u0012\u00020\u0005\u0018\u0001`\u0006J\u000e\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020\u0016J\u0016\u0010 \u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u0006J\u000e\u0010!\u001a\u00020\u00132\u0006\u0010\"\u001a\u00020#J\u0006\u0010$\u001a\u00020%J \u0010&\u001a\u00020\u00132\u0006\u0010'\u001a\u00020(2\u0006\u0010)\u001a\u00020*2\b\b\u0002\u0010+\u001a\u00020%J:\u0010,\u001a\u00020\u00132\u0006\u0010-\u001a\u00020\u00052\u0006\u0010.\u001a\u00020\u00052\u0006\u0010/\u001a\u00020\u00052\u0006\u00100\u001a\u00020\u00052\b\b\u0002\u00101\u001a\u00020\u00052\b\b\u0002\u00102\u001a\u00020\u0005J\u0010\u00103\u001a\u00020\u00132\u0006\u0010'\u001a\u00020(H\u0002R\"\u0010\u0003\u001a\u0016\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004j\n\u0012\u0004\u0012\u00020\u0005\u0018\u0001`\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R+\u0010\u0007\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\b\u0010\tR+\u0010\f\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u00068BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\u000b\u001a\u0004\b\r\u0010\tR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0011\u001a\u0012\u0012\u0004\u0012\u00020\u00050\u0004j\b\u0012\u0004\u0012\u00020\u0005`\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00065"},
        d2 = {"Lcom/baidu/gamenow/service/utils/GameUtils;",
                "",
                "()V",
                "configGameLoadingTips",
                "Ljava/util/ArrayList;",
                "",
                "Lkotlin/collections/ArrayList;",
                "defaultGameLoadingTips",
                "getDefaultGameLoadingTips",
                "()Ljava/util/ArrayList;",
                "defaultGameLoadingTips$delegate",
                "Lkotlin/Lazy;",
                "defaultVeloceGameTips",
                "getDefaultVeloceGameTips",
                "defaultVeloceGameTips$delegate",
                "lastClickTime",
                "",
                "veloceGameRequestPermissionList",
                "cleanSwanGameCache",
                "",
                "convertToNumber",
                "total",
                "",
                "space",
                "convertToNumberFormat",
                "unit",
                "getCacheSizeDescription",
                "byteSize",
                "getGameLoadingTips",
                "getGameType",
                "Lcom/baidu/gamenow/service/utils/GameType;",
                "serverType",
                "getNeedRequestPermissionVeloceList",
                "getSwanGameCacheSize",
                "cacheSizeCallback",
                "Lcom/baidu/gamenow/service/utils/GameUtils$SwanGameCacheSizeCallback;",
                "isFastClick",
                "",
                "openGame",
                "gameInfo",
                "Lcom/baidu/gamenow/service/game/BaseGameInfo;",
                "activity",
                "Landroid/app/Activity;",
                "insertHistory",
                "ubcOpenGameError",
                "gameType",
                "errorType",
                "resourceKey",
                "from",
                "launchCostTime",
                "errorDesc",
                "ubcVeloce",
                "SwanGameCacheSizeCallback",
                "service_common_libs_release"})
public final class GameUtils {
    private static final Lazy defaultGameLoadingTipsLazy = LazyKt.lazy(DefaultGameLoadingTipsProvider.INSTANCE);
    private static final Lazy defaultVeloceGameTipsLazy = LazyKt.lazy(DefaultVeloceGameTipsProvider.INSTANCE);

    public static final GameUtils instance = new GameUtils();
    private static ArrayList<String> cachedGameLoadingTips = null;
    private static ArrayList<String> veloceNeedPermissionList = new ArrayList();
    private static long lastClickTime = 0L;

    private GameUtils() {
    }

    private final ArrayList<String> getDefaultGameLoadingTips() {
        Lazy tipsLazy = defaultGameLoadingTipsLazy;
        return (ArrayList) tipsLazy.getValue();
    }

    private final ArrayList<String> getDefaultVeloceGameTips() {
        Lazy tipsLazy = defaultVeloceGameTipsLazy;
        return (ArrayList) tipsLazy.getValue();
    }

    // Fills in the default value of each argument whose bit is set in the mask.
    public static String convertToNumber$default(GameUtils utils, int total, String space, int mask, Object marker) {
        if ((mask & 2) != 0) {
            space = "";
        }

        return utils.convertToNumber(total, space);
    }

    // Fills in the default value of each argument whose bit is set in the mask.
    public static void openGame$default(GameUtils utils, BaseGameInfo gameInfo, Activity activity, boolean insertHistory, int mask, Object marker) {
        if ((mask & 4) != 0) {
            insertHistory = true;
        }

        utils.openGame(gameInfo, activity, insertHistory);
    }

    // Fills in the default value of each argument whose bit is set in the mask.
    public static void ubcOpenGameError$default(GameUtils utils, String gameType, String errorType, String resourceKey, String from, String launchCostTime, String errorDesc, int mask, Object marker) {
        if ((mask & 16) != 0) {
            launchCostTime = "";
        }

        if ((mask & 32) != 0) {
            errorDesc = "";
        }

        utils.ubcOpenGameError(gameType, errorType, resourceKey, from, launchCostTime, errorDesc);
    }

    private final void reportGameLaunch(BaseGameInfo gameInfo) throws JSONException {
        //UbcStatistic
        JSONObject event = new JSONObject();
        event.put("id", gameInfo.getResourceKey());
        event.put("sid", UBCStatisticsManager.INSTANCE.getSid());
        event.put("source", gameInfo.getFrom());
        event.put("size", String.valueOf(gameInfo.getAppSize()));
        event.put("name", gameInfo.getAppName());
        VeloceGameManager.INSTANCE.report("1279", gameInfo.getResourceKey(), "", UbcEventBuilder.build("gameLaunch", "recommend", event, null));
    }

    public final ArrayList<String> getGameLoadingTips() {
        ArrayList tips;
        resolve: {
            tips = cachedGameLoadingTips;
            boolean isEmpty;
            if (tips == null) {
                isEmpty = true;
            } else if (tips.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                tips = cachedGameLoadingTips;
                break resolve;
            }

            String config = AppPreferences.getConfigSp().getString("gameLoadingTips", "null");
            if (Intrinsics.areEqual("null", config)) {
                tips = this.getDefaultGameLoadingTips();
                break resolve;
            }

            if (TextUtils.isEmpty((CharSequence)config)) {
                tips = (ArrayList)null;
                break resolve;
            }

            try {
                cachedGameLoadingTips = new ArrayList();
                JSONArray array = new JSONArray(config);

                for(int index = 0; index < array.length(); ++index) {
                    ArrayList current = cachedGameLoadingTips;
                    if (current != null) {
                        current.add(array.getString(index));
                    }
                }

                tips = cachedGameLoadingTips;
            } catch (Exception e) {
                tips = this.getDefaultGameLoadingTips();
            }
        }

        return tips;
    }

    public final ArrayList<String> getNeedRequestPermissionVeloceList() {
        ArrayList packages;
        resolve: {
            packages = veloceNeedPermissionList;
            boolean isEmpty;
            if (packages == null) {
                isEmpty = true;
            } else if (packages.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (!isEmpty) {
                packages = veloceNeedPermissionList;
                break resolve;
            }

            String config = AppPreferences.getConfigSp().getString("veloce_game_need_permission_list", "null");
            if (Intrinsics.areEqual("null", config)) {
                packages = this.getDefaultVeloceGameTips();
                break resolve;
            }

            if (TextUtils.isEmpty((CharSequence)config)) {
                packages = new ArrayList();
                break resolve;
            }

            try {
                veloceNeedPermissionList = new ArrayList();
                JSONArray array = new JSONArray(config);
                int length = array.length();

                for(int index = 0; index < length; ++index) {
                    veloceNeedPermissionList.add(array.getString(index));
                }

                packages = veloceNeedPermissionList;
            } catch (Exception e) {
                packages = this.getDefaultVeloceGameTips();
            }
        }

        return packages;
    }

    public final boolean isFastClick() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastClickTime;
        boolean fastClick;
        if (Math.abs(elapsed) <= 500L) {
            fastClick = true;
        } else {
            fastClick = false;
        }

        lastClickTime = now;
        return fastClick;
    }

    public final void cleanSwanGameCache() {
        SafeUtilsKt.executeTaskSafely((Runnable)SwanCacheCleaner.INSTANCE);
    }

    public final void openGame(BaseGameInfo gameInfo, Activity activity, boolean insertHistory) {
        try {
            Intrinsics.checkParameterIsNotNull(gameInfo, "gameInfo");
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            if (!this.isFastClick()) {
                GamenowRuntime.INSTANCE.getTaskModuleIoc().insertHistory();
                GameType gameType = this.getGameType(gameInfo.getGameType());
                switch(gameType) {
                case H5_GAME: {
                    Intent intent = new Intent();
                    intent.putExtra("gameInfo", (Serializable)gameInfo);
                    intent.setComponent(new ComponentName(activity, "com.baidu.gamenow.gamedistribute.h5.H5GameWebViewActivity"));
                    SafeUtilsKt.startActivityForResultSafely(activity, intent, 11);
                    gameInfo.setLastOpenTime(System.currentTimeMillis());
                    if (insertHistory) {
                        GameRepository.INSTANCE.save(gameInfo);
                    }
                    break;
                }
                case VELOCE_GAME: {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", gameInfo.getFrom());
                    VeloceGameManager.INSTANCE.reportAction("click", gameInfo.getResourceKey(), bundle);
                    VeloceAppInfo appInfo = VeloceLauncher.Companion.getManager().getVeloceAppInfo(gameInfo.getPackageName());
                    gameInfo.setLastOpenTime(System.currentTimeMillis());
                    if (insertHistory) {
                        GameRepository.INSTANCE.save(gameInfo);
                    }

                    if (appInfo != null && appInfo.getState() == VeloceStatus.getOffline()) {
                        ubcOpenGameError$default(this, "veloce", "13", gameInfo.getResourceKey(), gameInfo.getFrom(), (String)null, (String)null, 48, (Object)null);
                        CommonUtils.showToastById(AppRuntime.getAppContext(), ServiceStringIds.veloce_fail_game_un_online);
                        break;
                    }

                    VeloceGameRunner.INSTANCE.launch(gameInfo, activity, insertHistory);
                    this.reportGameLaunch(gameInfo);
                    break;
                }
                case SWAN_GAME: {
                    //UbcStatistic
                    JSONObject event = new JSONObject();
                    event.put("id", gameInfo.getGameId());
                    JSONObject ext = new JSONObject();
                    ext.put("gameType", "minigame");
                    ext.put("resourceKey", gameInfo.getResourceKey());
                    ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                    ext.put("from", gameInfo.getFrom());
                    event.put("ext", ext);
                    event.put("pos", "");
                    UBCStatisticsManager.INSTANCE.gameEvent("1339", "click", null, null, event, AppRuntime.getAppContext());
                    GameSwanManager.INSTANCE.launch(gameInfo, insertHistory);
                    break;
                }
                default:
                    if (DebugConfig.INSTANCE.isDebug()) {
                        Log.e("GameUtils", "服务端下发未知类型游戏");
                    }
                }
            }

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void getSwanGameCacheSize(SwanGameCacheSizeCallback cacheSizeCallback) {
        Intrinsics.checkParameterIsNotNull(cacheSizeCallback, "cacheSizeCallback");
        SafeUtilsKt.executeTaskSafely((Runnable)(new SwanCacheSizeQuery(cacheSizeCallback)));
    }

    public final String getCacheSizeDescription(long byteSize) {
        StringBuilder bytes = new StringBuilder();
        DecimalFormat format = new DecimalFormat("##0.0");
        if (byteSize >= (long)1073741824) {
            bytes.append(format.format((double)byteSize / 1.073741824E9D)).append("GB");
        } else if (byteSize >= (long)104857) {
            bytes.append(format.format((double)byteSize / 1048576.0D)).append("MB");
        } else if (byteSize > 0L && byteSize < (long)104857) {
            bytes.append("0.1MB");
        } else if (byteSize == 0L) {
            bytes.append("0MB");
        }

        String description = bytes.toString();
        Intrinsics.checkExpressionValueIsNotNull(description, "bytes.toString()");
        return description;
    }

    public final void ubcOpenGameError(String gameType, String errorType, String resourceKey, String from, String launchCostTime, String errorDesc) {
        try {
            Intrinsics.checkParameterIsNotNull(gameType, "gameType");
            Intrinsics.checkParameterIsNotNull(errorType, "errorType");
            Intrinsics.checkParameterIsNotNull(resourceKey, "resourceKey");
            Intrinsics.checkParameterIsNotNull(from, "from");
            Intrinsics.checkParameterIsNotNull(launchCostTime, "launchCostTime");
            Intrinsics.checkParameterIsNotNull(errorDesc, "errorDesc");
            //UbcStatistic
            JSONObject event = new JSONObject();
            event.put("id", "");
            JSONObject ext = new JSONObject();
            ext.put("gameType", gameType);
            ext.put("errorType", errorType);
            ext.put("resourceKey", resourceKey);
            ext.put("from", from);
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            ext.put("launch_cost_time", launchCostTime);
            ext.put("launch_err_desc", errorDesc);
            event.put("ext", ext);
            event.put("pos", "");
            UBCStatisticsManager.INSTANCE.gameEvent("1428", "error", null, null, event, AppRuntime.getAppContext());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final GameType getGameType(int serverType) {
        GameType gameType;
        switch(serverType) {
        case 0:
            gameType = GameType.SWAN_GAME;
            break;
        case 1:
            gameType = GameType.H5_GAME;
            break;
        case 2:
        case 3:
        default:
            gameType = GameType.UNKOWN;
            break;
        case 4:
            gameType = GameType.CLOUD_GAME;
            break;
        case 5:
            gameType = GameType.VELOCE_GAME;
        }

        return gameType;
    }

    public final String convertToNumber(int total, String space) {
        String result;
        resolve: {
            Intrinsics.checkParameterIsNotNull(space, "space");
            if (total > 0) {
                if (total < 10000) {
                    result = String.valueOf(total);
                    break resolve;
                }

                if (total >= 999999) {
                    result = "99.9" + space + "万";
                    break resolve;
                }

                if (total >= 10000) {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    space = "%.1f" + space + "万";
                    Object[] args = new Object[]{(double)total / (double)10000.0F};
                    result = String.format(space, Arrays.copyOf(args, args.length));
                    Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
                    break resolve;
                }
            }

            result = "0";
        }

        return result;
    }

    public final String convertToNumberFormat(int total, String unit) {
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        String number = convertToNumber$default(this, total, (String)null, 2, (Object)null);
        return !Intrinsics.areEqual(number, "0") && number != null ? number + unit : null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Metadata(
            mv = {1, 1, 15},
            d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006"},
            d2 = {"Lcom/baidu/gamenow/service/utils/GameUtils$SwanGameCacheSizeCallback;",
                    "",
                    "onCacheSizeResult",
                    "",
                    "var1",
                    "",
                    "service_common_libs_release"})
    public interface SwanGameCacheSizeCallback {
        void onCacheSizeResult(long cacheSize);
    }
}
