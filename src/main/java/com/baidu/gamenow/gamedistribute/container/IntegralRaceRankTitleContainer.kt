/*
 * Fills the header above the race ranking list with a title, a background image and a label for
 * the selected period. The first entry in the period list counts as the current week; other
 * periods show a start-end date range. With more than one period, tapping the label records a
 * click statistic and opens a picker. Choosing a different period updates the stored info and the
 * label, then broadcasts the period-changed event that the list container reloads on. The race
 * group container supplied through setDependency provides the values for the click statistic.
 */
package com.baidu.gamenow.gamedistribute.container

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.android.cf.core.Containerable
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.info.card.PeriodicalInfo
import com.baidu.gamenow.gamedistribute.info.container.IntegralRaceRankTitleContainerInfo
import com.baidu.gamenow.gamedistribute.view.IntegralRacePeriodicalSelectDialog
import com.baidu.gamenow.service.container.AbsVisibilityListenableContainer
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject

class IntegralRaceRankTitleContainer : AbsVisibilityListenableContainer() {

    private var rootView: View? = null
    /**
     * This holds the same object as the container info, so it is the source the period lookups
     * read from.
     */
    private var data: IntegralRaceRankTitleContainerInfo? = null
    /**
     * The value is null until setDependency finds a race group container, and while it stays null,
     * clicks record no statistic.
     */
    private var raceGroupContainer: RaceGroupContainer? = null

    override fun onCreateView(bundle: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.integral_race_rank_title_container, null)
        return rootView
    }

    override fun onInitData() {
        super.onInitData()
        val titleInfo = mInfo.data as IntegralRaceRankTitleContainerInfo
        data = titleInfo
        rootView?.let {
            val rankTitle = it.findViewById<TextView>(R.id.rank_title)
            rankTitle.text = titleInfo.title
            it.findViewById<RecyclerImageView>(R.id.iv_top_bg).setResource(R.drawable.integral_race_list_title_icon, this)
            // The label is filled before any click handling is attached, so it is correct even
            // when only one period exists.
            updateRankType(titleInfo.currentPeriodicalId)
            // With one period or none, the label stays a plain, non-clickable label.
            if (titleInfo.periodicals.size > 1) {
                val rankType = it.findViewById<TextView>(R.id.rank_type)
                rankType.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        ubcRankTypeClick()
                        val dialog = IntegralRacePeriodicalSelectDialog(activity as Context, titleInfo.periodicals)
                        dialog.setUBCRankRaceInfo(raceGroupContainer?.ubcRankRaceInfo)
                        // Picking the period that is already selected only closes the dialog, with
                        // no event and no reload.
                        dialog.onItemSelectCallback = { info: PeriodicalInfo ->
                            dialog.dismiss()
                            if (info.periodicalId != titleInfo.currentPeriodicalId) {
                                // The shared info is updated so that later picks in the same view
                                // compare against the new period.
                                titleInfo.currentPeriodicalId = info.periodicalId
                                updateRankType(info.periodicalId)
                                val bundle = Bundle()
                                bundle.putInt("key_periodical_id", info.periodicalId)
                                EventCenter.getInstance(context).sendEvent("action_integral_race_periodical_changed", bundle)
                            }
                        }
                        dialog.show()
                    }
                })
            }
        }
    }

    override fun setDependency(list: MutableList<Containerable>?) {
        super.setDependency(list)
        list?.forEach {
            // If several race group containers are in the list, the last one wins.
            if (it is RaceGroupContainer) {
                raceGroupContainer = it as RaceGroupContainer
            }
        }
    }

    // 更新期号显示
    private fun updateRankType(periodicalId: Int) {
        // The current-week check compares against the first period in the list, not against the
        // selected period.
        if (isCurrentWeekPeriodical(periodicalId)) {
            rootView?.let {
                val rankType = it.findViewById<TextView>(R.id.rank_type)
                rankType?.let {
                    it.text = "本周排行"
                }
            }
        } else {
            // If no period with this id exists, the label keeps its previous text.
            val periodicalInfo = getPeriodicalInfoById(periodicalId)
            periodicalInfo?.let {
                val startTime = CommonUtils.formatDate(it.startTime)
                val endTime = CommonUtils.formatDate(it.endTime)
                rootView?.let {
                    val rankType = it.findViewById<TextView>(R.id.rank_type)
                    rankType?.let {
                       it.text = String.format("%s-%s", startTime, endTime)
                    }
                }
            }
        }
    }

    // 是否为当前期号
    private fun isCurrentWeekPeriodical(periodicalId: Int) : Boolean {
        data?.let {
            if(it.periodicals != null) {
                if(it.periodicals.isNotEmpty() && it.periodicals[0] != null) {
                    // Only the first period is compared; an empty list means no period counts as
                    // the current week.
                    return it.periodicals[0].periodicalId == periodicalId
                }
            }
        }
        return false
    }

    // 根据期号 id 获取期号信息
    private fun getPeriodicalInfoById(periodicalId: Int) : PeriodicalInfo? {
        data?.let {
            it.periodicals.forEach {
                // Because forEach is inline, this return exits the whole method, so the first
                // period with a matching id is returned.
                if (it.periodicalId == periodicalId) return it
            }
        }
        return null
    }

    private fun ubcRankTypeClick(){
        var ubcInfo = raceGroupContainer?.ubcRankRaceInfo
        // No event is sent unless both the race group container and its statistics info are
        // present.
        ubcInfo?.let {
            val actParams = JSONObject().apply {
                put("actId", it.actId.toString())
                put("actType", "2")
                put("clickType", "32")
                put("logid",it.logId)
                put("sid", UBCStatisticsManager.INSTANCE.sid)
                put("coinTotal",it.coinTotal.toString())
            }

            val extParams = JSONObject().apply {
                put("raceRank",it.raceRank.toString())
                put("raceEta",it.raceEta.toString())
                put("raceScore",it.raceScore.toString())
            }
            // Rank, ETA and score are nested under "ext" rather than sent as top-level parameters.
            actParams.put("ext", extParams)
            // The click is reported with page "racePage" and the same "ranking" name the list
            // container uses as its page name.
            UBCStatisticsManager.INSTANCE.onClickEvent("racePage", "ranking", actParams, null)
        }
    }
}
