/*
 * Extends the common list container to log a show event for race ranking items and to use a custom
 * empty view. After a successful request with flag 1, each leading RankItemInfo becomes one id
 * entry. The entries go to UBCStatisticsManager as a single event for the my-race page.
 */
package com.baidu.gamenow.personalcenter.container

import android.content.Context
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.android.cf.loading.LoadingTrigger
import com.baidu.gamenow.personalcenter.json.RankItemInfo
import com.baidu.gamenow.personalcenter.view.EmptyViewWidget
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import org.json.JSONArray
import org.json.JSONObject

class RaceRankListContainer : BaseCommonListContainer() {
    override fun onRequestSuccess(flag: Int, data: ArrayList<CommonItemInfo>, responseCode: Int) {
        super.onRequestSuccess(flag, data, responseCode)
        // 记录展示事件
        if (flag == 1) {
            var actionType = "2"
            var logid = ""
            val idList = JSONArray()
            for (idx in data.indices) {
                // The loop stops at the first item that is not a RankItemInfo, so later items are
                // skipped and idList indexes have no gaps.
                val raceRankInfo = data[idx].itemData as? RankItemInfo ?: break
                // 按条目状态换算统计类型
                actionType = when(raceRankInfo.taskStatus) {
                    3 -> "3"
                    4 -> "2"
                    5 -> "4"
                    else -> ""
                }
                logid = raceRankInfo.logId
                // Each entry is raceId_actionType_gameId_taskId; for example, raceId 7, status 5,
                // gameId 12 and taskId 9 give "7_4_12_9".
                idList.put(idx, "${raceRankInfo.raceId}_${actionType}_${raceRankInfo.gameId}_${raceRankInfo.taskId}")
            }
            val jsonParms = JSONObject()

            // logid and actType come from the last item processed; with no items, they stay "" and
            // "2".
            jsonParms.put("logid", logid)
            jsonParms.put("sid", UBCStatisticsManager.INSTANCE.sid)
            jsonParms.put("actType", actionType)
            jsonParms.put("id_list", idList)
            //我参与的赛事页
            UBCStatisticsManager.INSTANCE.onShowEvent("myRacePage", "", jsonParms, null)
        }
    }

    override fun customLoadingView(context: Context?): LoadingTrigger {
        // The superclass widget must be a DefaultLoadingAndFailWidget, or this cast throws.
        return (super.customLoadingView(context) as DefaultLoadingAndFailWidget).apply {
            //设置空视图
            //重置空提示
            setEmptyViewWidget(EmptyViewWidget(this))
        }
    }
}
