/*
 * Turns a task module JSON object into a group of list items: parsed tasks are sorted, an optional
 * title item goes first, then one item per task whose card type follows its task type. The title
 * item learns whether any task can be rewarded, the last task item is marked unfolded, and all
 * tasks are handed to MallTaskManager. Later, handleGroupData splices these items into the page
 * list in place of the single group item.
 */
package com.baidu.gamenow.tasks.mall

import com.baidu.android.cf.containers.GroupDataInterface
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.container.TaskCardIds
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager
import com.baidu.searchbox.common.runtime.AppRuntime
import org.json.JSONObject

class MallTaskCardInfo : BaseCardInfo(), GroupDataInterface {
    /**
     * Assigning a list sorts that same list in place before storing it, so the caller's list is
     * reordered too, by MallTaskInfo's own ordering.
     */
    var taskList = arrayListOf<MallTaskInfo>()
        set(value) {
            value.sort()
            field = value
        }

    var mGroupAppList = arrayListOf<CommonItemInfo>()
    /**
     * 检查任务队列
     */
    fun checkMissions():Boolean {
        return taskList.size > 0
    }

    companion object {
        @JvmStatic
        fun parseFromJson(jsonObject: JSONObject): MallTaskCardInfo? {
            // Returns null when TaskListParser yields null for module_data; common card fields are
            // filled only after that.
            val taskCardInfo = TaskListParser.parseFromJson(jsonObject.optJSONObject("module_data")) ?: return null
            BaseCardInfoParser.fillFromJson(taskCardInfo, jsonObject)
            // Becomes true if any task reports it can be rewarded, once its local state has been
            // refreshed below.
            var canReward = false
                // Only these two module types get a title item; both share the card's task list
                // reference and differ only in card id and title string.
                if (taskCardInfo.moduleType == TaskCardIds.INSTANCE.awardSingleImageCardId) {
                    val titleCardInfo = CommonItemInfo(TaskCardIds.INSTANCE.mallAwardTitleCardId)
                    val mallTaskTitleCardInfo = MallTaskTitleCardInfo()
                    mallTaskTitleCardInfo.taskList = taskCardInfo.taskList
                    mallTaskTitleCardInfo.groupTitle = taskCardInfo.title
                    mallTaskTitleCardInfo.moduleType = taskCardInfo.moduleType
                    mallTaskTitleCardInfo.title = AppRuntime.getAppContext().getString(R.string.daily_task_title)
                    titleCardInfo.itemData = mallTaskTitleCardInfo
                    taskCardInfo.mGroupAppList.add(titleCardInfo)
                } else if (taskCardInfo.moduleType == TaskCardIds.INSTANCE.defaultTaskCardId) {

                    val titleCardInfo = CommonItemInfo(TaskCardIds.INSTANCE.mallPageTabCardId)
                    val mallTaskTitleCardInfo = MallTaskTitleCardInfo()
                    mallTaskTitleCardInfo.taskList = taskCardInfo.taskList
                    mallTaskTitleCardInfo.groupTitle = taskCardInfo.title
                    mallTaskTitleCardInfo.moduleType = taskCardInfo.moduleType
                    mallTaskTitleCardInfo.title = AppRuntime.getAppContext().getString(R.string.new_user_task_title)
                    titleCardInfo.itemData = mallTaskTitleCardInfo
                    taskCardInfo.mGroupAppList.add(titleCardInfo)
                }

                val taskListSize = taskCardInfo.taskList.size
                for (i in 0 until taskListSize) {
                    val mallItemInfo = taskCardInfo.taskList[i]
                    mallItemInfo.cardId = taskCardInfo.cardId
                    mallItemInfo.pos = i
                    mallItemInfo.title = taskCardInfo.title
                    // 根据任务类型选择卡片样式
                    val cardId = when (mallItemInfo.taskType) {
                        1 -> TaskCardIds.INSTANCE.exchangeCashTaskCardId
                        2 -> TaskCardIds.INSTANCE.hGameRaceTaskCardId
                        4 -> TaskCardIds.INSTANCE.mallTaskTitleCardId
                        5 -> TaskCardIds.INSTANCE.treasureMarqueeCardId
                        6 -> TaskCardIds.INSTANCE.notificationGrantCardId
                        7 -> TaskCardIds.INSTANCE.mallCoinCardId
                        17,
                        18 -> TaskCardIds.INSTANCE.newUserCashTaskCardId
                        10 -> TaskCardIds.INSTANCE.exchangeCashTaskCardId
                        //默认
                        else -> TaskCardIds.INSTANCE.commonTaskCardId
                    }
                    // Local state must be applied before isCanReward is read, so the flag reflects
                    // it.
                    mallItemInfo.updateTaskFromLocal()
                    if (mallItemInfo.isCanReward) {
                        canReward = true
                    }
                    val cardInfo = CommonItemInfo(cardId)
                    cardInfo.itemData = mallItemInfo
                    taskCardInfo.mGroupAppList.add(cardInfo)
                }
                // 处理标题卡片的可领奖状态
                val titleCardInfo = taskCardInfo.mGroupAppList[0].itemData as MallTaskTitleCardInfo
                titleCardInfo.canReward = canReward
                // 处理末位数据
                val taskInfo = taskCardInfo.mGroupAppList[taskCardInfo.mGroupAppList.size - 1].itemData as MallTaskInfo
                taskInfo.isTaskUnfold = true
            MallTaskManager.companion.getInstance().addTasks(taskCardInfo.taskList)
            return taskCardInfo
        }
    }

    /**
     * Replaces the group item with its expanded entries at the same position; e.g. [A, G, B] with
     * entries [T, t1] becomes [A, T, t1, G, B] after addAll, then [A, T, t1, B] once G is removed.
     */
    override fun handleGroupData(list: MutableList<CommonItemInfo>?, groupItemInfo: CommonItemInfo?) {
        if(list != null && groupItemInfo != null) {
            val groupData = groupItemInfo.itemData
            if(groupData is MallTaskCardInfo) {
                list.addAll(list.indexOf(groupItemInfo), groupData.mGroupAppList)
                list.remove(groupItemInfo)
            }
        }
    }

}
