/*
 * Builds a serializable cash split race page from one JSON object: parseFromJson fills a fresh
 * instance field by field and returns null as soon as act_id is missing or empty. Every other key
 * is optional. Missing strings read as empty and missing numbers as 0. A missing game leaves
 * gameInfo null, and missing arrays leave topMedals and medals empty. Medal is Serializable too,
 * so a page can be serialized together with its medal list.
 */
package com.baidu.gamenow.gamedistribute.classify2

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.action.ActionInfoParser
import com.baidu.gamenow.service.game.BaseGameInfo
import org.json.JSONObject
import java.io.Serializable

/**
 * A cash split race page: {"act_id", "title", "sub_title", "icon_url", "game": {a game},
 * "action": {rule page action}, "today_medal", "week_medal", "top_medals": [int, ...],
 * "medals": [{"text", "min_medals", "max_medals"}, ...] (the cash of each weekly medal range,
 * max_medals -1 for no upper bound), "video_percent", "remain_num", "race_desc",
 * "high_score_tech" (HTML), "countdown_time" (seconds), "buse", "sence", "logid"}.
 * Null without an act_id.
 */
class CashSplitContainerInfo : Serializable {
    var actId = ""
    var title = ""
    var subTitle = ""
    var iconUrl = ""
    var gameInfo: BaseGameInfo? = null
    var actionInfo: ActionInfo? = null
    var todayMedal = 0
    var weekMedal = 0
    var topMedals = ArrayList<Int>()
    var medals = ArrayList<Medal>()
    var videoPercent = 0.0
    var remainNum = 0
    var raceDesc = ""
    var highScoreTech = ""
    var countdownTime = 0L
    var buse = ""
    var sence = ""
    var logId = ""

    /**
     * One weekly medal range with its cash text; a bound missing from the JSON reads as 0 through
     * optInt.
     */
    class Medal(val text: String, val minMedals: Int, val maxMedals: Int) : Serializable

    companion object {
        @JvmStatic
        fun parseFromJson(json: JSONObject): CashSplitContainerInfo? {
            val info = CashSplitContainerInfo()
            info.actId = json.optString("act_id")
            // optString returns an empty string for a missing key, so this one check rejects both
            // a missing and an empty act_id before any other field is read.
            if (info.actId.isEmpty()) {
                return null
            }
            info.title = json.optString("title")
            info.subTitle = json.optString("sub_title")
            info.iconUrl = json.optString("icon_url")
            info.gameInfo = BaseCardInfoParser.fillGame(BaseGameInfo(), json.optJSONObject("game"))
            info.actionInfo = ActionInfoParser.parseFromJson(json.optJSONObject("action"))
            info.todayMedal = json.optInt("today_medal")
            info.weekMedal = json.optInt("week_medal")
            val top = json.optJSONArray("top_medals")
            // A missing array counts as length 0, so the loop body and top!! run only when top is
            // non-null. A non-numeric entry becomes 0 through optInt: [3, "x"] gives topMedals [3,
            // 0].
            for (i in 0 until (top?.length() ?: 0)) {
                info.topMedals.add(top!!.optInt(i))
            }
            val medals = json.optJSONArray("medals")
            for (i in 0 until (medals?.length() ?: 0)) {
                // Entries that are not objects are skipped, so medals can end up shorter than the
                // JSON array.
                val medal = medals!!.optJSONObject(i) ?: continue
                info.medals.add(Medal(medal.optString("text"), medal.optInt("min_medals"), medal.optInt("max_medals")))
            }
            // The explicit 0.0 fallback matters because optDouble without one returns NaN for a
            // missing key.
            info.videoPercent = json.optDouble("video_percent", 0.0)
            info.remainNum = json.optInt("remain_num")
            info.raceDesc = json.optString("race_desc")
            info.highScoreTech = json.optString("high_score_tech")
            info.countdownTime = json.optLong("countdown_time")
            info.buse = json.optString("buse")
            info.sence = json.optString("sence")
            info.logId = json.optString("logid")
            return info
        }
    }
}
