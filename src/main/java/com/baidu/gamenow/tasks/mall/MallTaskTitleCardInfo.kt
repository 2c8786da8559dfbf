package com.baidu.gamenow.tasks.mall

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser
import org.json.JSONObject

/**
 * The title row of a task group: its title, the group's title and tasks, and whether any of them
 * can be rewarded.
 */
class MallTaskTitleCardInfo : BaseCardInfo() {
    var taskList = arrayListOf<MallTaskInfo>()
    var groupTitle = ""
    var canReward = false

    companion object {
        @JvmStatic
        fun parseFromJson(jsonObject: JSONObject): MallTaskTitleCardInfo {
            val info = MallTaskTitleCardInfo()
            BaseCardInfoParser.fillFromJson(info, jsonObject)
            info.groupTitle = info.title
            return info
        }
    }
}
