/*
 * Builds a tabbed detail page for one treasure activity from the TreasureListInfo in the container
 * data, then lets the user join it by spending coins or by watching a rewarded video ad. initView
 * stores the info and fills the header, progress view, portraits and bottom button through
 * refreshView. A bottom-button click flows through startTreasure, checkLoginThenStart and one of
 * two dialogs, and ends in requestTreasure. The ad path registers rewardVideoAdListener and calls
 * requestTreasure only after a full play. The server's treasure_status drives refreshBottomBtn and
 * the result dialog, and each step sends a statistics event.
 */
package com.baidu.gamenow.tasks.container

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.baidu.android.cf.containers.MultiTabListContainer
import com.baidu.android.cf.infos.NestContainerInfo
import com.baidu.android.cf.magicindicator.MagicIndicator
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView
import com.baidu.android.cf.magicindicator.navigator.indicators.ColorPagerIndicator
import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.dialog.CommonDialog
import com.baidu.gamenow.dialog.GameDialogClickListener
import com.baidu.gamenow.dialog.DialogManager
import com.baidu.gamenow.dialog.GameToast
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.rewardadvertisement.CountDownManager.AbsCountDownInfo
import com.baidu.gamenow.rewardadvertisement.countdown.CountDownCallback
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.account.LoginCallback
import com.baidu.gamenow.service.account.pass.LoginManager
import com.baidu.gamenow.service.account.pass.PassAccountManager
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.action.IIntentAction
import com.baidu.gamenow.service.reward.RewardAdManager
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.DensityUtils
import com.baidu.gamenow.service.config2.GameUtils
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.assets.TreasureAssetsManager
import com.baidu.gamenow.tasks.mall.info.TreasureListInfo
import com.baidu.gamenow.tasks.config.TasksModuleUrl
import com.baidu.gamenow.tasks.view.TreasureProgressView
import com.baidu.gamenow.ui.view.CircleImageView
import com.baidu.gamenow.ui.view.RecyclerImageView
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar
import kotlinx.android.extensions.LayoutContainer
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * All view lookups go through containerView, which is mRoot. They return null until initView has
 * inflated the layout.
 */
class TreasureDetailContainer : MultiTabListContainer(), LayoutContainer {
    /**
     * Set only in initView, and only when the container data is a TreasureListInfo. Until then,
     * every statistics method and every refresh that depends on it does nothing.
     */
    private var containerInfo: TreasureListInfo? = null
    /**
     * Set to true when an ad finishes playing and reset to false before each show, so closing an
     * ad early never triggers a request.
     */
    private var isPlayCompeleted = false
    /**
     * A local copy of joinedCount, increased by addJoinedCount after each successful join so the
     * label updates without a reload.
     */
    private var curJoinedCount = 0
    /**
     * Created lazily by showLoadingToast and reused, so at most one loading toast exists.
     */
    private var loadingToast: GameToast? = null
    /**
     * The progress view calls this when a countdown ends.
     */
    private var countDownCallback = object : CountDownCallback {
        override fun onCountDownEnd(curCountDownInfo: AbsCountDownInfo?) {
            // Reacts only to the countdown whose id is "treasure-" plus this activity's actId, and
            // only when it reached zero. For actId 42, the id must be "treasure-42" and the count
            // 0L.
            if ("treasure-${containerInfo?.treasureInfo?.actId}" == curCountDownInfo?.id
                    && curCountDownInfo?.count == 0L) {
                // Status 2 shows the finished text and disables the button.
                refreshBottomBtn(2)
            }
        }
    }

    /**
     * Registered only from the lack-coin dialog. Every terminal event (close, load failure, play
     * failure) unregisters it, and onDestroyView unregisters it as a fallback.
     */
    private val rewardVideoAdListener = object : ATRewardVideoListener {

        // Hides the loading toast shown while the ad was loading on demand.
        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            loadingToast?.hide()
            adStatistic("adStart")
        }

        // Unregistering here means a later retry registers the listener again from the dialog
        // click.
        override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
            loadingToast?.hide()
            CommonUtils.safelyShowToast(context, "视频播放异常，请稍后重试", Toast.LENGTH_SHORT)
            RewardAdManager.getInstance().unRegisterRewardAdListener(this)
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            loadingToast?.hide()
            CommonUtils.safelyShowToast(context, "视频播放异常，请稍后重试", Toast.LENGTH_SHORT)
            RewardAdManager.getInstance().unRegisterRewardAdListener(this)
        }

        // Only a full play sets the flag that onRewardedVideoAdClosed checks.
        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
            isPlayCompeleted = true
            adStatistic("adEnd")
        }

        // Sends the join request with isInspire = true, and only after a complete play. Closing
        // the ad early leaves the flag false, and nothing is sent.
        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            RewardAdManager.getInstance().unRegisterRewardAdListener(this)
            if (isPlayCompeleted) {
                requestTreasure(containerInfo?.treasureInfo?.actId, true)
            }
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
        }

        override fun onReward(info: ATAdInfo?) {
        }

        // Reached only when the ad was not ready at click time and loadAd started a load. The ad
        // is shown as soon as it arrives.
        override fun onRewardedVideoAdLoaded() {
            loadingToast?.hide()
            // Reset before showing, so the flag cannot carry over from an earlier ad.
            isPlayCompeleted = false
            val rewardAd = RewardAdManager.getInstance()
            rewardAd.showAd(activity)
        }
    }

    /**
     * Sets the translucent status bar and its dark theme before the parent builds the view
     * hierarchy.
     */
    override fun onCreateView(savedInstanceState: Bundle?): View {
        AppUtils.setTranslucentStatus(activity)
        AppUtils.setStatusBarDarkTheme(activity)
        return super.onCreateView(savedInstanceState)
    }

    override fun initView() {
        // Inflated without a parent. Every findViewById in this class reads from this root through
        // containerView.
        mRoot = LayoutInflater.from(context).inflate(R.layout.treasure_detail_layout, null) as ViewGroup
        magicIndicator = mRoot.findViewById(R.id.indicator) as MagicIndicator
        viewPager = mRoot.findViewById(R.id.viewpager) as ViewPager
        // Any other data type leaves containerInfo null, which leaves the page unfilled and makes
        // the button handlers do nothing.
        val item = mInfo?.data
        item?.let { event ->
            if (event is TreasureListInfo) {
                containerInfo = event
                // A missing joinedCount starts the local counter at 0.
                curJoinedCount = containerInfo?.joinedCount ?: 0
                refreshView(containerInfo)
                // Tells other listeners that treasure data may have changed, then records a
                // detail-page show event with an empty clickType.
                EventCenter.getInstance(context).sendEvent("treasure_info_may_changed")
                detailStatistic()
            }
        }

    }

    /**
     * Unregistering here stops ad callbacks from touching views after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RewardAdManager.getInstance().unRegisterRewardAdListener(rewardVideoAdListener)
    }

    /**
     * The progress view is only set up when treasureInfo exists, so pause and resume are skipped
     * otherwise.
     */
    override fun onPause() {
        super.onPause()
        if (containerInfo?.treasureInfo != null) {
            containerView?.findViewById<TreasureProgressView>(R.id.progress_view)?.pauseProgress()
        }
    }

    /**
     * Re-adds the countdown callback each time the page resumes, so the button can still switch to
     * finished after the page was paused.
     */
    override fun onResume() {
        super.onResume()
        if (containerInfo?.treasureInfo != null) {
            containerView?.findViewById<TreasureProgressView>(R.id.progress_view)
                ?.addCountDownCallback(countDownCallback)
        }
    }

    override fun createIndicator(context: Context?): IPagerIndicator? {
        // The parent indicator is recolored only if it is a ColorPagerIndicator. Otherwise the
        // cast yields null and null is returned.
        val indicator = super.createIndicator(context) as? ColorPagerIndicator
        indicator?.setColors(activity.resources.getColor(R.color.award_coins_text_color))
        indicator?.setLineHeight(DensityUtils.dpToPx(3f))
        return indicator
    }

    /**
     * Each tab is a 16dp text title, black when normal and orange when selected.
     */
    override fun createTabView(info: NestContainerInfo?, index: Int): IPagerTitleView {
        val titleView = PagerTitleView(context)
        titleView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        titleView.setNormalColor(Color.parseColor("#000000"))
        titleView.setSelectedColor(Color.parseColor("#FF7546"))
        titleView.mTextView.text = info?.mTitle
        // A tap switches pages only when a different tab is chosen, with a smooth scroll. Tapping
        // the current tab does nothing.
        titleView.setOnClickListener({
            if (viewPager.currentItem != index) {
                viewPager.setCurrentItem(index, true)
            }
        })
        return titleView
    }

    /**
     * The LayoutContainer view, backed by mRoot.
     */
    override val containerView: View?
        get() = mRoot

    /**
     * Fills every header element from the info. A null info leaves the view untouched.
     */
    private fun refreshView(info: TreasureListInfo?) {
        info?.let {
            // Loads the banner from info.icon, with the default game icon as the placeholder.
            containerView?.findViewById<RecyclerImageView>(R.id.banner)?.loadImage(R.drawable.game_icon_default, info.icon, null)
            containerView?.findViewById<SingleBackTitleBar>(R.id.titlebar_view)?.setTitle(it.title)
            containerView?.findViewById<SingleBackTitleBar>(R.id.titlebar_view)?.setRightText(it.rightText)
            containerView?.findViewById<SingleBackTitleBar>(R.id.titlebar_view)?.setLeftOnClickListener {
                activity?.finish()
            }
            // The right title text opens the rule page with fixed JSON params. isFastClick drops
            // repeated taps.
            containerView?.findViewById<SingleBackTitleBar>(R.id.titlebar_view)?.rightText?.setOnClickListener {
                if (!GameUtils.instance.isFastClick()) {
                    val bundle = Bundle()
                    bundle.putString("params", """{"from":"treasure","title":"规则详情"}""")
                    PageRouter.open(context, "common_rule_page_path", bundle)
                }
            }
            // The progress view and its countdown callback are wired only when treasureInfo is
            // present.
            it.treasureInfo?.let { treasureInfo ->
                containerView?.findViewById<TreasureProgressView>(R.id.progress_view)?.setTreasureProgressInfo(treasureInfo)
                containerView?.findViewById<TreasureProgressView>(R.id.progress_view)?.addCountDownCallback(countDownCallback)
            }

            containerView?.findViewById<TextView>(R.id.treasure_name)?.text = it.treasureInfo?.name
            containerView?.findViewById<TextView>(R.id.joined_count)?.text = context.getString(R.string.joined_person, it.joinedCount)
            // Up to three participant avatars fill the portraits from the right: one tag uses
            // portrait3, two tags use portrait2 and portrait3, and three tags use all three. Other
            // sizes, including null tags, leave the portraits as laid out.
            when (it.tags?.size) {
                0 -> {
                    containerView?.findViewById<CircleImageView>(R.id.portrait1)?.visibility = View.GONE
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.visibility = View.GONE
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.visibility = View.GONE
                }
                1 -> {
                    containerView?.findViewById<CircleImageView>(R.id.portrait1)?.visibility = View.GONE
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.visibility = View.GONE
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(0), null)
                }
                2 -> {
                    containerView?.findViewById<CircleImageView>(R.id.portrait1)?.visibility = View.GONE
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(0), null)
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(1), null)
                }
                3 -> {
                    containerView?.findViewById<CircleImageView>(R.id.portrait1)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.visibility = View.VISIBLE
                    containerView?.findViewById<CircleImageView>(R.id.portrait1)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(0), null)
                    containerView?.findViewById<CircleImageView>(R.id.portrait2)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(1), null)
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.loadImage(R.drawable.default_personal_center_avatar
                            , it.tags?.get(2), null)
                }
            }
            // The bottom button state comes from treasureStatus, which uses the same codes as the
            // server's treasure_status.
            refreshBottomBtn(it.treasureStatus)
        }
    }

    /**
     * Status 0 is open, 1 is the limit reached, and 2 is finished. Other values leave the button
     * as it was.
     */
    private fun refreshBottomBtn(status: Int) {
        when (status) {
            // A null btnText keeps the layout's existing text while still enabling the button.
            0 -> {
                containerInfo?.btnText?.let { text ->
                    containerView?.findViewById<TextView>(R.id.bottom_btn)?.text = text
                }

                // The click records click type 83 and starts the join flow. A missing costCoins is
                // treated as 0, so any balance passes the check.
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.isEnabled = true
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.setOnClickListener({
                    detailStatistic("83")
                    startTreasure(containerInfo?.treasureInfo?.costCoins ?: 0)
                })
            }

            // States 1 and 2 disable the button, so the join flow cannot start from it.
            1 -> {
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.text = context.getString(R.string.reach_max_times)
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.isEnabled = false
            }

            2 -> {
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.text = context.getString(R.string.treasure_activity_finished)
                containerView?.findViewById<TextView>(R.id.bottom_btn)?.isEnabled = false
            }
        }
    }

    /**
     * A logged-out user is sent to login. On success only the button is refreshed, and the user
     * must tap again to start.
     */
    private fun startTreasure(txiCoin: Int) {
        if (PassAccountManager.getInstance().isLogin) {
            checkLoginThenStart(txiCoin)
        } else {
            //去登陆
            LoginManager.INSTANCE.login(context, LoginCallback { code ->
                when (code) {
                    // Login code 0 counts as success, and any other code shows the login-failed
                    // tip.
                    0 -> {
                        containerInfo?.let { refreshBottomBtn(it.treasureStatus) }
                    }
                    else -> {
                        CommonUtils.showToastById(context, R.string.login_failed_tip)
                    }
                }
            })
        }
    }

    /**
     * Fetches the account asynchronously. A balance of at least txiCoin offers the coin dialog.
     * For example, a balance of 100 with a cost of 100 qualifies, while a balance of 99 does not.
     * A lower balance or a null account falls back to the ad dialog.
     */
    private fun checkLoginThenStart(txiCoin: Int) {
        TreasureAssetsManager.getInstance().requestAssets { account ->
            if (account != null) {
                if (account.balance >= txiCoin) {
                    showCoinTreasureDialog(txiCoin)
                } else {
                    showLackCoinDialog()
                }
            } else {
                //看广告
                showLackCoinDialog()
            }
        }
    }

    /**
     * Records a show of the ample-coin popup. Confirming records click type 9 and requests a join
     * with isInspire = false. Cancelling records click type 10.
     */
    private fun showCoinTreasureDialog(txiCoin: Int) {
        popStatistic("ampleCoin")
        val dialog = CommonDialog()
        dialog.setTitle(context.getString(R.string.coin_treasure_tip, txiCoin))
        dialog.setCancelText(context.getString(R.string.cancel_treasure_btn))
        dialog.setConfirmText(context.getString(R.string.coin_treasure_btn))
        dialog.setClickListener(object : GameDialogClickListener {
            override fun onClick() {
                popStatistic("ampleCoin", "9")
                requestTreasure(containerInfo?.treasureInfo?.actId, false)
            }
        })
        dialog.setOnCancelListener(object : GameDialogClickListener {
            override fun onClick() {
                popStatistic("ampleCoin", "10")
            }
        })
        DialogManager.showDialog(activity, dialog)
    }

    /**
     * Records both the popup show and an ad show event before the dialog appears.
     */
    private fun showLackCoinDialog() {
        popStatistic("lackCoin")
        adStatistic("show")
        val dialog = CommonDialog()
        dialog.setButtonIcon(R.mipmap.dialog_play_btn)
        dialog.setTitle(context.getString(R.string.ad_treasure_tip))
        dialog.setCancelText(context.getString(R.string.cancel_treasure_btn))
        dialog.setConfirmText(context.getString(R.string.ad_treasure_btn))
        dialog.setClickListener(object : GameDialogClickListener {
            override fun onClick() {
                popStatistic("lackCoin", "27")
                adStatistic("click")
                // Registered on every confirm click. The listener's terminal callbacks unregister
                // it again.
                RewardAdManager.getInstance().registerRewardAdListener(rewardVideoAdListener)
                // A ready ad is shown at once. Otherwise loadAd is tried: if it starts, the
                // loading toast waits for onRewardedVideoAdLoaded, and if it does not start, an
                // error toast is shown.
                if (RewardAdManager.getInstance().isReady) {
                    isPlayCompeleted = false
                    val rewardAd = RewardAdManager.getInstance()
                    rewardAd.showAd(activity)
                } else {
                    if (RewardAdManager.getInstance().loadAd()) {
                        showLoadingToast()
                    } else {
                        CommonUtils.safelyShowToast(context, "视频播放异常，请稍后重试", Toast.LENGTH_SHORT)
                    }
                }

            }
        })
        dialog.setOnCancelListener(object : GameDialogClickListener {
            override fun onClick() {
                popStatistic("lackCoin", "10")
            }
        })
        DialogManager.showDialog(activity, dialog)
    }

    /**
     * Sends the join request for actId. isInspire is true after a watched ad and false for a coin
     * join, and it travels both as a query parameter and as a header.
     */
    private fun requestTreasure(actId: Int?, isInspire: Boolean) {
        // A null actId becomes the text "null" through Int?.toString.
        val request: HttpRequest = HttpRequest.HttpRequestBuilder()
                .setUrl(TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getPath()))
                .addQueryParam("activity_id", actId.toString())
                .addQueryParam("isinspire", isInspire.toString())
                .addHeader("isinspire", isInspire.toString())
                .setCacheEnabled(true)
                .setSignRequired(true)
                .build()
        // Only onSuccessWithParse acts on the response. The other two callbacks do nothing.
        val httpManager = HttpDispatcher.getInstance()
        httpManager.sendRequest(request, object : GameHttpCallback {
            override fun onSuccess(funcTag: Int, resultInfo: String?) {

            }

            override fun onFailure(funcTag: Int, errorCode: String?, errorMsg: String?) {
            }

            // Any throwable raised while parsing or building the dialogs is caught, so the steps
            // after the failing one are skipped.
            override fun onSuccessWithParse(funcTag: Int, baseResultData: BaseResultData) {
                try {
                    val resultJson = JSONObject(baseResultData.data)
                    // A missing treasure_status reads as 0 and is applied to the bottom button
                    // before the matching dialog or toast is shown.
                    val treasureStatus: Int = resultJson.optInt("treasure_status", 0)
                    refreshBottomBtn(treasureStatus)
                    when (treasureStatus) {
                        // On success, shows a dialog with the activity name, join time and
                        // treasure code, then updates the local counts and records the result.
                        0 -> {//夺宝成功
                            val code = resultJson.optInt("treasure_code")
                            val time = resultJson.optLong("create_time")
                            val dialog = CommonDialog()
                            val iknow = context.getString(R.string.dialog_iknow_text)
                            val view = LayoutInflater.from(context).inflate(R.layout.treasure_success_result_layout, null)
                            view?.let {
                                it.findViewById<TextView>(R.id.treasure_name)?.let {
                                    it.text = context.getString(R.string.treasure_result_name, containerInfo?.treasureInfo?.name)
                                }
                            }
                            view?.let {
                                it.findViewById<TextView>(R.id.treasure_time)?.let {
                                    // create_time is read as seconds and multiplied by 1000 for
                                    // Date. For example, 90 becomes 90000 ms.
                                    it.text = context.getString(R.string.treasure_result_time, SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(time * 1000)))
                                }
                            }

                            view?.let {
                                it.findViewById<TextView>(R.id.treasure_code)?.let {
                                    it.text = context.getString(R.string.treasure_result_code_int, code)
                                }
                            }
                            dialog.setContentView(view)
                            dialog.setConfirmText(iknow)
                            dialog.setTitle(context.getString(R.string.treasure_success_title))
                            DialogManager.showDialog(activity, dialog)
                            // Updates the on-page counts locally instead of reloading the data.
                            addJoinedCount()
                            treasureResultStatistic(time.toString(), code.toString())
                        }
                    //显示夺宝结果
                        1 -> {
                            // Status 1 only shows a toast, and the button has already been
                            // disabled above.
                            CommonUtils.showToastById(context, R.string.reach_max_times)
                        }
                        // Status 2 offers a dialog whose confirm routes to home_page with
                        // page_type mall and a scroll_to_task hint.
                        2 -> {//活动结束
                            val dialog = CommonDialog()
                            dialog.setTitle(context.getString(R.string.treasure_activity_finished))
                            val confirm = context.getString(R.string.dialog_confirm_text)
                            dialog.setConfirmText(confirm)
                            dialog.setClickListener(object : GameDialogClickListener {
                                override fun onClick() {
                                    val path = "home_page"
                                    val actionInfo = ActionInfo()
                                    actionInfo.path = path
                                    val data = JSONObject()
                                    data.put("page_type", "mall")
                                    data.put(IIntentAction.getReceivedInfo(), "scroll_to_task")
                                    actionInfo.data = data.toString()
                                    PageRouter.route(context, actionInfo)
                                }
                            }
                            )
                            DialogManager.showDialog(activity, dialog)
                        }
                    }
                } catch (tr: Throwable) {
                }

            }
        })
    }

    /**
     * put can throw JSONException. The only caller runs inside the try block of
     * onSuccessWithParse.
     */
    @Throws(JSONException::class)
    private fun treasureResultStatistic(time: String, code: String) {
        val ext = JSONObject()
        ext.put("id", "")
        val json = JSONObject()
        json.put("popType", "succed")
        json.put("actName", containerInfo?.treasureInfo?.name)
        // actType is 7 when the activity has progress data and 6 otherwise, the same rule the
        // other statistics methods use.
        json.put("actType", if (containerInfo?.treasureInfo?.progress == null) "6" else "7")
        json.put("attendTime", time)
        json.put("dbNumber", code)
        json.put("logid", "")
        json.put("sid", UBCStatisticsManager.INSTANCE.sid)
        ext.put("ext", json)
        ext.put("pos", "")
        UBCStatisticsManager.INSTANCE.onShowEvent("popup", "dbAttend", ext, null)//夺宝结果统计
    }

    /**
     * With no tags, portrait3 shows the default avatar, replaced by the logged-in user's avatar
     * when its URL is non-null. When tags exist, the portraits are left as they are.
     */
    private fun addJoinedCount() {
        when (containerInfo?.tags?.size ?: 0) {
            0 -> {
                containerView?.findViewById<CircleImageView>(R.id.portrait3)?.visibility = View.VISIBLE
                containerView!!.findViewById<CircleImageView>(R.id.portrait3).setImageResource(R.drawable.default_personal_center_avatar)
                PassAccountManager.getInstance().getAvatarUrl()?.let {
                    containerView?.findViewById<CircleImageView>(R.id.portrait3)?.loadImage(R.drawable.default_personal_center_avatar, it, null)
                }
            }
            else -> {}
        }
        // For example, a count of 12 becomes 13 and is written to the label at once.
        curJoinedCount ++
        containerView?.findViewById<TextView>(R.id.joined_count)?.text = context.getString(R.string.joined_person, curJoinedCount)
        // Only progress-type activities also raise attend and redraw the progress view from the
        // same treasureInfo object.
        containerInfo?.let {
            it.treasureInfo?.let { treasureInfo ->
                treasureInfo.progress?.let {
                    it.attend ++
                    containerView?.findViewById<TreasureProgressView>(R.id.progress_view)?.setTreasureProgressInfo(treasureInfo)
                }
            }
        }
    }

    /**
     * Creates the toast once, then shows it only when it is not already showing, so repeated loads
     * do not stack toasts.
     */
    private fun showLoadingToast() {
        if (loadingToast == null) {
            loadingToast =
                    GameToast.create(activity, R.string.loading, -1, R.layout.game_loading_toast_layout)
        }
        if (loadingToast != null && !loadingToast!!.isShowing) {
            loadingToast!!.show()
        }
    }

    /**
     * An empty clickType sends a detail show event, and a non-empty one sends a detail click event
     * that carries that clickType.
     */
    private fun detailStatistic(clickType: String = "") {
        //详情页统计
        containerInfo?.let {
            it.treasureInfo?.run {
                val ext = JSONObject()
                ext.put("id", actId.toString())
                val json = JSONObject()
                json.put("actName", name)
                json.put("btnName", containerView?.findViewById<TextView>(R.id.bottom_btn)?.text?.toString())
                // Progress activities report degree, lack and attend from attend and total, while
                // the others report only countdown. Fields that do not apply are sent as empty
                // strings.
                with(progress) {
                    if (this != null) {
                        json.put("actType", "7")
                        json.put("degree", (attend / total).toString())
                        json.put("lack", (total - attend).toString())
                        json.put("attend", attend.toString())
                        json.put("countdown", "")
                    } else {
                        json.put("actType", "6")
                        json.put("degree", "")
                        json.put("lack", "")
                        json.put("attend", "")
                        json.put("countdown", countdown.toString())
                    }
                }
                // clickType is added only when given, which is what separates click payloads from
                // show payloads.
                if (clickType.isNotEmpty()) {
                    json.put("clickType", clickType)
                }
                json.put("logid", "")
                json.put("sid", UBCStatisticsManager.INSTANCE.sid)
                ext.put("ext", json)
                ext.put("pos", "")
                if (clickType.isNotEmpty()) {
                    UBCStatisticsManager.INSTANCE.onShareClickEvent("dbDetail", "", ext, null)
                } else {
                    UBCStatisticsManager.INSTANCE.onShareShowEvent("dbDetail", "", ext, null)
                }
            }
        }
    }

    /**
     * Sends one ad-stage event with clickType as the action name. Only "click" also adds clickType
     * 27 to ext.
     */
    private fun adStatistic(clickType: String) {
        val ext = JSONObject()
        ext.put("id", "")
        ext.put("actType", if (containerInfo?.treasureInfo?.progress == null) "6" else "7")
        // A missing actId is sent as an empty string.
        ext.put("actId", containerInfo?.treasureInfo?.actId ?: "")
        ext.put("coinTotal", "")
        if (clickType == "click") {
            ext.put("clickType", "27")
        }

        val json = JSONObject()
        json.put("stageId", "10")
        json.put("logid", "")
        json.put("sid", UBCStatisticsManager.INSTANCE.sid)
        ext.put("ext", json)
        ext.put("pos", "")
        // The id 1365 and the page "videoAdPage" are passed unchanged.
        UBCStatisticsManager.INSTANCE.gameEvent("1365", clickType, null, "videoAdPage", ext, null)
    }

    /**
     * Sends popup events on page dbAttend, with the dialog kind as popType.
     */
    private fun popStatistic(dialog: String, clickType: String = "") {
        doStatistic("popup", clickType, "dbAttend", dialog)
    }

    /**
     * Builds the same payload shape as detailStatistic, plus popType. Nothing is sent when
     * containerInfo or treasureInfo is null.
     */
    private fun doStatistic(eventID: String, clickType: String, pageId: String,
                            popType: String) {
        containerInfo?.let {
            it.treasureInfo?.run {
                val ext = JSONObject()
                ext.put("id", actId.toString())
                val json = JSONObject()
                json.put("actName", name)
                json.put("btnName", containerView?.findViewById<TextView>(R.id.bottom_btn)?.text?.toString())
                with(progress) {
                    if (this != null) {
                        json.put("actType", "7")
                        json.put("degree", (attend / total).toString())
                        json.put("lack", (total - attend).toString())
                        json.put("attend", attend.toString())
                        json.put("countdown", "")
                    } else {
                        json.put("actType", "6")
                        json.put("degree", "")
                        json.put("lack", "")
                        json.put("attend", "")
                        json.put("countdown", countdown.toString())
                    }
                }
                // Empty popType and clickType values are left out of the payload rather than sent
                // empty.
                if (popType.isNotEmpty()) {
                    json.put("popType", popType)
                }
                if (clickType.isNotEmpty()) {
                    json.put("clickType", clickType)
                }
                json.put("logid", "")
                json.put("sid", UBCStatisticsManager.INSTANCE.sid)
                ext.put("ext", json)
                ext.put("pos", "")
                // A non-empty clickType makes this a click event, and an empty one makes it a show
                // event.
                if (clickType.isNotEmpty()) {
                    UBCStatisticsManager.INSTANCE.onClickEvent(eventID, pageId, ext, null)
                } else {
                    UBCStatisticsManager.INSTANCE.onShowEvent(eventID, pageId, ext, null)
                }
            }
        }
    }
}
