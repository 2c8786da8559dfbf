package com.baidu.gamenow.tasks.info.card

import org.json.JSONObject
import java.io.Serializable

/**
 * A treasure draw: what it gives, its cost in coins, and either its progress (a draw that runs
 * until enough people joined) or its countdown in seconds (a draw that ends at a time).
 */
class TreasureInfo : Serializable {
    var actId = 0
    var name = ""
    var icon = ""
    var costCoins = 0
    var progress: Progress? = null
    var countdown = 0L

    class Progress : Serializable {
        var attend = 0
        var total = 0
    }

    companion object {
        /** {"act_id", "name", "icon", "cost_coins", "progress": {"attend", "total"}, "countdown"} */
        @JvmStatic
        fun parseFromJson(json: JSONObject?): TreasureInfo? {
            json ?: return null
            val info = TreasureInfo()
            info.actId = json.optInt("act_id")
            info.name = json.optString("name")
            info.icon = json.optString("icon")
            info.costCoins = json.optInt("cost_coins")
            json.optJSONObject("progress")?.let {
                info.progress = Progress().apply {
                    attend = it.optInt("attend")
                    total = it.optInt("total")
                }
            }
            info.countdown = json.optLong("countdown")
            return info
        }
    }
}
