package com.baidu.gamenow.tasks.mall.info

import com.baidu.android.cf.infos.NestContainerInfo
import org.json.JSONObject

/**
 * The goods tab of a treasure: its title and description (HTML).
 */
class TreasureGoodsInfo : NestContainerInfo() {
    var content = ""

    companion object {
        /** {"title", "content"} */
        @JvmStatic
        fun parseFromJson(json: JSONObject): TreasureGoodsInfo {
            val info = TreasureGoodsInfo()
            info.mTitle = json.optString("title")
            info.content = json.optString("content")
            return info
        }
    }
}
