/*
 * Exposes call to a WebView's script and dispatches each call by reflection to a handler with a
 * public @JavascriptInterface method of that name taking exactly one JsObject. Replies are built
 * as JSON and evaluated in the page on the main thread.
 */
package com.baidu.gamenow.gamedistribute.jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * The page's script calls GameNowJs.call(method, argsJson, callbackId): the handlers' @JavascriptInterface
 * method of that name taking a JsObject runs, and its answer reaches the page as
 * GameNowJs.onResult(callbackId, {status, data | msg}).
 */
class JsBridge(private val webView: WebView, private vararg val handlers: Any) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun call(method: String, args: String?, callbackId: String?) {
        // Without a callbackId the handler gets a null callback, so no reply can reach the page.
        val callback = callbackId?.let { id ->
            object : JsObject.Callback {
                override fun complete(data: JSONObject?) = reply(id, JSONObject().put("status", 0).put("data", data ?: JSONObject()))

                override fun onError(code: Int, msg: String) = reply(id, JSONObject().put("status", code).put("msg", msg))
            }
        }
        // A null or empty args string becomes an empty object; malformed JSON throws JSONException
        // out of call.
        val jsObject = JsObject(if (args.isNullOrEmpty()) JSONObject() else JSONObject(args), callback)
        for (handler in handlers) {
            val target = handler.javaClass.methods.firstOrNull {
                it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) &&
                    it.parameterTypes.contentEquals(arrayOf(JsObject::class.java))
            } ?: continue
            // Only the first matching handler runs, and a method that no handler has is ignored
            // silently.
            target.invoke(handler, jsObject)
            return
        }
    }

    private fun reply(id: String, result: JSONObject) {
        // Posted to the main thread because evaluateJavascript must run there. JSONObject.quote
        // turns the id into a script string literal.
        mainHandler.post { webView.evaluateJavascript("$NAME.onResult(${JSONObject.quote(id)}, $result)", null) }
    }

    companion object {
        const val NAME = "GameNowJs"
    }
}
