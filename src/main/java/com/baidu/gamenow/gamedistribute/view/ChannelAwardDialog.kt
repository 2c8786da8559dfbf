/*
 * An animated incentive dialog that shows a coin amount and offers a mall button, a raffle button
 * and a close button. Intent extras give the amount, defaulting to 1000, and a show count. The
 * show count picks the title text and the page name under which the show and click statistics are
 * reported. The mall and raffle buttons each route through PageRouter, log a click with their own
 * clickType, then finish; close only finishes.
 */
package com.baidu.gamenow.gamedistribute.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.baidu.gamenow.dialog.OperateAnimationDialog
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.action.ActionInfoParser
import com.baidu.gamenow.service.config2.AppPreferences
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import org.json.JSONException
import org.json.JSONObject

/**
 * 渠道用户激励弹框
 */
class ChannelAwardDialog: OperateAnimationDialog(){

    /**
     * Filled from the intent in onCreate and reused in the title, in the statistics and in both
     * click handlers.
     */
    var coinNum: Long = 0 // 奖励豆子数量

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_operate_award_dialog_layout)
        coinNum = intent.getLongExtra("key_award_pea_num", 1000)
        val showTimes = intent.getIntExtra("key_award_dialog_show_times", 1)
        // A show count of 1 or 2 sets the title, logs a show event and yields the page name. Any
        // other value leaves the layout's title, logs nothing, and later clicks are reported with
        // an empty page name.
        val pageName = when (showTimes) {
            1 -> {
                findViewById<TextView>(R.id.dialog_title)?.text =
                        getString(R.string.channel_award_title, coinNum)
                showStatistic(coinNum.toString(), "taskGuidMsg")
                "taskGuidMsg"
            }

            2 -> {
                findViewById<TextView>(R.id.dialog_title)?.text =
                        getString(R.string.channel_award_cur_asset, coinNum)
                showStatistic(coinNum.toString(), "taskGuid2Msg")
                "taskGuid2Msg"
            }

            else -> ""
        }
        // 游戏商城按钮
        findViewById<TextView>(R.id.mall_btn)?.setOnClickListener {
            // Builds a route to home_page whose data string is the JSON text {"page_type":"mall"}.
            val redirectInfo = ActionInfo()
            redirectInfo.setPath("home_page")
            redirectInfo.setData(JSONObject().apply {
                put("page_type", "mall")
            }.toString())
            PageRouter.route(this, redirectInfo)
            clickStatistic(coinNum.toString(), pageName, "46")
            finish()
        }
        // 拿好礼按钮
        findViewById<TextView>(R.id.raffle_btn)?.setOnClickListener {
            // The stored setting should be JSON object text; otherwise it yields no redirect.
            val chairRedirectInfo = try {
                val data = JSONObject(AppPreferences.getConfigSp().getString("raffle_redirect", ""))
                ActionInfoParser.parseFromJson(data)
            } catch (e: JSONException) {
                null
            }
            // When parsing failed, navigation is skipped, but the click statistic and finish()
            // below still run.
            chairRedirectInfo?.let {
                PageRouter.route(this, chairRedirectInfo)
            }
            clickStatistic(coinNum.toString(), pageName, "26")
            finish()
        }
        findViewById<ImageView>(R.id.close_btn)?.setOnClickListener {
            finish()
        }
        // This runs last, so the background and content views are already inflated and their
        // listeners set before the animation starts.
        super.playEnterAnimation(findViewById(R.id.bg_view), findViewById(R.id.content_view), null)
    }

    /**
     * The show payload holds an empty id, pos and logid at the top level. The coin total, as a
     * string, and the current sid from UBCStatisticsManager sit in a nested ext object.
     */
    private fun showStatistic(coinNum: String, page: String) {
        val statisticExt = JSONObject().apply {
            put("id", "")
            put("ext", JSONObject().apply {
                put("coinTotal", coinNum)
                put("logid", "")
                put("sid", UBCStatisticsManager.INSTANCE.sid)
            })
            put("pos", "")
        }
        UBCStatisticsManager.INSTANCE.onShowEvent(page, "", statisticExt, this)
    }

    /**
     * Same payload shape as showStatistic, plus clickType inside ext; the buttons pass 46 for the
     * mall and 26 for the raffle.
     */
    private fun clickStatistic(coinNum: String, page: String, clickType: String) {
        val statisticExt = JSONObject().apply {
            put("id", "")
            put("ext", JSONObject().apply {
                put("coinTotal", coinNum)
                put("logid", "")
                put("sid", UBCStatisticsManager.INSTANCE.sid)
                put("clickType", clickType)
            })
            put("pos", "")
        }
        UBCStatisticsManager.INSTANCE.onClickEvent(page, "", statisticExt, this)
    }
}
