/*
 * Shows a race rule banner with an optional rule button and sends a statistics event when that
 * button is clicked. onCreateView inflates and keeps the root view, and onInitData later reads
 * that view to load the banner image and wire the button. setDependency finds the
 * RaceGroupContainer among the sibling containers, and the click handler takes its statistics data
 * from it. If no such container was found before a click, the page is still routed but no click
 * event is logged.
 */
package com.baidu.gamenow.gamedistribute.container

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.android.cf.core.Containerable
import com.baidu.gamenow.gamedistribute.GameDistributeResources
import com.baidu.gamenow.gamedistribute.info.container.RaceRuleContainerInfo
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.container.AbsVisibilityListenableContainer
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.DisplayUtils
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject

/**
 * 赛事规则容器
 */
class RaceRuleContainer : AbsVisibilityListenableContainer() {
    private var rootView: View? = null
    /**
     * Set only by setDependency; the last RaceGroupContainer in the list wins, and it stays null
     * if none was passed.
     */
    private var raceGroupContainer: RaceGroupContainer? = null

    /**
     * 规则按钮点击打点，raceType 为 0 时按排行赛上报，否则按冲刺赛上报
     */
    private fun ubcRuleButtonClick(raceType: Int) {
        // Without a group container the method returns silently, so no event is sent.
        raceGroupContainer?.let {
            if (raceType == 0) {
                val info = it.ubcRankRaceInfo
                // A rank race with no rank info also sends nothing.
                info?.let { ubcRankInfo ->
                    val ubcJSON = JSONObject()
                    ubcJSON.put("actId", ubcRankInfo.actId.toString())
                    ubcJSON.put("actType", "2")
                    ubcJSON.put("clickType", "33")
                    ubcJSON.put("logid", ubcRankInfo.logId)
                    ubcJSON.put("sid", UBCStatisticsManager.INSTANCE.sid)
                    ubcJSON.put("coinTotal", ubcRankInfo.coinTotal.toString())

                    val ctx = JSONObject()
                    ctx.put("gameName", ubcRankInfo.gameName)
                    ctx.put("raceRank", ubcRankInfo.raceRank.toString())
                    ctx.put("raceEta", ubcRankInfo.raceEta.toString())
                    ctx.put("raceScore", ubcRankInfo.raceScore.toString())

                    ubcJSON.put("ext", ctx)

                    UBCStatisticsManager.INSTANCE.onClickEvent("racePage", "ranking", ubcJSON, null)
                }
            } else {
                // The rush branch starts from the group container's own ext object and adds
                // clickType "33" to it before sending.
                val ubcExtObject = it.getUbcThroughGameExt()
                ubcExtObject.put("clickType", "33")
                UBCStatisticsManager.INSTANCE.onClickEvent("racePage", "rush", ubcExtObject, null)
            }

        }
    }

    /**
     * Each call adds the status bar height to the button's current top margin, so calls
     * accumulate. With a 24 px bar and a 16 px margin, one call gives 40 px and a second gives 64
     * px.
     */
    private fun setTopDisplay() {
        rootView?.let {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
            val ruleButton = it.findViewById<TextView>(GameDistributeResources.Id.rule_button)
            // This cast requires rule_button's parent in the layout to be a ConstraintLayout; any
            // other parent throws ClassCastException.
            val params = ruleButton.layoutParams as ConstraintLayout.LayoutParams
            //ruleButton位于status bar下层, 所以需要加上状态栏高度做全面屏适配
            params.topMargin = statusBarHeight + params.topMargin
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?): View? {
        // With a null parent, the root element's own layout attributes are not applied.
        rootView = LayoutInflater.from(mContext).inflate(GameDistributeResources.Layout.race_rule_container, null)
        return rootView
    }

    override fun onInitData() {
        super.onInitData()
        // Throws ClassCastException if the container info holds any other data type.
        var taskInfo = mInfo.data as RaceRuleContainerInfo
        rootView?.let {
            it.findViewById<RecyclerImageView>(GameDistributeResources.Id.banner)
                .loadImage(GameDistributeResources.Drawable.game_icon_default, taskInfo.getIconUrl(), this)

            // The button is hidden here when there is no action and made visible again below when
            // there is, so the result does not depend on the XML default.
            if (taskInfo.getActionInfo() == null) {
                val ruleButton = it.findViewById<TextView>(GameDistributeResources.Id.rule_button)
                ruleButton.visibility = View.GONE
            }

            setTopDisplay()

            taskInfo.getActionInfo()?.let { actionInfo ->
                val ruleButton = it.findViewById<TextView>(GameDistributeResources.Id.rule_button)
                ruleButton.visibility = View.VISIBLE
                it.findViewById<TextView>(GameDistributeResources.Id.rule_button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // With no group container, Kotlin's nullable toString stores the text
                        // "null". The extra is written before routing so the target page can read
                        // it.
                        actionInfo.getBundle().putString("ubc_ext", raceGroupContainer?.getUbcThroughGameExt().toString())
                        PageRouter.route(context, actionInfo)
                        // The event is logged after navigation has started.
                        ubcRuleButtonClick(taskInfo.getRaceType())
                    }
                })

            }
        }
    }

    override fun setDependency(containers: MutableList<Containerable>?) {
        super.setDependency(containers)
        containers?.let {
            // A null list leaves the current group container unchanged.
            for (container in containers) {
                if (container is RaceGroupContainer) {
                    raceGroupContainer = container
                }
            }
        }
    }
}
