/*
 * Shows a full-width, bottom-aligned dialog that lists ranking periods as tappable rows, passes
 * the chosen period to a callback, and reports statistics. onCreate sets the layout, builds the
 * rows in initData, and then logs a show event. Tapping a row logs a click with clickType 9, and
 * cancelling logs clickType 10 with the whole list. Every statistics call is skipped while
 * ubcRankRaceInfo is null, so setUBCRankRaceInfo has to be called before the dialog is shown for
 * the show event to be sent.
 */
package com.baidu.gamenow.gamedistribute.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.gamedistribute.GameDistributeResources
import com.baidu.gamenow.gamedistribute.info.card.PeriodicalInfo
import com.baidu.gamenow.service.config2.DensityUtils
import com.baidu.gamenow.service.race.UBCRankRaceInfo
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import org.json.JSONObject

/**
 * The order of dataList matters: the entry at index 0 is labelled as this week's ranking, and its
 * dates are not shown in its row.
 */
class IntegralRacePeriodicalSelectDialog(context: Context, private val dataList: ArrayList<PeriodicalInfo>) : Dialog(context, GameDistributeResources.style.GameDialogStyle) {
    /**
     * Read at the moment of each tap. Tapping a row does not dismiss the dialog itself, so closing
     * it is left to the caller.
     */
    var onItemSelectCallback: ((info: PeriodicalInfo)->Unit)? = null


    private fun initData(){
        // An empty list dismisses the dialog from within onCreate, before any row is added.
        if(dataList.size <= 0){
            dismiss()
            return
        }

        // For more than six periods, the scroll area is capped at six rows of 44dp (264dp) and the
        // rest scrolls. The cast requires the ScrollView's parent to be a FrameLayout.
        if(dataList.size > 6){
            val scrollView = findViewById<ScrollView>(GameDistributeResources.Id.scrollview)
            (scrollView.layoutParams as FrameLayout.LayoutParams).height = DensityUtils.dpToPx(44f * 6f).toInt()
        }

        for(index in 0 until dataList.size)
        {
            val curData = dataList[index]
            // Inflating with a null parent means the item root's layout_ attributes are not
            // applied.
            val itemView = LayoutInflater.from(context).inflate(GameDistributeResources.Layout2.item_integral_race_periodical_select, null)
            if(index == 0){
                itemView.findViewById<TextView>(GameDistributeResources.Id.tv_periodical).text = "本周排行"
            }else{
                // Other rows show the start and end dates, each passed through
                // CommonUtils.formatDate and joined with a hyphen.
                itemView.findViewById<TextView>(GameDistributeResources.Id.tv_periodical).text = String.format("%s-%s",
                        CommonUtils.formatDate(curData.startTime),
                        CommonUtils.formatDate(curData.endTime))
            }

            // curData is captured per iteration, so each row reports and returns its own period.
            itemView.setOnClickListener {
                ubcRankRaceInfo?.let {
                    val args = JSONObject().apply {
                        put("actId", it.actId.toString())
                        put("actType", "2")
                        put("logid", it.logId)
                        put("clickType", "9")
                        put("sid", UBCStatisticsManager.INSTANCE.sid)
                        put("id_list", String.format("%s-%s",
                                CommonUtils.formatDate(curData.startTime),
                                CommonUtils.formatDate(curData.endTime)))
                    }

                    UBCStatisticsManager.INSTANCE.onClickEvent("racePassMsg", "ranking", args, null)
                }

                onItemSelectCallback?.invoke(curData)
            }

            findViewById<LinearLayout>(GameDistributeResources.Id.periodical_list).addView(itemView)
        }
    }

    /**
     * Read lazily at show, click and cancel time rather than copied at construction.
     */
    private var ubcRankRaceInfo: UBCRankRaceInfo? = null
    fun setUBCRankRaceInfo(rankRaceInfo: UBCRankRaceInfo?) {
        this.ubcRankRaceInfo = rankRaceInfo
    }

    /**
     * super.cancel runs first, and the cancel event then lists every period, not just a selected
     * one.
     */
    override fun cancel() {
        super.cancel()
        ubcRankRaceInfo?.let {
            val args = JSONObject().apply {
                put("actId", it.actId.toString())
                put("actType", "2")
                put("logid", it.logId)
                put("sid", UBCStatisticsManager.INSTANCE.sid)
                put("clickType", "10")
                val stringBuffer = StringBuffer()
                stringBuffer.append("[")
                dataList.forEach { curData ->
                    val periodicalStr = String.format("%s-%s",
                            CommonUtils.formatDate(curData.startTime),
                            CommonUtils.formatDate(curData.endTime))
                    stringBuffer.append(periodicalStr).append(",")
                }

                // This drops the trailing comma. For periods A and B, "[A,B," becomes "[A,B", and
                // appending "]" gives "[A,B]".
                var allPeriodicalStr = stringBuffer.toString().substring(0, stringBuffer.length - 1)
                allPeriodicalStr += "]"
                put("id_list", allPeriodicalStr)
            }

            UBCStatisticsManager.INSTANCE.onClickEvent("racePassMsg", "ranking", args, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initData, because initData looks up the scroll view
        // and list container by id.
        setContentView(GameDistributeResources.Layout2.dialog_integral_race_periodical_select)
        setCancelable(true)
        val windowParams = window?.attributes
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams?.horizontalMargin = 0f
        window?.attributes = windowParams
        window?.setGravity(Gravity.BOTTOM)

        initData()

        // The show event uses the same id_list format as the cancel event but has no clickType.
        ubcRankRaceInfo?.let {
            val args = JSONObject().apply {
                put("actId", it.actId.toString())
                put("actType", "2")
                put("logid", it.logId)
                put("sid", UBCStatisticsManager.INSTANCE.sid)
                val stringBuffer = StringBuffer()
                stringBuffer.append("[")
                dataList.forEach { curData ->
                    val periodicalStr = String.format("%s-%s",
                            CommonUtils.formatDate(curData.startTime),
                            CommonUtils.formatDate(curData.endTime))
                    stringBuffer.append(periodicalStr).append(",")
                }

                var allPeriodicalStr = stringBuffer.toString().substring(0, stringBuffer.length - 1)
                allPeriodicalStr += "]"
                put("id_list", allPeriodicalStr)
            }

            UBCStatisticsManager.INSTANCE.onShowEvent("racePassMsg", "ranking", args, null)
        }
    }
}
