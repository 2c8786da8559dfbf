/*
 * A race-reward guide dialog that overrides the content view and the two button callbacks of
 * BaseOperateDialogActivity. onCreate reads a serialized RaceRewardGuideInfo from the intent
 * extras. Without it the activity finishes at once; with it, a show event is logged under
 * raceCouponMsg and initView runs. The info fills three text lines with the game name, rank and
 * coin count. Each button override logs a click with a distinct clickType, and the close callback
 * also opens the race reward page.
 */
package com.baidu.gamenow.gamedistribute.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.info.card.RaceRewardGuideInfo
import com.baidu.gamenow.rewardadvertisement.BaseOperateDialogActivity
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.searchbox.common.runtime.AppContextProvider
import org.json.JSONObject

class RaceRewardGuideDialog : BaseOperateDialogActivity() {

    /**
     * Set only in onCreate. Every later use is guarded by let or sits in the non-null branch.
     */
    private var guideInfo: RaceRewardGuideInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // The safe cast yields null for a missing extra or one of another type, which leads to
        // finish() instead of a crash.
        guideInfo = bundle?.getSerializable("rewardGuideInfo") as? RaceRewardGuideInfo
        if (guideInfo == null) {
            finish()
        } else {
            // actType 2, logid, sid and coinTotal go at the top level, while the game name and
            // rank go in a nested ext object; numbers are sent as strings.
            val json = JSONObject()
            json.put("actType","2")
            json.put("logid", guideInfo!!.logId)
            json.put("sid", UBCStatisticsManager.INSTANCE.sid)
            json.put("coinTotal",guideInfo!!.coinTotal.toString())
            val ext = JSONObject()
            ext.put("gameName",guideInfo!!.gameName)
            ext.put("raceRank", guideInfo!!.raceRank.toString())
            json.put("ext", ext)
            UBCStatisticsManager.INSTANCE.onShowEvent("raceCouponMsg", null, json, this)
            initView()
        }
    }

    override fun customContentView(): View {
        val contentView = LayoutInflater.from(this).inflate(R.layout.race_reward_content_view, null)
        // When guideInfo is null, the inflated layout is returned with its texts unfilled.
        guideInfo?.let {
            // 赛事名称
            val raceGameTV = contentView.findViewById<TextView>(R.id.race_game)
            raceGameTV.text = resources.getString(R.string.race_reward_guide_content_title, it.gameName)
            // 中奖名次
            val raceOrderTV = contentView.findViewById<TextView>(R.id.race_order)
            raceOrderTV.text = resources.getString(R.string.race_reward_guide_race_order, it.raceRank)
            // 奖励豆子数
            val rewardText = resources.getString(R.string.race_reward_guide_race_reward, it.coinTotal)
            val str = SpannableStringBuilder(rewardText)
            val beanSpan = ImageSpan(AppContextProvider.getAppContext(), R.drawable.game_bean_icon)
            // The bean image replaces the last character of the formatted reward text. For
            // example, with a text of length 12 the span covers index 11 to 12.
            str.setSpan(beanSpan, rewardText.length - 1, rewardText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val raceRewardTV = contentView.findViewById<TextView>(R.id.race_reward)
            raceRewardTV.text = str
        }

        return contentView
    }

    /**
     * This opens race_reward_page with an empty bundle before logging clickType 9, and finish()
     * runs even when there is no info.
     */
    override fun closeBtnClick() {
        guideInfo?.let {
            val bundle = Bundle()
            PageRouter.open(this@RaceRewardGuideDialog,"race_reward_page",bundle)
            val json = JSONObject()
            json.put("actType","2")
            json.put("clickType", "9")
            json.put("logid", it.logId)
            json.put("sid", UBCStatisticsManager.INSTANCE.sid)
            json.put("coinTotal",it.coinTotal.toString())
            val ext = JSONObject()
            ext.put("gameName",it.gameName)
            ext.put("raceRank", it.raceRank.toString())
            json.put("ext", ext)
            UBCStatisticsManager.INSTANCE.onClickEvent("raceCouponMsg", null, json, this)
        }
        finish()
    }

    /**
     * The base behaviour runs first. This override then only logs clickType 10 and neither
     * navigates nor finishes itself.
     */
    override fun secbtnClick() {
        super.secbtnClick()
        guideInfo?.let {
            val json = JSONObject()
            json.put("actType","2")
            json.put("clickType", "10")
            json.put("logid", it.logId)
            json.put("sid", UBCStatisticsManager.INSTANCE.sid)
            json.put("coinTotal",it.coinTotal.toString())
            val ext = JSONObject()
            ext.put("gameName",it.gameName)
            ext.put("raceRank", it.raceRank.toString())
            json.put("ext", ext)
            UBCStatisticsManager.INSTANCE.onClickEvent("raceCouponMsg", null, json, this)
        }
    }
}
