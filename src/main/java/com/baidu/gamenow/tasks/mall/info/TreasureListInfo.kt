package com.baidu.gamenow.tasks.mall.info

import com.baidu.android.cf.infos.MultiTabListInfo
import com.baidu.gamenow.tasks.info.card.TreasureInfo
import org.json.JSONObject

/**
 * The treasure detail page: the treasure, its banner and title bar, who joined, the draw state
 * (0 open, 1 the user's draws used up, 2 ended) and its tabs.
 */
class TreasureListInfo : MultiTabListInfo() {
    var treasureInfo: TreasureInfo? = null
    var icon = ""
    var title = ""
    var rightText = ""
    var joinedCount = 0
    var tags: List<String>? = null
    var treasureStatus = 0
    var btnText: String? = null

    companion object {
        /**
         * The tab json ("containers", ...) with "treasure", "icon", "title", "right_text",
         * "joined_count", "tags", "treasure_status", "btn_text"; null without a treasure.
         */
        @JvmStatic
        fun parseFromJson(json: JSONObject): TreasureListInfo? {
            val info = MultiTabListInfo.parseFromJson(json, TreasureListInfo())
            info.treasureInfo = TreasureInfo.parseFromJson(json.optJSONObject("treasure")) ?: return null
            info.icon = json.optString("icon")
            info.title = json.optString("title")
            info.rightText = json.optString("right_text")
            info.joinedCount = json.optInt("joined_count")
            json.optJSONArray("tags")?.let { array ->
                info.tags = (0 until array.length()).map { array.optString(it) }
            }
            info.treasureStatus = json.optInt("treasure_status")
            if (json.has("btn_text")) {
                info.btnText = json.optString("btn_text")
            }
            return info
        }
    }
}
