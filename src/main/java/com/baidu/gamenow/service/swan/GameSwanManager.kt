/*
 * Launches Swan mini-games from their scheme and keeps a map of the games that are running.
 * `launch` opens the scheme first. It then shows a toast when the device is online but not on
 * Wi-Fi, and strips `profile_code` from the scheme's `minigame_query`. If asked, it records the
 * open in `GameRepository`, and finally registers the game by app key after pruning entries Swan
 * no longer reports. `getGameInfo` reads that map. `initContext` and `initModules` wrap Swan
 * initialisation, and `initModules` also starts Fresco if needed.
 */
package com.baidu.gamenow.service.swan

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.util.isNetworkConnected
import com.baidu.gamenow.util.isWifiNetworkConnected
import com.baidu.gamenow.service.AppResources
import com.baidu.gamenow.service.config2.DebugConfig
import com.baidu.gamenow.service.game.BaseGameInfo
import com.baidu.gamenow.service.game.GameRepository
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.swan.apps.process.messaging.service.SwanMessagingService
import com.baidu.swan.facade.init.SwanAppInitHelper
import com.baidu.swan.facade.requred.webview.SwanAppWebViewHelper
import com.baidu.swan.facade.scheme.SwanSchemeRouter
import com.facebook.drawee.backends.pipeline.Fresco
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object GameSwanManager {

    /**
     * Keyed by `appKey`. A concurrent map lets `reviseRunningGames` remove keys while iterating
     * its key set without a `ConcurrentModificationException`.
     */
    private val currentRunningMiniGames: ConcurrentHashMap<String, BaseGameInfo> =
        ConcurrentHashMap<String, BaseGameInfo>()

    /**
     * A repeat launch of the same app key replaces the earlier entry instead of adding a second
     * one.
     */
    private fun reviseRunningGames(gameInfo: BaseGameInfo) {
        val runningGamesKeys = currentRunningMiniGames.keys
        // 清除已经被 swan 内部释放掉的 running games
        for (runningGameKey in runningGamesKeys) {
            if (!isSwanAlive(runningGameKey)) {
                currentRunningMiniGames.remove(runningGameKey)
            }
        }
        // The new game is stored after the pruning loop, so it can never be pruned by its own
        // call, even if Swan does not report it yet.
        currentRunningMiniGames[gameInfo.appKey] = gameInfo
    }

    // 从 scheme 的 minigame_query 中移除 profile_code 后重建 scheme
    private fun removeRaceCodeFromScheme(gameInfo: BaseGameInfo) {
        // This cheap substring check skips all parsing when `profile_code` appears nowhere in the
        // scheme.
        if (gameInfo.scheme.contains("profile_code")) {
            val scheme = gameInfo.scheme
            // Any failure in here, such as malformed JSON in `minigame_query`, is swallowed and
            // leaves `gameInfo.scheme` unchanged.
            try {
                val uri = Uri.parse(scheme)
                val path = uri.path
                val schemeSign = uri.scheme
                val host = uri.authority
                val query = uri.query
                if (query != null) {
                    // `limit = 2` keeps any "=" inside a value. For example "a=1&b" gives {a:"1",
                    // b:""}. `uri.query` is already decoded, so the JSON is read as plain text
                    // here.
                    val split = query.split("&")
                    // Because this is a HashMap, the rebuilt scheme may list parameters in a
                    // different order, and a repeated key keeps only its last value.
                    val map: MutableMap<String?, String?> = HashMap()
                    for (s in split) {
                        val item = s.split("=", limit = 2)
                        map[item[0]] = if (item.size > 1) item[1] else ""
                    }
                    if (map.containsKey("minigame_query")) {
                        val miniGameQuery = map["minigame_query"]
                        if (!TextUtils.isEmpty(miniGameQuery)) {
                            val miniGameQueryJson = JSONObject(miniGameQuery)
                            miniGameQueryJson.remove("profile_code")
                            map["minigame_query"] = miniGameQueryJson.toString()
                        }
                    }
                    // Trims one slash at each end before setting the path, e.g. "/game/" becomes "game".
                    var pathStr: String = path ?: ""
                    if (pathStr.startsWith("/")) {
                        pathStr = pathStr.substring(1)
                    }
                    if (pathStr.endsWith("/")) {
                        pathStr = pathStr.substring(0, pathStr.length - 1)
                    }
                    val builder: Uri.Builder = Uri.Builder()
                        .scheme(schemeSign)
                        .authority(host)
                        .path(pathStr)
                    for (entry in map.entries) {
                        // `appendQueryParameter` re-encodes each decoded value, including the
                        // rewritten JSON.
                        builder.appendQueryParameter(entry.key, entry.value)
                    }
                    gameInfo.scheme = builder.build().toString()
                }
            } catch (t: Throwable) {
            }
        }
    }

    fun preloadSwanSailorSo() {
        SwanAppWebViewHelper.preloadSailor()
    }

    fun isProcessNeedSwanInit(): Boolean {
        return SwanAppInitHelper.isProcessNeedInit()
    }

    /**
     * An empty scheme throws in debug builds and silently does nothing otherwise.
     */
    fun launch(gameInfo: BaseGameInfo, insertHistory: Boolean = true) {
        if (TextUtils.isEmpty(gameInfo.scheme)) {
            if (DebugConfig.isDebug()) {
                throw RuntimeException("swan app scheme is null or empty")
            }
            return
        }

        // The game is opened with the untouched scheme, so `profile_code` still reaches Swan. Only
        // the saved and tracked copy loses it below.
        realOpenGame(gameInfo.scheme)
        val context: Context = AppRuntime.getAppContext()
        // The toast is shown only on a non-Wi-Fi connection. Offline shows nothing.
        if (!isWifiNetworkConnected(context)
            && isNetworkConnected(context)
        ) {
            CommonUtils.safelyShowToast(
                context,
                context.getText(AppResources.ServiceStringIds.no_wifi_toast_message)
            )
        }
        removeRaceCodeFromScheme(gameInfo)
        // With `insertHistory` false, `lastOpenTime` and `openCount` are left as they were and
        // nothing is saved.
        if (insertHistory) {
            gameInfo.lastOpenTime = System.currentTimeMillis()
            ++gameInfo.openCount
            GameRepository.INSTANCE.save(gameInfo)
        }
        reviseRunningGames(gameInfo)
        if (TextUtils.equals(gameInfo.from, "search")
            || TextUtils.equals(gameInfo.from, "invoker")
        ) {
            UBCStatisticsManager.INSTANCE.addFromSearchEvent(gameInfo, "openSucc", HashMap())
        }
    }

    fun getGameInfo(resourceKey: String): BaseGameInfo? {
        return currentRunningMiniGames[resourceKey]
    }

    /**
     * An empty key returns false without asking Swan. Otherwise a game counts as alive exactly
     * when the messaging service still has app info for it.
     */
    fun isSwanAlive(appKey: String): Boolean {
        if (appKey.isEmpty()) {
            return false
        }
        val appInfo = SwanMessagingService.getInstance().getAppInfo(appKey)
        return appInfo != null
    }

    fun realOpenGame(scheme: String) {
        SwanSchemeRouter.openScheme(scheme)
    }

    fun initContext(application: Application) {
        SwanAppInitHelper.initContext(application)
    }

    fun initModules(application: Application) {
        // This guard stops Fresco from being initialised twice when the host app has already done
        // it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application.applicationContext)
        }
        SwanAppInitHelper.initModules(application)
    }
}
