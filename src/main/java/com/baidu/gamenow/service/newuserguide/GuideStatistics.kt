/*
 * Reports a guide's show and click events to UBCStatisticsManager by page and value; a click adds
 * its clickType to the event's JSON, and a show sends an empty object.
 */
package com.baidu.gamenow.service.newuserguide

import com.baidu.gamenow.service.stats.UBCStatisticsManager
import org.json.JSONObject

/**
 * Reports guides shown and tapped.
 */
object GuideStatistics {
    @JvmStatic
    fun logShow(page: String, value: String) {
        UBCStatisticsManager.INSTANCE.onShowEvent(page, value, JSONObject(), null)
    }

    @JvmStatic
    fun logClick(page: String, value: String, clickType: String) {
        UBCStatisticsManager.INSTANCE.onClickEvent(page, value, JSONObject().put("clickType", clickType), null)
    }
}
