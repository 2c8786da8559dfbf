/*
 * Asks the server for the signed-in user's coin balance and hands it to a callback. One shared
 * instance builds a request that needs login and has caching off. The dispatcher then calls either
 * the parsed-result callback, which turns the data into an Account or null, or the failure
 * callback, which gives null.
 */
package com.baidu.gamenow.tasks.assets

import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.tasks.config.TasksModuleUrl
import org.json.JSONObject

/**
 * The signed-in user's coin account, asked of the server: {"balance": coins}.
 */
class TreasureAssetsManager private constructor() {
    class Account(val balance: Int)

    /** [callback] gets the account, or null when the server gave none. */
    fun requestAssets(callback: (Account?) -> Unit) {
        /**
         * Caching is off, so each call reads the current balance instead of a stored response.
         */
        val request = HttpRequest.HttpRequestBuilder()
            .setUrl(TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getAssetsUrlKey()))
            .setNeedLogin(true)
            .setCacheEnabled(false)
            .build()
        HttpDispatcher.getInstance().sendRequest(request, object : GameHttpCallback {
            // Left empty because the result is delivered through onSuccessWithParse.
            override fun onSuccess(statusCode: Int, response: String?) {}

            override fun onSuccessWithParse(statusCode: Int, baseResultData: BaseResultData) {
                val data = try {
                    JSONObject(baseResultData.data)
                } catch (e: Exception) {
                    null
                }
                // Data that is not a JSON object, or has no "balance", gives null; optInt reads a
                // non-numeric balance as 0.
                callback(if (data != null && data.has("balance")) Account(data.optInt("balance")) else null)
            }

            override fun onFailure(statusCode: Int, errorMsg: String?, logId: String?) {
                callback(null)
            }
        })
    }

    companion object {
        private val instance = TreasureAssetsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
