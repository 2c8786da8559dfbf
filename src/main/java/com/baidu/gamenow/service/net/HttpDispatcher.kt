package com.baidu.gamenow.service.net

import android.os.Handler
import android.os.Looper
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.service.account.pass.PassAccountManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import java.io.IOException

/**
 * Sends the app's requests asynchronously (okhttp) and hands each answer to its callback, on the
 * main thread unless the request asks otherwise.
 */
class HttpDispatcher private constructor() {
    private val client = OkHttpClient()
    private val noRetryClient by lazy { client.newBuilder().retryOnConnectionFailure(false).build() }
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private val dispatcher by lazy { HttpDispatcher() }

        @JvmStatic
        fun getInstance(): HttpDispatcher = dispatcher
    }

    /** A POST when the request has post params, else a GET. */
    fun sendRequest(request: HttpRequest, callback: GameHttpCallback?) = enqueue(request, false, callback)

    /** A form POST, with or without post params. */
    fun postRequest(request: HttpRequest, callback: GameHttpCallback?) = enqueue(request, true, callback)

    /** Cancels the requests tagged with [tag] or bound to it as their activity; each gets onFailure. */
    fun cancel(tag: Any) {
        val calls = client.dispatcher().queuedCalls() + client.dispatcher().runningCalls()
        for (call in calls) {
            val request = call.request().tag(HttpRequest::class.java) ?: continue
            if (request.tag == tag || request.activity === tag) {
                call.cancel()
            }
        }
    }

    private fun enqueue(request: HttpRequest, post: Boolean, callback: GameHttpCallback?) {
        val builder = try {
            request.toRequest(post).newBuilder()
        } catch (e: IllegalArgumentException) {
            // Not a URL, e.g. a host setting without http://.
            return deliver(request) { callback?.onFailure(-1, e.toString(), "") }
        }
        if (request.isNeedLogin) {
            PassAccountManager.getInstance().bduss?.let { builder.addHeader("Cookie", "BDUSS=$it") }
        }
        val httpClient = if (request.isRetryable) client else noRetryClient
        httpClient.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver(request) { callback?.onFailure(-1, e.toString(), "") }
            }

            override fun onResponse(call: Call, response: Response) {
                val status = response.code()
                val body = try {
                    response.body()!!.string()
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                if (!response.isSuccessful) {
                    deliver(request) { callback?.onFailure(status, response.message(), "") }
                    return
                }
                val result = try {
                    BaseResultData.parse(body)
                } catch (e: JSONException) {
                    deliver(request) { callback?.onFailure(status, e.toString(), "") }
                    return
                }
                deliver(request) {
                    callback?.onSuccess(status, body)
                    callback?.onSuccessWithParse(status, result)
                }
            }
        })
    }

    private fun deliver(request: HttpRequest, block: () -> Unit) {
        if (request.isUiThread) mainHandler.post(block) else block()
    }
}
