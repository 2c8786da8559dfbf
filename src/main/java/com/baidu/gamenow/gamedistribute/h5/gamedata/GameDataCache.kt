/*
 * Caches each H5 game's save data for JavaScript callers of gameData and save, keeping a
 * Base64-encoded copy in a per-user file under the app cache directory and syncing it with a
 * server. A game's reads go to the server until its id is in gamesFetchedFromServer, and come from
 * the local file after that. Every accepted save writes locally, then uploads at once unless the
 * last upload of that game was under 5 seconds ago. In that case a single delayed task uploads
 * whatever the local file holds when the window ends. dataStatus and gamesWaitingToPut link save
 * to putData2Server, and clearGameData resets all of this state.
 */
package com.baidu.gamenow.gamedistribute.h5.gamedata

import android.webkit.JavascriptInterface
import com.baidu.android.common.security.MD5Util
import com.baidu.gamenow.gamedistribute.config.ConfigManager
import com.baidu.gamenow.gamedistribute.jsbridge.JsObject
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.service.account.pass.PassAccountManager
import com.baidu.gamenow.service.config2.UiHandlerHolder
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.util.FileUtilsKt.readDataFromFileAsync
import com.baidu.gamenow.util.FileUtilsKt.saveData2FileAsync
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.util.Base64Encoder
import org.json.JSONObject
import java.io.File
import java.util.Collections

class GameDataCache {

    // 两次调用 gameData 方法间隔不足1s, 认为是不合理的, 不做操作
    private var lastGetMethodCall = 0L
    // 两次调用 save 方法间隔不足1s, 认为是不合理的, 不做操作
    private var lastSaveMethodCall = 0L

    //key=gameId, value=时间, 记录某个游戏最后一次保存到服务器的时间
    private val dataStatus = HashMap<Long, Long>()

    // 已经从server获取过数据的gameId
    private val gamesFetchedFromServer = Collections.synchronizedSet(HashSet<Long>())

    // 本地有需要同步给服务器的数据的gameId
    private val gamesWaitingToPut = Collections.synchronizedSet(HashSet<Long>())

    /**
     * A negative id is ignored; otherwise every in-memory record of the game and its cache
     * directory are dropped.
     */
    fun clearGameData(gameId: Long) {
        if (gameId < 0) return
        dataStatus.remove(gameId)
        gamesFetchedFromServer.remove(gameId)
        gamesWaitingToPut.remove(gameId)
        // The call timestamps are shared by all games, so clearing one game resets them for every
        // game.
        lastSaveMethodCall = 0
        lastGetMethodCall = 0

        // The directory holds the file of every user label for this game, so the files of other
        // accounts are deleted too.
        val dir = getCacheFileDir(gameId)
        val file = File(dir)
        if (file.exists()) {
            file.deleteRecursively()
        }
    }

    /**
     * The lock covers only starting the read; when the callback runs depends on
     * readDataFromFileAsync.
     */
    @Synchronized
    fun getGameDataFromLocal(
        gameId: Long,
        shouldDecode: Boolean,
        callback: (data: String) -> Unit
    ) {
        readDataFromFileAsync(getCacheFilePath(gameId)) { data ->
            if (data.isEmpty()) {  //缓存为空的情况, callback一个空字符串回去
                callback("")
            } else {
                callback(
                    if (shouldDecode) {
                        decodeData(data)
                    } else data
                )
            }
        }
    }

    @Synchronized
    fun saveGameDataLocal(gameId: Long, gameData: String) {
        saveData2FileAsync(getCacheFilePath(gameId), gameData)
    }

    /**
     * The server key is "gamedata_" plus the id, for example gamedata_42 for game 42. Non-empty
     * data is stored locally still encoded, and the callback gets the decoded text.
     */
    private fun getGameDataFromServer(gameId: Long, callback: (data: String) -> Unit) {
        val request = HttpRequest.HttpRequestBuilder()
            .addQueryParam(
                "key",
                "gamedata_$gameId"
            )
            .setUrl(ConfigManager.getInstance().getUrl("game_data_get_url"))
            .build()

        HttpDispatcher.getInstance()
            .sendRequest(request, object : GameHttpCallback {
                override fun onSuccessWithParse(errCode: Int, baseResultData: BaseResultData) {
                    val gameData = baseResultData.data
                    if (gameData.isNotEmpty()) {
                        saveGameDataLocal(gameId, gameData) // 优先保存到本地
                    }
                    callback(decodeData(gameData))
                }

                override fun onFailure(errCode: Int, errMsg: String?, logId: String?) {
                    callback("")
                }

                // The game is only marked here, so until a call reaches this method every read
                // of that game keeps going to the server.
                override fun onSuccess(responseCode: Int, result: String?) {
                    // 标记已经不是第一次获取了, 后续就优先用本地的数据了
                    gamesFetchedFromServer.add(gameId)
                }
            })
    }

    /**
     * dataStatus is stamped before the request is sent, so saves that arrive while it is in flight
     * already fall into the 5-second branch of save. Clearing gamesWaitingToPut lets the next save
     * in a new window schedule another delayed upload.
     */
    @Synchronized
    private fun putData2Server(
        gameId: Long,
        gameData: String,
        callback: ((isSuccess: Boolean) -> Unit)? = null
    ) {
        // 保存到服务器之前, 先更新一下gameId对应的标签:lastTime
        dataStatus[gameId] = System.currentTimeMillis()
        // 恢复默认值
        gamesWaitingToPut.remove(gameId)

        //多次中的这次才真正提交到服务器
        val md5ForServer = MD5Util.toMd5(gameData.toByteArray(), false)
        // The MD5 of the encoded content goes both as the post field m and as header m. The
        // content stays Base64-encoded, the same form as the local file.
        val request = HttpRequest.HttpRequestBuilder()
            .setUrl(ConfigManager.getInstance().getUrl("game_data_set_url"))
            .addPostParam(
                "key",
                "gamedata_$gameId"
            )
            .addPostParam("content", gameData)
            .addPostParam("m", md5ForServer)
            .addHeader(
                "m",
                md5ForServer
            )
            .build()

        HttpDispatcher.getInstance().postRequest(request, PutDataCallback(callback))
    }

    /**
     * toByteArray and String use UTF-8 by default in Kotlin, so decodeData reverses encodeData.
     */
    private fun decodeData(encodeString: String): String {
        val decode = Base64Encoder.b64Decode(encodeString.toByteArray())
        return String(decode)
    }

    private fun encodeData(data: String): String {
        val encode = Base64Encoder.b64Encode(data.toByteArray())
        return String(encode)
    }

    /**
     * An account's uid is replaced by its MD5 hash. With no uid the label is empty, so game 7 is
     * cached at .../hcache/7/H7.
     */
    private fun getUserLabel(): String {
        val userId = PassAccountManager.getInstance().getUid()
        return userId?.toByteArray()?.let { MD5Util.toMd5(it, true) } ?: ""
    }

    private fun getCacheFileDir(gameId: Long): String {
        val context = AppRuntime.getAppContext()
        return "${context.cacheDir.absolutePath}/hcache/$gameId"
    }

    private fun getCacheFilePath(gameId: Long): String {
        return "${getCacheFileDir(gameId)}/H$gameId${getUserLabel()}"
    }


    /**
     * Calls within 1000 ms of the previous call are dropped with no callback. The timestamp is
     * shared by all games.
     */
    @JavascriptInterface
    @Synchronized
    fun gameData(jsObject: JsObject) {
        if (System.currentTimeMillis() - lastGetMethodCall < 1000) {
            return
        }

        lastGetMethodCall = System.currentTimeMillis()

        // A missing gameInfo gives -1 and an error. A missing app_id makes optLong return 0, which
        // passes the check.
        val gameId = jsObject.args.optJSONObject("gameInfo")?.optLong("app_id") ?: -1L
        if (gameId < 0) {
            jsObject.callback?.onError(-1, "游戏数据获取失败")
            return
        }

        // The choice is made per game: the server is used until a server response has marked the
        // id.
        if (gameId !in gamesFetchedFromServer) { // 如果是第一次获取数据, 那么优先从server获取
            getGameDataFromServer(gameId) {
                if (it.isEmpty()) {
                    jsObject.callback?.onError(-1, "游戏数据获取失败")
                } else {
                    val jsonObj = JSONObject()
                    jsonObj.put("data", it)
                    jsObject.callback?.complete(jsonObj)
                }
            }
        } else { // 如果不是第一次获取, 那么优先从本地获取
            getGameDataFromLocal(gameId, true) {
                if (it.isEmpty()) {
                    jsObject.callback?.onError(-1, "游戏数据获取失败")
                } else {
                    val jsonObj = JSONObject()
                    jsonObj.put("data", it)
                    jsObject.callback?.complete(jsonObj)
                }
            }
        }
    }

    /**
     * This uses its own 1000 ms throttle, separate from gameData's, and ignored calls get no
     * callback.
     */
    @JavascriptInterface
    @Synchronized
    fun save(jsObject: JsObject) {
        if (System.currentTimeMillis() - lastSaveMethodCall < 1000) {
            return
        }

        lastSaveMethodCall = System.currentTimeMillis()

        val gameId = jsObject.args.optJSONObject("gameInfo")?.optLong("app_id") ?: -1L
        val gameData = jsObject.args.optString("data")
        if (gameData.isEmpty() || gameId < 0) {
            jsObject.callback?.onError(-1, "游戏数据保存失败")
            return
        }

        val encodeGameData = encodeData(gameData)
        // With no recorded upload lastPut is 0, so the first save of a game uploads at once.
        // Example: last upload at 10000, save at 12000, so the diff is 2000 and the upload is
        // scheduled 3000 ms later, at 15000.
        val lastPut = dataStatus[gameId] ?: 0
        val lastPutDiff = System.currentTimeMillis() - lastPut
        if (lastPutDiff < 5000) {
            // 写本地, 已经有写回服务器的任务了,不必在重复调用
            saveGameDataLocal(gameId, encodeGameData)
            // add returns false while a task is already pending, so one window has at most one
            // delayed upload per game. Later saves only overwrite the file that the task will
            // read.
            if (gamesWaitingToPut.add(gameId)) { // 第一次调用, 那么启动定时任务
                UiHandlerHolder.getUiHandler().postDelayed({
                    getGameDataFromLocal(
                        gameId,
                        shouldDecode = false
                    ) {
                        // Decoding is skipped because the server takes the encoded form.
                        if (it.isNotEmpty()) putData2Server(gameId, it)
                    }
                }, 5000 - lastPutDiff)
            }
            // The JavaScript call completes at once, before any upload has been made.
            jsObject.callback?.complete()
        } else {
            saveGameDataLocal(gameId, encodeGameData)
            // Here the JavaScript result follows the outcome of the upload.
            putData2Server(gameId, encodeGameData) {
                if (it) {
                    jsObject.callback?.complete()
                } else {
                    jsObject.callback?.onError(-1, "游戏数据保存失败")
                }
            }
        }
    }

    /**
     * onSuccess reports true and onFailure false; onSuccessWithParse reports nothing. A null
     * callback, as in the delayed upload, discards the result.
     */
    private class PutDataCallback(private val callback: ((Boolean) -> Unit)?) :
        GameHttpCallback {
        override fun onSuccessWithParse(errCode: Int, baseResultData: BaseResultData) {
        }

        override fun onSuccess(responseCode: Int, result: String?) {
            callback?.invoke(true)
        }

        override fun onFailure(errCode: Int, errMsg: String?, logId: String?) {
            callback?.invoke(false)
        }
    }
}
