package com.baidu.gamenow.personalcenter.caller

import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.personalcenter.config.PersonalCenterURL
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's game assets, read from the wallet summary ({"totalBeans", "couponNum", "remainCash",
 * "rate", "withdrawStatus", "withdrawAvailable", "raceAwardTypes": [race type, ...]}). Each
 * request hands the answer to every callback added so far.
 */
object GameAssetsCaller {
    val instance: GameAssetsCaller
        get() = this

    private val assetsCallbacks = CopyOnWriteArrayList<GameAssetsCallBack>()

    /** Gets the assets of the next answer, and of every later one. */
    fun addCallback(callback: GameAssetsCallBack) {
        assetsCallbacks.add(callback)
        requestAssets()
    }

    fun removeCallback(callback: GameAssetsCallBack) {
        assetsCallbacks.remove(callback)
    }

    /** Gets the assets of the next answer only. */
    fun getGameAssetInfo(callback: GameAssetsCallBack) {
        addCallback(object : GameAssetsCallBack {
            override fun getGameCoins(assets: JSONObject) {
                removeCallback(this)
                callback.getGameCoins(assets)
            }
        })
    }

    /** Gets the race types with an award, once. */
    fun getGameRaceAward(callback: GameRaceAwardCallBack) {
        addCallback(object : GameAssetsCallBack {
            override fun getGameCoins(assets: JSONObject) {
                removeCallback(this)
                val types = ArrayList<Int>()
                val array = assets.optJSONArray("raceAwardTypes")
                for (i in 0 until (array?.length() ?: 0)) {
                    types.add(array!!.optInt(i))
                }
                callback.fetchRaceAward(types)
            }
        })
    }

    fun requestAssets() {
        val request = HttpRequest.HttpRequestBuilder()
                .setUrl(PersonalCenterURL.companion.getInstance().getUrl(PersonalCenterURL.getMyWalletUrl()))
                .setNeedLogin(true).build()
        HttpDispatcher.getInstance().sendRequest(request, object : GameHttpCallback {
            override fun onSuccess(statusCode: Int, response: String?) {
            }

            override fun onSuccessWithParse(statusCode: Int, baseResultData: BaseResultData?) {
                val assets = try {
                    JSONObject(baseResultData?.data ?: return)
                } catch (e: Exception) {
                    return
                }
                for (callback in assetsCallbacks) {
                    callback.getGameCoins(assets)
                }
            }

            override fun onFailure(statusCode: Int, errorMsg: String?, logId: String?) {
            }
        })
    }
}
