/*
 * Handles a launch from an APK carrying a suffix when AppPreferences reports no earlier check:
 * checkIsOpenGame reads the suffix through findPidFromApkSuffix, Base64-decodes it into JSON, and
 * either opens the described game via openGame or routes to the described page and reports it with
 * sendStatisticToServer. Events go to UBCStatisticsManager along the way. Any failure while
 * decoding or parsing is caught and printed only in debug builds. The class is an eager singleton
 * whose only state is the static newOpen flag.
 */
package com.baidu.gamenow.gamedistribute.check;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.apk.ApkSuffixReader;
import com.baidu.gamenow.util.Base64Utils;
import com.baidu.gamenow.gamedistribute.alivetime.AliveTimeManager;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.action.ActionInfoParser;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.config2.DebugConfig;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import kotlin.text.Regex;

import java.util.HashMap;

import org.json.JSONObject;

public final class OpenGameChecker {
  public static final OpenGameChecker INSTANCE;
  private static final boolean DEBUG = DebugConfig.isDebug();
  private static boolean newOpen;

  private OpenGameChecker() {
  }

  public final void checkIsOpenGame(Activity activity) {
    // Nothing below runs when AppPreferences.isCheckedOpenGameBefore returns true. The result is
    // also kept in newOpen.
    newOpen = !AppPreferences.isCheckedOpenGameBefore(activity);
    if (newOpen) {
      // The "open" event is sent before any suffix parsing, so it is logged even when the suffix
      // is missing or invalid.
      UBCStatisticsManager.INSTANCE.addFromSearchEvent(null, "open", new HashMap<>());
      try {
        String str = findPidFromApkSuffix(activity);
        JSONObject jsonObject = new JSONObject(Base64Utils.decodeBase64(str));
        // A JSON object that passes SuffixInfo validation is opened as a game; only when parsing
        // returns null is the same object tried as an action for page routing.
        SuffixInfo suffixInfo = SuffixInfoParser.parse(jsonObject);
        if (suffixInfo != null) {
          openGame(suffixInfo, activity, "search");
        } else {
          ActionInfo actionInfo = ActionInfoParser.parseFromJson(jsonObject);
          if (actionInfo != null) {
            String jObj = actionInfo.getData();
            if (jObj != null) {
              AliveTimeManager.instance.checkAndExecute(jObj);
            }
            PageRouter.route(activity, actionInfo);
            // After routing, the action's path is sent as the resource_key query value.
            INSTANCE.sendStatisticToServer(actionInfo.getPath());
          }
        }
      } catch (Exception e) {
        if (DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  private final String findPidFromApkSuffix(Context context) {
    String str = null;
    try {
      str = ApkSuffixReader.readSuffix(context);
      // Null or empty suffixes skip the cleanup and are returned as they are; any Throwable while
      // reading yields null.
      if (!TextUtils.isEmpty(str)) {
        // strip quote and '#' characters from the raw suffix
        CharSequence charSequence = new Regex("\"").replace(str, "");
        // Both patterns replace every occurrence, so a suffix read as "abc#" with surrounding
        // quotes becomes abc.
        str = new Regex("#").replace(charSequence, "");
      }
    } catch (Throwable throwable) {
      if (DEBUG) {
        throwable.printStackTrace();
      }
      str = null;
    }
    return str;
  }

  /**
   * Does nothing for a null suffixInfo; str becomes the game's from value, which checkIsOpenGame
   * sets to "search".
   */
  public final void openGame(SuffixInfo suffixInfo, Activity activity, String str) {
    if (suffixInfo != null) {
      BaseGameInfo baseGameInfo = new BaseGameInfo();
      baseGameInfo.setAppKey(suffixInfo.getKey());
      // The suffix key is used as the game key (a veloce game's package) and the resource key.
      baseGameInfo.setPackageName(suffixInfo.getKey());
      baseGameInfo.setResourceKey(suffixInfo.getKey());
      baseGameInfo.setGameId(suffixInfo.getDocid());
      baseGameInfo.setAppName(suffixInfo.getGameName());
      baseGameInfo.setGameType(suffixInfo.getType());
      baseGameInfo.setFrom(str);
      UBCStatisticsManager.INSTANCE.addFromSearchEvent(baseGameInfo, "check", new HashMap<>());
      // The "check" event is logged with the filled game info before the game is opened.
      GameUtils.openGame$default(GameUtils.instance, baseGameInfo, activity, false, 4, null);
    }
  }

  public final void sendStatisticToServer(String str) {
    // The URL and the request tag both use the "high_down_open_game_success" key, and caching is
    // disabled for this request.
    HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().setUrl(ConfigManager.getInstance().getUrl("high_down_open_game_success")).setTag("high_down_open_game_success").addQueryParam("resource_key", str).setCacheEnabled(false).build();

    // No callback is passed, so this class never sees the response.
    HttpDispatcher.getInstance().sendRequest(httpRequest, null);
  }

  static {
    // Created once at class load; with the private constructor, INSTANCE is the only instance.
    OpenGameChecker localObject = new OpenGameChecker();
    INSTANCE = localObject;
  }
}
