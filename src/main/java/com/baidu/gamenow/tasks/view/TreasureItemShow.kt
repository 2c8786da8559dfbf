/*
 * Sends one show event per treasure, with its act id, a "pos-index" position, and its name and the
 * manager's sid nested under ext.
 */
@file:JvmName("TreasureItemShowKt")

package com.baidu.gamenow.tasks.view

import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.tasks.info.card.TreasureInfo
import org.json.JSONObject

/**
 * Reports the treasures shown by the card at [pos] on [page], numbered from [startIndex].
 */
fun ubcOnTreasureItemShow(page: String, list: List<TreasureInfo>, pos: Int, startIndex: Int = 0) {
    list.forEachIndexed { index, treasure ->
        val ext = JSONObject()
        ext.put("id", treasure.actId.toString())
        // With pos 2 and startIndex 4, the treasures read "2-4", "2-5" and so on.
        ext.put("pos", "$pos-${startIndex + index}")
        ext.put("ext", JSONObject().put("actName", treasure.name).put("sid", UBCStatisticsManager.INSTANCE.sid))
        UBCStatisticsManager.INSTANCE.onShowEvent(page, "treasureItem", ext, null)
    }
}
