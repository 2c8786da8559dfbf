package com.baidu.gamenow.gamedistribute.jsbridge

import org.json.JSONObject

/** One call from a page's script: its arguments and the way back to the page (null when the page waits for no answer). */
class JsObject(val args: JSONObject, val callback: Callback?) {

    interface Callback {
        fun complete(data: JSONObject? = null)

        fun onError(code: Int, msg: String)
    }
}
