/*
 * Parses a mission race's task page from JSON: the required game goes through
 * BaseCardInfoParser.fillGame, the counts and activity id are read as ints, an optional cash
 * reward becomes a CashReward and each task_list entry is parsed by MissionTaskInfo in order.
 */
package com.baidu.gamenow.gamedistribute.info.container

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser
import com.baidu.gamenow.gamedistribute.info.card.MissionTaskInfo
import com.baidu.gamenow.service.game.BaseGameInfo
import org.json.JSONObject
import java.io.Serializable

/**
 * A mission race's tasks: {"activity_id", "game": {a game}, "current_count", "total_count",
 * "cash_reward": {"title", "desc"} (optional), "task_list": [task, ...]}. Null without a game.
 */
class MissionTaskContainerInfo : Serializable {
    var raceId = 0
    var currentCount = 0
    var totalCount = 0
    var cashReward: CashReward? = null
    var appInfo = BaseGameInfo()
    var taskList = ArrayList<MissionTaskInfo>()

    class CashReward(val title: String, val desc: String) : Serializable

    companion object {
        @JvmStatic
        fun parseFromJson(json: JSONObject): MissionTaskContainerInfo? {
            val game = json.optJSONObject("game") ?: return null
            val info = MissionTaskContainerInfo()
            info.appInfo = BaseCardInfoParser.fillGame(BaseGameInfo(), game)
            info.raceId = json.optInt("activity_id")
            info.currentCount = json.optInt("current_count")
            info.totalCount = json.optInt("total_count")
            // Without a cash_reward object the field stays null; an object missing title or desc
            // gives empty strings.
            json.optJSONObject("cash_reward")?.let {
                info.cashReward = CashReward(it.optString("title"), it.optString("desc"))
            }
            val tasks = json.optJSONArray("task_list")
            // A missing task_list counts as length 0, so the loop runs zero times and tasks!! is
            // reached only when the array exists.
            for (i in 0 until (tasks?.length() ?: 0)) {
                info.taskList.add(MissionTaskInfo.parseFromJson(tasks!!.getJSONObject(i)))
            }
            return info
        }
    }
}
