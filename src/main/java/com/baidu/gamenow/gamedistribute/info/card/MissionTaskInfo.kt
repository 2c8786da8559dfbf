package com.baidu.gamenow.gamedistribute.info.card

import org.json.JSONObject
import java.io.Serializable

/**
 * One task of a mission race: {"task_id", "title", "desc", "coins", "status" (0 unfinished,
 * 1 reward ready, 2 received), "card_type" (1 cash reward task), "pass_state", "count_down_time" (s)}.
 * The list sets the statuses of the tasks before and after it, which colour the dashes between them.
 */
class MissionTaskInfo : Serializable {
    var taskId = 0
    var title: String? = null
    var desc: String? = null
    var coins = 0
    var state = 0
    var cardType = 0
    var passState = 0
    var countDownTime = 0L
    var appId: String? = null
    var preStatus = 0
    var nextStatus = 0

    var status: Int
        get() = state
        set(value) {
            state = value
        }
    val upDashState: Int
        get() = preStatus
    val downDashState: Int
        get() = nextStatus
    val taskTitle: String?
        get() = title
    val taskDesc: String?
        get() = desc

    companion object {
        @JvmStatic
        fun parseFromJson(json: JSONObject): MissionTaskInfo {
            val info = MissionTaskInfo()
            info.taskId = json.optInt("task_id")
            info.title = json.optString("title")
            info.desc = json.optString("desc")
            info.coins = json.optInt("coins")
            info.state = json.optInt("status")
            info.cardType = json.optInt("card_type")
            info.passState = json.optInt("pass_state")
            info.countDownTime = json.optLong("count_down_time")
            return info
        }
    }
}
