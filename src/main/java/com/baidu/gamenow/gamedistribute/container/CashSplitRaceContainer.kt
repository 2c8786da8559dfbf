/*
 * Shows a cash-split race page with a title bar that restyles on scroll, race and game details, a
 * draw countdown, today and week medal counts, a five-slot top-medal row, reward tiers and a start
 * button. onCreateView inflates the layout into rootView. onInitData then takes the
 * CashSplitContainerInfo, binds it to the views and registers event-center handlers, which
 * onDestroyView unregisters. That info object is the shared state: race-finish events and video-ad
 * rewards change its counts in place, and refreshMedals redraws from it. The video-ad path runs
 * from a confirm dialog through RewardAdManager listener callbacks to an award request, and
 * clicks, shows and ad stages are logged to UBCStatisticsManager.
 */
package com.baidu.gamenow.gamedistribute.container

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.base.utils.getPercentString
import com.baidu.gamenow.util.CommonUtils.safelyShowToast
import com.baidu.gamenow.dialog.CommonDialog
import com.baidu.gamenow.dialog.DialogManager
import com.baidu.gamenow.dialog.GameDialogClickListener
import com.baidu.gamenow.dialog.GameToast
import com.baidu.gamenow.event.GameLifecycleEvent
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.cashsplit.PermissionResultParser
import com.baidu.gamenow.gamedistribute.classify2.CashSplitContainerInfo
import com.baidu.gamenow.gamedistribute.view.CountDownLayout
import com.baidu.gamenow.gamedistribute.view.MedalCashAdapter
import com.baidu.gamenow.gamedistribute.view.MedalItemDecoration
import com.baidu.gamenow.gamedistribute.view.ScrollHorizontalRecyclerView
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.config.ServiceModuleUrl
import com.baidu.gamenow.service.container.AbsVisibilityListenableContainer
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.service.reward.RewardAdManager
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.service.swan.GameSwanManager
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.DensityUtils
import com.baidu.gamenow.service.config2.GameType
import com.baidu.gamenow.service.config2.GameUtils
import com.baidu.gamenow.service.config2.getRaceGameScheme
import com.baidu.gamenow.service.config2.isVeloceGameInRace
import com.baidu.gamenow.ui.view.DisplayUtils
import com.baidu.gamenow.ui.view.HtmlImageGetter
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject

/**
 * The container lifecycle drives it: onCreateView, then onInitData, then focus changes, then
 * onDestroyView.
 */
class CashSplitRaceContainer : AbsVisibilityListenableContainer() {
    /**
     * Set in onCreateView. Every view lookup goes through it and silently does nothing while it is
     * null.
     */
    private var rootView: View? = null
    /**
     * Created in bindViewData over the reward tiers. refreshMedals passes the current week count
     * to it and redraws it.
     */
    private var medalCashAdapter: MedalCashAdapter? = null
    /**
     * True from a confirm click that starts an ad load until the ad starts playing or fails.
     * onGetFocus and onLostFocus use it to show or hide the loading toast.
     */
    private var onLoadingVideoAd: Boolean = false
    /**
     * Created lazily by showAdLoadingTips and reused afterwards.
     */
    private var adLoadingToast: GameToast? = null
    /**
     * Set in onInitData only when the container data is a CashSplitContainerInfo. The event
     * handler, the award request and all redraws read and mutate this one object.
     */
    private var containerInfo: CashSplitContainerInfo? = null

    /**
     * Handles three event ids. onInitData registers the first two, but VELOCE_GAME_RACE_QUIT is
     * registered only after a start click opens the match page for a veloce game.
     */
    private val eventHandler: IEventHandler = object : IEventHandler {
        override fun handleEvent(eventId: String, bundle: Bundle) {
            when (eventId) {
                "action_cash_split_race_finish" -> {
                    containerInfo?.let {
                        val actId = bundle.getString("key_race_id", "")
                        val medalNum = bundle.getInt("key_medal_num", 0)

                        // Counts only a positive gain for this same race. An empty id, a zero or
                        // negative count, or another race id is ignored. Example: today 2, week 7
                        // and a gain of 3 give today 5 and week 10.
                        if (actId.isNotEmpty()
                                && medalNum > 0
                                && actId == it.actId) {
                            //update data
                            it.todayMedal += medalNum
                            it.weekMedal += medalNum

                            //update top medals
                            updateTopMedals(medalNum, it.topMedals)

                            refreshMedals(it)
                        }
                    }
                }
                "GAME_FOREGROUND_EVENT" -> {
                    if (bundle != null) {
                        // Wraps the bundle as a GameLifecycleEvent and acts only when its resource
                        // key equals this race's game.
                        val fEvent = GameLifecycleEvent(bundle)
                        val targetApp = fEvent.getResourceKey()
                        if (targetApp == containerInfo?.gameInfo?.getResourceKey()) {
                            // Status 1 sets the continue text and status 4 sets the start text.
                            // Any other status leaves the button as it is.
                            when (fEvent.getStatus()) {
                                1 -> {
                                    rootView?.apply {
                                        findViewById<TextView>(R.id.start_btn).text =this@CashSplitRaceContainer.context.resources.getString(R.string.cash_race_continue)
                                    }
                                }
                                4 -> {
                                    rootView?.apply {
                                        findViewById<TextView>(R.id.start_btn).text =this@CashSplitRaceContainer.context.resources.getString(R.string.cash_race_start)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                "VELOCE_GAME_RACE_QUIT" -> {
                    bundle?.let {
                        // The event's package_name is compared with the game's resource key.
                        // refreshStartButton then recomputes the text from whether the game is
                        // still live.
                        val targetApp = it.getString("package_name", "")
                        if (targetApp == containerInfo?.gameInfo?.getResourceKey()) {
                            refreshStartButton()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one of two title-bar styles by whether the scroll view can still scroll up, that is,
     * whether it has left the top. Checking tv_title visibility first makes each branch restyle
     * only on a change, not on every scroll tick.
     */
    private val onScrollChangeListener = ViewTreeObserver.OnScrollChangedListener {
        rootView?.apply {
            if (findViewById<ScrollView>(R.id.scrollview).canScrollVertically(-1)) {
                //已向下滚动，显示白色标题栏
                if (findViewById<TextView>(R.id.tv_title).visibility != View.VISIBLE) {
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.title_layout).setBackgroundColor(Color.WHITE)
                    findViewById<TextView>(R.id.rule_button).setTextColor(this@CashSplitRaceContainer.context.resources.getColor(R.color.color_666))
                    // In the scrolled style, the rule icon is tinted color_666 and the back icon
                    // is the plain titlebar_back drawable.
                    val ruleButtonBg = DisplayUtils.tintDrawable(this@CashSplitRaceContainer.context, this@CashSplitRaceContainer.context.resources.getDrawable(R.drawable.race_rule_button),
                            R.color.color_666)
                    findViewById<TextView>(R.id.rule_button).setCompoundDrawablesWithIntrinsicBounds(null,null,ruleButtonBg,null)
                    findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.titlebar_back)
                    AppUtils.setWhiteStatusBarColor(activity)
                }
            } else {
                //回到顶部，恢复透明标题栏
                if (findViewById<TextView>(R.id.tv_title).visibility == View.VISIBLE) {
                    findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.title_layout).setBackgroundColor(Color.TRANSPARENT)
                    findViewById<TextView>(R.id.rule_button).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.rule_button).setCompoundDrawablesWithIntrinsicBounds(null,null,
                            this@CashSplitRaceContainer.context.resources.getDrawable(R.drawable.race_rule_button),null)
                    // Back at the top, the rule icon is left untinted. The variable here holds the
                    // back icon tinted white, matching what bindViewData sets at first.
                    val ruleButtonBg = DisplayUtils.tintDrawable(this@CashSplitRaceContainer.context, this@CashSplitRaceContainer.context.resources.getDrawable(R.drawable.titlebar_back),
                            R.color.white_ffffff)
                    findViewById<ImageView>(R.id.iv_back).setImageDrawable(ruleButtonBg)
                    AppUtils.setLightStatusBarColor(activity)
                }
            }
        }
    }

    /**
     * Registered with RewardAdManager only from a confirm click until the ad flow ends. The
     * load-failure and play-failure paths clear the loading flag, hide the toast and unregister.
     */
    private val videoAdListener = object : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
            // Reached when the confirm click had to start a load. The ad is shown as soon as it
            // arrives.
            RewardAdManager.getInstance().showAd(activity)
        }

        override fun onRewardedVideoAdFailed(adError: AdError?) {
            hideAdLoadingTips()
            onLoadingVideoAd = false
            // Unregistering here means a later confirm click must register again, which it does in
            // addAdListener.
            removeAdListener()
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
            hideAdLoadingTips()
            onLoadingVideoAd = false
            // Playback start ends the loading state and is logged as adStart.
            ubcAdEvent("adStart")
        }

        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
        }

        // Closing unregisters the listener. The award request sent earlier from onReward is not
        // affected.
        override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
            removeAdListener()
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
        }

        override fun onReward(adInfo: ATAdInfo?) {
            // The grant triggers the server award request. The medal counts change only when that
            // request reports success.
            requestVideoAward()
            ubcAdEvent("adEnd")
        }

        override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
            hideAdLoadingTips()
            onLoadingVideoAd = false
            removeAdListener()
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?): View? {
        // The status bar is set up before inflating so that the page starts in its top-of-scroll
        // style.
        AppUtils.setTranslucentStatus(activity)
        AppUtils.setLightStatusBarColor(activity)
        // Inflated with no parent. The container framework attaches the returned view.
        val v = LayoutInflater.from(mContext).inflate(R.layout.race_cash_split, null)
        rootView = v
        rootView?.apply {
            // Fills the group's members in code, so refreshMedals can show or hide all the count
            // views and dividers with one visibility call.
            findViewById<Group>(R.id.group_metal_info)?.referencedIds = intArrayOf(
                    findViewById<TextView>(R.id.tv_today_medal).id,
                    findViewById<TextView>(R.id.tv_today_medal).id,
                    findViewById<TextView>(R.id.tv_today_medal_num).id,
                    findViewById<View>(R.id.divider1).id,
                    findViewById<TextView>(R.id.tv_week_medal).id,
                    findViewById<TextView>(R.id.tv_week_medal_num).id,
                    findViewById<View>(R.id.divider2).id,
                    findViewById<TextView>(R.id.tv_cash).id,
                    findViewById<TextView>(R.id.tv_cash_num).id
            )
        }
        return v
    }

    override fun onDestroyView() {
        // Undoes everything onInitData and the start click set up: the scroll listener and all
        // three event registrations.
        super.onDestroyView()
        rootView?.let {
            it.findViewById<ScrollView>(R.id.scrollview)?.apply {
                this.viewTreeObserver?.apply {
                    this.removeOnScrollChangedListener(onScrollChangeListener)
                }
            }
        }
        EventCenter.getInstance(context).unregister("action_cash_split_race_finish", eventHandler)
        EventCenter.getInstance(context).unregister("GAME_FOREGROUND_EVENT", eventHandler)
        EventCenter.getInstance(context).unregister("VELOCE_GAME_RACE_QUIT", eventHandler)
        // Cancels pending requests bound to the activity, including an award request built with
        // bindActivity.
        HttpDispatcher.getInstance().cancel(activity)
        rootView?.let {
            // The countdown is released last, after paint-affecting listeners are gone.
            it.findViewById<CountDownLayout>(R.id.countdown)?.let {
                it.release()
            }
        }
    }

    override fun onGetFocus() {
        super.onGetFocus()
        // If an ad load is still running when focus returns, the toast that onLostFocus hid is
        // shown again.
        if (onLoadingVideoAd) {
            showAdLoadingTips()
        }
        rootView?.let {
            it.findViewById<CountDownLayout>(R.id.countdown)?.let {
                // Resumes the countdown that onLostFocus paused.
                it.refresh()
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        (mInfo.getData() as? CashSplitContainerInfo)?.let {
            containerInfo = it
            rootView?.apply {
                findViewById<ScrollView>(R.id.scrollview).apply {
                    this.viewTreeObserver.apply {
                        // Added here and removed in onDestroyView.
                        this.addOnScrollChangedListener(onScrollChangeListener)
                    }
                }
                //绑定数据
                bindViewData(this)
                //预加载激励视频广告
                if (!RewardAdManager.getInstance().isReady()) {
                    RewardAdManager.getInstance().loadAd()
                }

                // Registers after binding, so an event never arrives before the views hold data.
                EventCenter.getInstance(this@CashSplitRaceContainer.context).register("action_cash_split_race_finish", eventHandler)
                EventCenter.getInstance(this@CashSplitRaceContainer.context).register("GAME_FOREGROUND_EVENT", eventHandler)
            }
        }
    }

    override fun onLostFocus() {
        super.onLostFocus()
        if (onLoadingVideoAd) {
            hideAdLoadingTips()
        }
        // When the activity is finishing, the ad listener is dropped so that late ad callbacks no
        // longer reach this container.
        if (activity.isFinishing) {
            removeAdListener()
        }
        rootView?.let {
            it.findViewById<CountDownLayout>(R.id.countdown)?.let {
                // Paused here and resumed by refresh in onGetFocus.
                it.pause()
            }
        }
    }

    /**
     * Fills every view from containerInfo. Parts that change later, such as the counts, the tiers,
     * the start button text and the video-ad button, go through refreshMedals, which it calls near
     * the end.
     */
    private fun bindViewData(view: View) {
        containerInfo?.apply {
            //设置titleLayout高度
            setTopDisplay()
            //标题
            view.findViewById<TextView>(R.id.tv_title).text = this.title
            view.findViewById<TextView>(R.id.tv_content_sub_title).text = this.subTitle
            view.findViewById<TextView>(R.id.tv_content_title).text = this.title
            //图片加载
            view.findViewById<RecyclerImageView>(R.id.iv_banner).loadImage(R.drawable.game_icon_default, this.iconUrl, null)
            //设置返回按钮图标
            val backButtonBg = DisplayUtils.tintDrawable(context, context.resources.getDrawable(R.drawable.titlebar_back), R.color.white_ffffff)
            view.findViewById<ImageView>(R.id.iv_back).setImageDrawable(backButtonBg)
            // The back button closes the whole activity.
            view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                activity.finish()
            }
            //规则按钮
            actionInfo?.let {
                // The rule button shows only when actionInfo has a non-empty path. Its click logs
                // type 33 and routes to that action.
                if (it.getPath()?.isNotEmpty() == true) {
                    view.findViewById<TextView>(R.id.rule_button).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.rule_button).setOnClickListener {
                        this.actionInfo?.let { action ->
                            ubcClick(this, "33")
                            PageRouter.route(activity, action)
                        }
                    }
                } else {
                    view.findViewById<TextView>(R.id.rule_button).visibility = View.GONE
                }
            } ?: let {
                view.findViewById<TextView>(R.id.rule_button).visibility = View.GONE
            }
            //游戏图标
            view.findViewById<VeloceProgressView>(R.id.iv_game_icon).loadImage(R.drawable.game_icon_default, gameInfo?.getIconUrl(), this@CashSplitRaceContainer)
            view.findViewById<VeloceProgressView>(R.id.iv_game_icon).setAppInfo(gameInfo)
            //游戏名称
            view.findViewById<TextView>(R.id.tv_game_name).text = gameInfo?.getAppName()
            //滚动列表
            // 设置LayoutManager
            view.findViewById<ScrollHorizontalRecyclerView>(R.id.medal_cash_list)
                    .layoutManager = LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<ScrollHorizontalRecyclerView>(R.id.medal_cash_list)
                    .addItemDecoration(MedalItemDecoration(activity))

            // The adapter holds the tier list. It learns the week count later in refreshMedals.
            val adapter = MedalCashAdapter(medals)
            medalCashAdapter = adapter
            view.findViewById<ScrollHorizontalRecyclerView>(R.id.medal_cash_list)
                    .adapter = adapter

            //通过视频广告赚勋章
            view.findViewById<TextView>(R.id.tv_video_ad).text = context.resources.getString(R.string.medal_increase_by_video, getPercentString(videoPercent))
            //比赛详情
            view.findViewById<TextView>(R.id.tv_race_desc).text = Html.fromHtml(raceDesc, HtmlImageGetter(activity, view.findViewById<TextView>(R.id.tv_race_desc)), null)
            //最高纪录
            view.findViewById<TextView>(R.id.tv_high_score_tech).text = Html.fromHtml(highScoreTech, HtmlImageGetter(activity, view.findViewById<TextView>(R.id.tv_high_score_tech)), null)
            //开始
            view.findViewById<TextView>(R.id.start_btn).setOnClickListener {
                // Logs click type 24 before choosing how to start the game.
                ubcClick(this, "24")
                //start game
                gameInfo?.let {
                    // A live swan game is resumed with the race scheme. The race id comes from
                    // PermissionResultParser.raceIdMap, or an empty string if there is none. A live
                    // veloce race is reopened as it is. Otherwise the match page opens with this
                    // race id. Other game types do nothing.
                    when(GameUtils.instance.getGameType(it.getGameType())) {
                        GameType.SWAN_GAME -> {
                            if (GameSwanManager.isSwanAlive(it.getResourceKey())) {
                                //恢复swan
                                it.setScheme(getRaceGameScheme(it.getScheme(), PermissionResultParser.raceIdMap[actId] ?: ""))
                                GameUtils.instance.openGame(it, activity, false)
                            } else {
                                //打开匹配页面
                                val bundle = Bundle()
                                // The match page receives this race id and the game's from value.
                                bundle.putString("key_race_id", this.actId)
                                bundle.putString("from", it.getFrom())
                                PageRouter.open(activity, "cash_split_match_page_path", bundle)
                            }
                        }
                        GameType.VELOCE_GAME -> {
                            if (isVeloceGameInRace(it.getResourceKey())){
                                //recover velocegame
                                GameUtils.instance.openGame(it, activity, false)
                            } else {
                                //打开匹配页面
                                val bundle = Bundle()
                                bundle.putString("key_race_id", this.actId)
                                bundle.putString("from", it.getFrom())
                                PageRouter.open(activity, "cash_split_match_page_path", bundle)
                                // Registers for VELOCE_GAME_RACE_QUIT only on this path, so the
                                // start button text is recomputed when this veloce game's race
                                // ends.
                                EventCenter.getInstance(context).register("VELOCE_GAME_RACE_QUIT", eventHandler)
                            }
                        }
                        else -> { }
                    }
                }
            }
            //开奖倒计时
            view.findViewById<CountDownLayout>(R.id.countdown).apply {
                // The countdown is keyed by the game's resource key, or an empty string without
                // game info.
                setCountDown(countdownTime, gameInfo?.getResourceKey()?:"")
                setLeftText("距离开奖")
                setTimeTextSize(12f)
                setTimeTextMargin(DensityUtils.dpToPx(18f).toInt())
                setUnitColor(context.resources.getColor(R.color.color_333))
                setTextColor(context.resources.getColor(R.color.white_ffffff))
                setTextBackgroundDrawable(R.drawable.shape_cash_split_countdown_time_bg)
            }
            // Draws the counts, tier highlight, top medals, start button and video-ad button from
            // the freshly bound data.
            refreshMedals(this)

            view.findViewById<TextView>(R.id.tv_video_ad).setOnClickListener {
                // The video-ad button acts only when at least one medal was earned today, matching
                // the enabled style chosen in changeVideoAdUI.
                if (this.todayMedal > 0) {
                    ubcClick(this, "27")
                    showVideoAdDialog()
                }
            }
            //上报展示
            ubcShow(this)
        }
    }

    /**
     * Redraws every medal-dependent view from info. It is called after binding, after a
     * race-finish event and after a successful award.
     */
    private fun refreshMedals(info: CashSplitContainerInfo) {
        rootView?.apply {
            // A zero or negative week count shows the tips layout with the first tier's text. With
            // an empty tier list, both layouts keep their current visibility.
            if (info.weekMedal <= 0) {
                //没有获取过勋章
                if (info.medals.isNotEmpty()) {
                    findViewById<Group>(R.id.group_metal_info).visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.tips_when_none).visibility = View.VISIBLE
                    val rightStr = info.medals[0].text
                    val spannableStr = SpannableStringBuilder(rightStr)
                    // The 28dp bold span covers every character but the last one. The true flag
                    // makes the size density-independent.
                    spannableStr.setSpan(AbsoluteSizeSpan(28, true), 0, rightStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStr.setSpan(StyleSpan(Typeface.BOLD), 0, rightStr.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tips_right).text = spannableStr
                }
            } else {
                findViewById<Group>(R.id.group_metal_info).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.tips_when_none).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_today_medal_num).text = info.todayMedal.toString()
                findViewById<TextView>(R.id.tv_week_medal_num).text = info.weekMedal.toString()
                info.medals.forEach {
                    // A tier matches when maxMedals is positive and the week count lies in
                    // [minMedals, maxMedals], or when maxMedals is negative and the count is at
                    // least minMedals. Example: with tiers 0–10, 11–20 and 21 with max -1, a week
                    // count of 12 matches the second tier.
                    if ((it.maxMedals > 0 && it.minMedals <= info.weekMedal && it.maxMedals >= info.weekMedal) ||
                            (it.maxMedals < 0 && info.weekMedal >= it.minMedals)) {
                        //采用上面的文案，高亮大字号
                        val spannableStr = SpannableStringBuilder(it.text)
                        spannableStr.setSpan(AbsoluteSizeSpan(20, true), 0, it.text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableStr.setSpan(StyleSpan(Typeface.BOLD), 0, it.text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        findViewById<TextView>(R.id.tv_cash_num).text = spannableStr
                        return@forEach
                    }
                }
            }

            val topMedals = info.topMedals
            // Walks the child views of top_medal_container and skips any that are not TextViews.
            // Example: with topMedals [4, 2] and five slots, the first two show 4 and 2 on
            // medal_light, and the other three are blank on medal_gray.
            val top5MetalsCount = findViewById<ConstraintLayout>(R.id.top_medal_container).childCount
            for (i in 0 until top5MetalsCount) {
                val v = this.findViewById<ConstraintLayout>(R.id.top_medal_container).getChildAt(i) as? TextView
                v?.let {
                    if (i < topMedals.size) {
                        (v as TextView).text = topMedals[i].toString()
                        (v as TextView).setBackgroundResource(R.mipmap.medal_light)
                    } else {
                        (v as TextView).text = ""
                        (v as TextView).setBackgroundResource(R.mipmap.medal_gray)
                    }
                }
            }

            // The adapter receives the week count and then rebinds all items.
            medalCashAdapter?.setCurrentWeekMedal(info.weekMedal)
            medalCashAdapter?.notifyDataSetChanged()

            // The start button text and the video-ad style are recomputed on every redraw.
            refreshStartButton()

            changeVideoAdUI(info, rootView)
        }
    }

    /**
     * Enabled style (black text, normal background, black arrow) when today's count is above zero,
     * and disabled style otherwise.
     */
    private fun changeVideoAdUI(info: CashSplitContainerInfo, rootView: View?) {
        rootView?.apply {
            if (info.todayMedal > 0) {
                findViewById<TextView>(R.id.tv_video_ad).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.tv_video_ad).background = this@CashSplitRaceContainer.context.resources.getDrawable(R.drawable.race_button_bg_normal)
                findViewById<TextView>(R.id.tv_video_ad).setCompoundDrawablesWithIntrinsicBounds(
                        this@CashSplitRaceContainer.context.resources.getDrawable(R.mipmap.medal_video_icon), null, this@CashSplitRaceContainer.context.resources.getDrawable(R.mipmap.medal_video_arrow_black), null
                )
            } else {
                findViewById<TextView>(R.id.tv_video_ad).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tv_video_ad).background = this@CashSplitRaceContainer.context.resources.getDrawable(R.drawable.race_button_bg_disable)
                findViewById<TextView>(R.id.tv_video_ad).setCompoundDrawablesWithIntrinsicBounds(
                        this@CashSplitRaceContainer.context.resources.getDrawable(R.mipmap.disable_video_icon), null, this@CashSplitRaceContainer.context.resources.getDrawable(R.mipmap.disable_video_arrow), null
                )
            }
        }
    }

    /**
     * Builds an outer object with id and an empty pos, plus an ext object with the race, the medal
     * counts, logid, sid and the given click type. It sends them as a real click for page
     * racePage, type cash.
     */
    private fun ubcClick(info: CashSplitContainerInfo, uBCClickTypeStart: String) {
        val extIdJson = JSONObject()
        extIdJson.put("id", info.gameInfo?.getResourceKey() ?: "")
        extIdJson.put("pos", "")

        val extValueJson = JSONObject()
        extValueJson.put("actType", "4")
        extValueJson.put("gameName", info.gameInfo?.getAppName() ?: "")
        extValueJson.put("weekMedal", info.weekMedal.toString())
        extValueJson.put("dayMedal", info.todayMedal.toString())
        extValueJson.put("actId", info.actId)
        extValueJson.put("logid", info.logId)
        extValueJson.put("clickType", uBCClickTypeStart)
        extValueJson.put("sid", UBCStatisticsManager.INSTANCE.getSid())
        extIdJson.put("ext", extValueJson)

        UBCStatisticsManager.INSTANCE.onMajorActivityRealClick("racePage", "cash",
                extIdJson, context)
    }

    /**
     * Same payload as ubcClick without a click type, sent as a real show event.
     */
    private fun ubcShow(info: CashSplitContainerInfo) {
        val extIdJson = JSONObject()
        extIdJson.put("id", info.gameInfo?.getResourceKey() ?: "")
        extIdJson.put("pos", "")

        val extValueJson = JSONObject()
        extValueJson.put("actType", "4")
        extValueJson.put("gameName", info.gameInfo?.getAppName() ?: "")
        extValueJson.put("actId", info.actId)
        extValueJson.put("weekMedal", info.weekMedal.toString())
        extValueJson.put("dayMedal", info.todayMedal.toString())
        extValueJson.put("logid", info.logId)
        extValueJson.put("sid", UBCStatisticsManager.INSTANCE.getSid())
        extIdJson.put("ext", extValueJson)

        UBCStatisticsManager.INSTANCE.onMajorActivityRealShow("racePage", "cash",
                extIdJson, context)
    }

    /**
     * Reads the status bar height right away and applies it in a posted runnable on the title
     * layout. Its params are cast to RelativeLayout.LayoutParams, so the title layout's parent
     * must be a RelativeLayout.
     */
    private fun setTopDisplay() {
        rootView?.apply {
            //标题栏高度加上状态栏高度
            val statusHeight = DisplayUtils.getStatusBarHeight(activity)
            this.findViewById<ConstraintLayout>(R.id.title_layout).post {
                (this.findViewById<ConstraintLayout>(R.id.title_layout).layoutParams as RelativeLayout.LayoutParams).apply {
                    this.height += statusHeight
                }
            }
        }
    }

    /**
     * An empty message falls back to the generic failure string resource.
     */
    private fun onAdRequestFailed(errMsg: String) {
        val content = if (errMsg.isEmpty()) {
            context.resources.getString(R.string.tips_when_increase_medal_failed_by_video)
        } else {
            errMsg
        }
        safelyShowToast(context, content, Toast.LENGTH_SHORT)
    }

    /**
     * Called with show, click, adStart and adEnd. Only click adds clickType 27, and every call
     * carries stageId 8 and the sid in ext.
     */
    private fun ubcAdEvent(type: String) {
        val extValueJson = JSONObject()
        extValueJson.put("actId", containerInfo?.actId ?: "")
        extValueJson.put("id", containerInfo?.gameInfo?.getResourceKey() ?: "")
        extValueJson.put("actType", "4")
        extValueJson.put("coinTotal", "")
        if (type == "click") {
            extValueJson.put("clickType", "27")
        }
        val ext = JSONObject()
        ext.put("stageId", "8")
        ext.put("sid", UBCStatisticsManager.INSTANCE.getSid())
        extValueJson.put("ext", ext)

        UBCStatisticsManager.INSTANCE.gameEvent("1365", type, null, "videoAdPage",
                extValueJson, context)
    }

    /**
     * With fewer than five entries, the new medal is appended. Otherwise the smallest value among
     * the first five that is below medal is replaced. Example: [9, 3, 7, 2, 8] with medal 5
     * becomes [9, 3, 7, 5, 8].
     */
    private fun updateTopMedals(medal: Int, topMedals: ArrayList<Int>) {
        //topMedals不满5条，则顺序插入新勋章,否则更新顺次
        if (topMedals.size < 5) {
            topMedals.add(medal)
        } else {
            //找出前5条中小于medal的最小值，并将其替换为medal
            var hasLessMedal = false
            var position = -1
            var lessMedal = medal
            for ((index, value) in topMedals.withIndex()) {
                if (lessMedal > value) {
                    hasLessMedal = true
                    position = index
                    lessMedal = value
                }
                // Stops after index 4, so only the first five entries are compared.
                if (index == 5 - 1) {
                    break
                }
            }
            // When no entry is below medal, the list is left unchanged. Equal values count as not
            // lower and are kept.
            if (hasLessMedal && position >= 0) {
                topMedals[position] = medal
            }
        }
    }

    private fun addAdListener() {
        RewardAdManager.getInstance().registerRewardAdListener(videoAdListener)
    }

    private fun removeAdListener() {
        RewardAdManager.getInstance().unRegisterRewardAdListener(videoAdListener)
    }

    /**
     * The award request requires login. buse and sence go both as query parameters and as headers,
     * with empty strings when missing, and it is bound to the activity so onDestroyView can cancel
     * it.
     */
    private fun requestVideoAward() {
        val request = HttpRequest.HttpRequestBuilder().setUrl(ServiceModuleUrl.
                Companion.getInstance().getUrl(ServiceModuleUrl.Companion.getAD_AWARD_URL()))
                .setNeedLogin(true)
                .addQueryParam("buse", containerInfo?.buse ?: "")
                .addQueryParam("sence", containerInfo?.sence ?: "")
                .addHeader("buse", containerInfo?.buse ?: "")
                .addHeader("sence", containerInfo?.sence ?: "")
                .bindActivity(activity)
                .build()

        HttpDispatcher.getInstance().sendRequest(request, object : GameHttpCallback {
            override fun onSuccess(flag: Int, s: String) {

            }

            // Parses the data as JSON and branches on status. Status 1 with a reward holding both
            // counts applies them. Statuses 2, 3 and 4 each toast their own message. Anything
            // else, a missing field or a parse exception toasts the generic failure.
            override fun onSuccessWithParse(flag: Int, response: BaseResultData) {
                try {
                    val rootJson = JSONObject(response.getData())
                    when (rootJson.optInt("status")) {
                        1 -> {
                            //update
                            val rewardJson = rootJson.optJSONObject("reward")
                            if (rewardJson != null) {
                                //refresh medals
                                val medalToday = rewardJson.optInt("medal_today", -1)
                                val medalWeek = rewardJson.optInt("medal_week", -1)
                                if (medalToday != -1 && medalWeek != -1) {
                                    containerInfo?.apply {
                                        // Server values replace the local counts instead of adding
                                        // to them, and one remaining attempt is used up before the
                                        // redraw.
                                        this.weekMedal = medalWeek
                                        this.todayMedal = medalToday
                                        this.remainNum -= 1
                                        refreshMedals(this)
                                    }
                                } else {
                                    onAdRequestFailed("")
                                }
                            } else {
                                onAdRequestFailed("")
                            }
                        }
                        2 -> {
                            onAdRequestFailed("领取次数超过限制")
                        }
                        3 -> {
                            onAdRequestFailed("领取太过频繁")
                        }
                        4 -> {
                            onAdRequestFailed("身份不合法")
                        }
                        else -> {
                            onAdRequestFailed("")
                        }
                    }
                } catch (e: Exception) {
                    onAdRequestFailed("")
                }
            }

            // Network or server failure shows the generic failure toast.
            override fun onFailure(code: Int, errMsg: String, uri: String) {
                onAdRequestFailed("")
            }
        })
    }

    /**
     * Builds the confirm dialog. Its message shows the video percent and the remaining attempt
     * count, and showing, cancelling and confirming each log their own event.
     */
    private fun showVideoAdDialog() {
        containerInfo?.apply {
            val dialog = CommonDialog()
            val title: String = context.getString(R.string.cash_split_video_ad_dialog_title)
            dialog.setTitle(title)
            val remainNum = this.remainNum
            val content: CharSequence =
                    Html.fromHtml(context.getString(R.string.cash_split_video_ad_dialog_content,
                            getPercentString(this.videoPercent), remainNum))
            dialog.setMessage(content)
            val ensure: String = context.getString(R.string.cash_split_video_ad_dialog_ensure)
            dialog.setConfirmText(ensure)
            val cancel: String = context.getString(R.string.cash_split_video_ad_dialog_cancel)
            dialog.setCancelText(cancel)
            // The dialog is marked cancelable only while attempts remain. Touching outside and the
            // close button are always enabled.
            dialog.setCancelable(remainNum > 0)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setShowClose(true)

            // Cancelling logs click type 10 together with the remaining count.
            dialog.setOnCancelListener(object : GameDialogClickListener {
                override fun onClick() {
                    //点击取消按钮，上报ubc
                    val extIdJson = JSONObject()
                    extIdJson.put("id", gameInfo?.getResourceKey() ?: "")
                    extIdJson.put("pos", "")
                    val extValueJson = JSONObject()
                    extValueJson.put("actType", "4")
                    extValueJson.put("remainNum", this@apply.remainNum.toString())
                    extValueJson.put("clickType", "10")
                    extValueJson.put("actId", actId)
                    extValueJson.put("logid", logId)
                    extValueJson.put("sid", UBCStatisticsManager.INSTANCE.getSid())
                    extIdJson.put("ext", extValueJson)
                    UBCStatisticsManager.INSTANCE.onShareClickEvent("insMedalMsg", "cash",
                            extIdJson, context)
                }
            })
            dialog.setClickListener(object : GameDialogClickListener {
                override fun onClick() {
                    // The listener is registered before any load, so the loaded callback can call
                    // showAd. If loadAd reports no load started, the listener is removed again and
                    // a load-failure toast shows.
                    addAdListener()
                    if (!RewardAdManager.getInstance().isReady()) {
                        val isLoading = RewardAdManager.getInstance().loadAd()
                        if (isLoading) {
                            showAdLoadingTips()
                            onLoadingVideoAd = true
                        } else {
                            removeAdListener()
                            safelyShowToast(context,
                                    context.getString(R.string.loading_fail))
                        }
                    } else {
                        // An already-ready ad is shown at once, without the loading toast.
                        RewardAdManager.getInstance().showAd(activity)
                    }
                    //点击确认按钮，上报ubc
                    val extIdJson = JSONObject()
                    extIdJson.put("id", gameInfo?.getResourceKey() ?: "")
                    extIdJson.put("pos", "")
                    val extValueJson = JSONObject()
                    extValueJson.put("actType", "4")
                    extValueJson.put("remainNum", this@apply.remainNum.toString())
                    // Confirming logs click type 9 on the share-click channel, then an ad-stage
                    // click event.
                    extValueJson.put("clickType", "9")
                    extValueJson.put("logid", logId)
                    extValueJson.put("actId", actId)
                    extValueJson.put("sid", UBCStatisticsManager.INSTANCE.getSid())
                    extIdJson.put("ext", extValueJson)
                    UBCStatisticsManager.INSTANCE.onShareClickEvent("insMedalMsg",
                            "cash", extIdJson, context)

                    ubcAdEvent("click")
                }
            })
            // The dialog-shown events are logged after the dialog is handed to DialogManager.
            DialogManager.showDialog(activity, dialog)
            //弹窗展示，上报ubc
            val extIdJson = JSONObject()
            extIdJson.put("id", gameInfo?.getResourceKey() ?: "")
            extIdJson.put("pos", "")
            val extValueJson = JSONObject()
            extValueJson.put("actType", "4")
            extValueJson.put("remainNum", this.remainNum.toString())
            extValueJson.put("logid", logId)
            extValueJson.put("actId", actId)
            extValueJson.put("sid", UBCStatisticsManager.INSTANCE.getSid())
            extIdJson.put("ext", extValueJson)
            UBCStatisticsManager.INSTANCE.onShareShowEvent("insMedalMsg", "cash",
                    extIdJson, context)

            ubcAdEvent("show")
        }
    }

    /**
     * Creates the toast only once, and shows it only if it is not already showing, so repeated
     * focus gains do not stack it.
     */
    private fun showAdLoadingTips() {
        if (adLoadingToast == null) {
            adLoadingToast = GameToast.create(activity,
                    R.string.loading,
                    Color.WHITE, R.layout.game_loading_toast_layout)
        }
        adLoadingToast?.apply {
            if (!this.isShowing) {
                this.show()
            }
        }
    }

    /**
     * Hides only a toast that exists and is showing.
     */
    private fun hideAdLoadingTips() {
        adLoadingToast?.apply {
            if (this.isShowing) {
                this.hide()
            }
        }
    }

    /**
     * The start text shows when the game is neither a live swan game nor a veloce game in a race.
     * Otherwise the continue text shows. Nothing changes without game info.
     */
    private fun refreshStartButton() {
        containerInfo?.let {
            it.gameInfo?.let {
                if (!GameSwanManager.isSwanAlive(it.getResourceKey()) && !isVeloceGameInRace(it.getResourceKey())) {
                    rootView?.apply {
                        findViewById<TextView>(R.id.start_btn).text =this@CashSplitRaceContainer.context.resources.getString(R.string.cash_race_start)
                    }
                } else {
                    rootView?.apply {
                        findViewById<TextView>(R.id.start_btn).text =this@CashSplitRaceContainer.context.resources.getString(R.string.cash_race_continue)
                    }
                }
            }
        }
    }
}
