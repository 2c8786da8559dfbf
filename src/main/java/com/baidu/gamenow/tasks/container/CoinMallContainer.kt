/*
 * Drives the coin mall list page, which loads cards through MallListRequestor, keeps a floating
 * title bar and tab strip in step with scrolling, and chains two onboarding guides over mall
 * cards. EventCenter events and MallTaskManager task updates either scroll the list at once or set
 * needRefresh, which onGetFocus consumes by requesting again. A task update while focused
 * refreshes immediately. After each successful load, posted work stamps lastUpdateTime, may scroll
 * to the task card, rebuilds tab positions, requests the guide and may auto-register a day. A data
 * index maps to a RecyclerView position by adding 2 for the top holders.
 */
package com.baidu.gamenow.tasks.container

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.android.cf.core.BaseCardCreator
import com.baidu.android.cf.core.BaseViewHolder
import com.baidu.android.cf.core.view.ViewHolderTypes
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.UiHandlerHolder
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.newuserguide.GuideController
import com.baidu.gamenow.service.newuserguide.GuideController.GuideControllerBuilder
import com.baidu.gamenow.service.newuserguide.GuideListener
import com.baidu.gamenow.service.newuserguide.GuideManager
import com.baidu.gamenow.service.newuserguide.GuideView
import com.baidu.gamenow.service.newuserguide.GuideViewBuilder
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.action.IIntentAction
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.tasks.card.ShareTaskCard
import com.baidu.gamenow.tasks.card.TaskCardTwo
import com.baidu.gamenow.tasks.exchangemall.MallTaskManager
import com.baidu.gamenow.tasks.info.card.MallPageTabInfo
import com.baidu.gamenow.tasks.mall.item.ExchangeCashTaskParser
import com.baidu.gamenow.tasks.view.MallPageTabView
import com.baidu.gamenow.ui.pagerecyclerview.PageSmoothScroller
import com.baidu.gamenow.ui.view.DisplayUtils
import com.baidu.gamenow.tasks.request.MallListRequestor
import com.baidu.swan.apps.util.CommonUtils
import org.json.JSONObject

class CoinMallContainer : BaseCommonListContainer() {

    /**
     * Floating tab strip shown over the list once the tab card passes under the title bar;
     * TitleBarOffsetTask sets its top margin.
     */
    internal var tabView: MallPageTabView? = null

    /**
     * Set by events and by task updates that arrive while unfocused; onGetFocus reloads the page
     * and clears it.
     */
    private var needRefresh: Boolean = false

    /**
     * Title bar height after the status bar offset is added, written by TitleBarOffsetTask; it is
     * 0 until that posted task runs.
     */
    var titleBarHeight: Int = 0

    /**
     * Day to auto-register after the next successful load, taken from a REGISTER_STATUS_CHANGE
     * event; -1 means none is pending.
     */
    private var autoRegisterDay = -1
    /**
     * Bit flags for what caused the current refresh. Bit 2 marks a task status update, which makes
     * a load with a flag other than 1 scroll to the task card. It is reset to 0 after every load,
     * whether it succeeds or fails.
     */
    private var refreshBy = 0

    /**
     * True between onGetFocus and onLostFocus; decides whether a task update refreshes now or
     * later.
     */
    private var isGetFocus = false

    /**
     * RecyclerView position of the new-user task title card (data index + 2), set by
     * updateTabInfo; while it is not above 0, the scroll listener leaves the tab strip alone.
     */
    private var tabCardPos = -1

    /**
     * Time of the last successful load, or -1 before the first one.
     */
    private var lastUpdateTime = -1L

    /**
     * Marks the page stale when the last load was not on the same calendar day as now, then
     * reports the flag. It never clears the flag; onGetFocus does that.
     */
    private fun isNeedRefresh(): Boolean {
        if (!CommonUtils.isSameDay(System.currentTimeMillis(), lastUpdateTime)) {
            needRefresh = true
        }
        return needRefresh
    }

    private val taskStatusListener =
            object : MallTaskManager.ITaskStatusListener {
                override fun onTaskStatusUpdate(taskId: Int) {
                    // Records that this refresh comes from a task change, so refreshAfterSuccess
                    // scrolls to the task card afterwards.
                    refreshBy = refreshBy.or(2)
                    if (isGetFocus) {
                        refreshPage()
                    } else {
                        needRefresh = true
                    }
                }

                override fun onTaskListUpdate() {}
            }

    /**
     * Smooth-scrolls to whichever comes first in the data, the award title card or the tab card,
     * and stops it below the title bar. The scroll is skipped while a GuideView is the topmost
     * child of the content frame, so the list stays still under a guide.
     */
    private fun scrollToTaskCard() {
        val viewGroup: FrameLayout = activity.findViewById(android.R.id.content) ?: return
        val viewCount = viewGroup.childCount
        if (viewCount < 1) return
        if (viewGroup.getChildAt(viewCount - 1) is GuideView) return

        // The adapter count includes the top holders, so it is the bound used for clamping; the
        // data list is used only for finding the card type.
        val adapter = mRecyclerView.adapter as? ViewHolderTypes
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount <= 0) return
        val baseAdapter = getAdapter() ?: return
        val list = baseAdapter.data ?: return

        var targetPos = -1
        val cnt = list.size
        for (idx in 0 until cnt) {
            if (list[idx].type == TaskCardIds.INSTANCE.getMallAwardTitleCardId()) {
                targetPos = idx
                break
            }
            if (list[idx].type == TaskCardIds.INSTANCE.getMallPageTabCardId()) {
                targetPos = idx
                break
            }
        }

        if (targetPos < 0) return
        // Data index 3 becomes list position 5 because two holders sit above the data; the result
        // is then clamped to the last item.
        targetPos += 2 // top holders
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1
        }
        (mRecyclerView.layoutManager as? LinearLayoutManager)?.apply {
            val scroller = PageSmoothScroller(activity, titleBarHeight)
            scroller.targetPosition = targetPos
            startSmoothScroll(scroller)
        }
    }

    /**
     * Answers guide request 2: it clears the current controller, scrolls to the top and builds a
     * non-cancelable highlight over the daily task card with a Next button. Clicking the highlight
     * or the button goes to onAssetsGuideClick, which chains the next guide. No guide is built
     * when the daily card's view holder is not currently bound.
     */
    private inner class GuideAssetsCallback :
        Function2<Boolean, ((GuideController?) -> Unit)?, Unit> {

        override fun invoke(show: Boolean, cb: ((GuideController?) -> Unit)?) {
            if (show) {
                GuideManager.setCurrentController(null)
                mRecyclerView.smoothScrollToPosition(0)
                // The card creator comes from the bound view holder, so the rect reflects where
                // the card is on screen at this moment.
                val dailyCard = getCardCreator(TaskCardIds.INSTANCE.getDailyTaskCardId()) as? TaskCardTwo
                if (dailyCard != null) {
                    val rect = dailyCard.getRect()
                    val view = LayoutInflater.from(context).inflate(
                        com.baidu.gamenow.ui.R.layout.new_user_guide_view,
                        null
                    )
                    val guideDesc: TextView = view.findViewById(com.baidu.gamenow.ui.R.id.guide_desc)
                    guideDesc.text = context.resources.getString(
                        com.baidu.gamenow.ui.R.string.user_guide_mall_coin_tips
                    )
                    val guideNext = view.findViewById<TextView>(com.baidu.gamenow.ui.R.id.guide_button)
                    guideNext.visibility = View.VISIBLE
                    guideNext.text = context.resources.getString(
                        com.baidu.gamenow.ui.R.string.user_guide_button_next
                    )
                    // Declared before it is assigned so that the onShow click listener can capture
                    // the built controller.
                    var guideController: GuideController? = null
                    guideController =
                        GuideControllerBuilder()
                            .setTargetRect(rect)
                            .setActivity(activity)
                            .setCancelable(false)
                            .setHighlightRect(rect)
                            .addGuideView(
                                GuideViewBuilder().setView(view).setPosition(
                                    GuideViewBuilder.GuidePosition.BOTTOM
                                )
                            )
                            .setGuideListener(object : GuideListener {
                                override fun onHighlightClick(style: Int, rect: RectF, controller: GuideController?) {
                                    onAssetsGuideClick(controller)
                                }

                                override fun onShow(guideView: GuideView) {
                                    guideNext.setOnClickListener {
                                        onAssetsGuideClick(guideController)
                                    }
                                }
                            })
                            .build()

                    // Hands the controller back to the requester, then records this guide as
                    // shown.
                    cb?.invoke(guideController)

                    GuideManager.markGuideShown("guideBean")
                }
            }
        }
    }

    /**
     * Answers guide request 3, which is chained from the coin guide. It highlights the tab card,
     * or the award title card when no tab card is bound, and adds a Done button that leads to
     * onTaskGuideClick. It returns without a guide when the card has no rect.
     */
    private inner class GuideTaskCallback : Function2<Boolean, ((GuideController?) -> Unit)?, Unit> {
        override fun invoke(show: Boolean, cb: ((GuideController?) -> Unit)?) {
            if (show) {
                val taskPage = getCardCreator(TaskCardIds.INSTANCE.getMallPageTabCardId()) as? ShareTaskCard
                    ?: getCardCreator(TaskCardIds.INSTANCE.getMallAwardTitleCardId()) as? ShareTaskCard
                if (taskPage != null) {
                    val rect = taskPage.getRect() ?: return
                    val view = LayoutInflater.from(context).inflate(
                        com.baidu.gamenow.ui.R.layout.new_user_guide_view,
                        null
                    )
                    val guideDesc: TextView = view.findViewById(com.baidu.gamenow.ui.R.id.guide_desc)
                    guideDesc.text = context.resources.getString(
                        com.baidu.gamenow.ui.R.string.user_guide_mall_task_tips
                    )
                    val guideNext = view.findViewById<TextView>(com.baidu.gamenow.ui.R.id.guide_button)
                    guideNext.visibility = View.VISIBLE
                    guideNext.text = context.resources.getString(
                        com.baidu.gamenow.ui.R.string.user_guide_button_done
                    )
                    var guideController: GuideController? = null
                    guideController =
                        GuideControllerBuilder()
                            .setTargetRect(rect)
                            .setActivity(activity)
                            .setCancelable(false)
                            .setHighlightRect(rect)
                            .addGuideView(
                                GuideViewBuilder().setView(view).setPosition(
                                    GuideViewBuilder.GuidePosition.BOTTOM
                                )
                            )
                            .setGuideListener(object : GuideListener {
                                override fun onHighlightClick(style: Int, rect: RectF, controller: GuideController?) {
                                    onTaskGuideClick(controller)
                                }

                                override fun onShow(guideView: GuideView) {
                                    guideNext.setOnClickListener {
                                        onTaskGuideClick(guideController)
                                    }
                                }
                            })
                            .build()

                    cb?.invoke(guideController)

                    GuideManager.markGuideShown("cashTask")
                }
            }
        }
    }

    // show the coin guide of the mall page
    private fun check2ShowGuide() {
        GuideManager.requestGuide(2, GuideAssetsCallback())
    }

    /**
     * Requests with flag 2; refreshAfterSuccess checks the launch intent only for flag 1, so this
     * load follows the task-update path instead.
     */
    private fun refreshPage() {
        request(2)
    }

    override fun getLayoutId(): Int {
        return R.layout.coin_mall_container_layout
    }

    /**
     * Registers the handler for six events, all of which onDestroyView unregisters, and adds a
     * scroll listener that fades the title bar and switches the tab strip.
     */
    override fun initView() {
        AppUtils.setTranslucentStatus(activity)
        super.initView()
        mRecyclerView.setLoadMoreEnabled(false)
        EventCenter.getInstance(context).register("coin_mall_award_offline", eventHandler)
        EventCenter.getInstance(context).register("treasure_info_may_changed", eventHandler)
        EventCenter.getInstance(context).register("scroll_to_top", eventHandler)
        EventCenter.getInstance(context).register("scroll_to_task", eventHandler)
        EventCenter.getInstance(context).register("action_mall_page_position_to_scroll", eventHandler)
        EventCenter.getInstance(context).register("REGISTER_STATUS_CHANGE", eventHandler)
        val titleBar = mRoot.findViewById<TextView>(R.id.title_bar)
        tabView = mRoot.findViewById(R.id.tab_view)
        titleBar.text = listInfo.mTitle
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Alpha follows the item at position 2, the first data card. It is 0 when that card's
            // top is within 50px of zero; otherwise it is |top + 50| / mall_top_bg_height, capped
            // at 1. For example, top = -150 with a 400px height gives 100/400 = 0.25. When the
            // card is off screen, the bar is fully opaque.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mRecyclerView?.layoutManager
                val targetView = layoutManager?.findViewByPosition(2)
                val alpha = if (targetView == null) {
                    1.0f
                } else {
                    val top = targetView.top
                    if (Math.abs(top) <= 50) {
                        0f
                    } else {
                        val distance = context.resources.getDimensionPixelOffset(R.dimen.mall_top_bg_height)
                        Math.abs(top + 50f) / distance
                    }
                }
                val finalAlpha = if (alpha > 1f) 1f else alpha
                // At zero alpha the bar is set to GONE, so it takes no space and gets no touches;
                // at any other alpha it is visible.
                if (finalAlpha == 0f) {
                    titleBar?.visibility = View.GONE
                } else {
                    titleBar.visibility = View.VISIBLE
                }
                titleBar.alpha = finalAlpha

                // switch panel
                if (tabCardPos > 0) {
                    val lm = mRecyclerView?.layoutManager as? LinearLayoutManager ?: return
                    val offset = (tabView?.height ?: 0) + titleBarHeight + 2
                    val tabCardView = lm.findViewByPosition(tabCardPos)
                    if (tabCardView == null) {
                        tabView?.visibility = View.VISIBLE
                    }
                    if (tabCardView != null) {
                        if (tabCardView.top < titleBarHeight) {
                            tabView?.visibility = View.VISIBLE
                        } else {
                            tabView?.visibility = View.INVISIBLE
                        }
                    }
                    // Picks the tab whose card top has reached the line at tab height + title bar
                    // height + 2. Tab 1 wins when its card has crossed that line; tab 0 wins when
                    // tab 1's card is still below it.
                    tabView?.apply {
                        val task0Pos = getTabPos(0)
                        val task1Pos = getTabPos(1)
                        val view0 = lm.findViewByPosition(task0Pos)
                        val view1 = lm.findViewByPosition(task1Pos)
                        if (view0 != null && view0.top <= offset) {
                            changeTabSelect(0)
                        }
                        if (view1 != null) {
                            if (view1.top <= offset) {
                                changeTabSelect(1)
                            } else {
                                changeTabSelect(0)
                            }
                        }
                    }
                }
            }
        })
        // The status bar offset is added in a posted task, after the title bar has layout params
        // to extend.
        setTopDisplay(titleBar)

        // taskStatusListener receives task updates until onDestroyView removes it.
        MallTaskManager.companion.getInstance().getTaskUpdateListenerSet().add(taskStatusListener)
        listInfo.mPageResetWhenRefresh = true
    }

    private fun setTopDisplay(titleBar: TextView?) {
        titleBar?.apply {
            val statusBarHeight = DisplayUtils.getStatusBarHeight(activity)
            post(TitleBarOffsetTask(this, statusBarHeight, this@CoinMallContainer))
        }
    }

    override fun refreshAfterFailed(errorCode: Int, flag: Int) {
        super.refreshAfterFailed(errorCode, flag)
        // Posts ClearGuideTask so the current guide controller is cleared on the UI thread after a
        // failed refresh.
        UiHandlerHolder.getUiHandler().post(ClearGuideTask)
    }

    /**
     * Events that change mall data only mark the page stale, while scroll events act at once. The
     * position event reads its bundle with !!, and only positions of 0 or more are scrolled to.
     * The register event stores the day for the next successful load.
     */
    private var eventHandler: IEventHandler = object : IEventHandler {
        override fun handleEvent(event: String?, bundle: Bundle?) {
            when (event) {
                "coin_mall_award_offline" -> {
                    needRefresh = true
                }
                "treasure_info_may_changed" -> {
                    needRefresh = true
                }
                "scroll_to_top" -> {
                    mRecyclerView?.smoothScrollToPosition(0)
                }
                "scroll_to_task" -> {
                    scrollToTaskCard()
                }
                "action_mall_page_position_to_scroll" -> {
                    // A missing key reads as -1, so no scroll happens.
                    val pos = bundle!!.getInt("mall_page_position_to_scroll", -1)
                    if (pos >= 0) {
                        scrollToPos(pos)
                    }
                }
                "REGISTER_STATUS_CHANGE" -> {
                    needRefresh = true
                    val pos = bundle?.getInt("register_day", -1)
                    autoRegisterDay = pos ?: -1
                }
            }
        }
    }

    /**
     * Finds the first data item of the given type and returns the creator of the view holder bound
     * at data index + 2. It returns null when the type is absent or that holder is not currently
     * laid out.
     */
    private fun getCardCreator(type: Int): BaseCardCreator? {
        getAdapter()?.apply {
            val list = data ?: return null
            var pos = -1
            for (idx in 0 until list.size) {
                if (list[idx].type == type) {
                    pos = idx
                    break
                }
            }
            if (pos < 0) return null
            val viewHolder: BaseViewHolder? =
                mRecyclerView.findViewHolderForPosition(pos + 2) as? BaseViewHolder
            return viewHolder?.creator
        }
        return null
    }

    private fun scrollToPos(pos: Int) {
        // Stops the target below both the title bar and the tab strip, unlike scrollToTaskCard,
        // which offsets by the title bar alone.
        val offset = (tabView?.height ?: 0) + titleBarHeight
        (mRecyclerView.layoutManager as? LinearLayoutManager)?.apply {
            val scroller = PageSmoothScroller(activity, offset)
            scroller.targetPosition = pos
            startSmoothScroll(scroller)
        }
    }

    /**
     * Builds the tab strip from the new-user task title card's tasks. It maps task id to tab info,
     * then for each card at or after the title card whose module type matches a task id, it sets
     * that tab's position to data index + 2, clamped to itemCount - 1. Positions inside (0,
     * itemCount) are copied onto the parser's tasks, and the tab view is updated. If that card's
     * data is not an ExchangeCashTaskParser, the method returns early.
     */
    private fun updateTabInfo() {
        val adapter = mRecyclerView.adapter as? ViewHolderTypes
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount <= 0) {
            return
        }
        val baseAdapter = getAdapter() ?: return
        val list = baseAdapter.data ?: return
        val taskArray = SparseArray<MallPageTabInfo>()
        var tabListInfo: ExchangeCashTaskParser? = null
        val cnt = list.size
        for (idx in 0 until cnt) {
            val item = list[idx]
            if (item.type == TaskCardIds.INSTANCE.getNewUserTaskTitleCardId()) {
                // Stored so the scroll listener knows which position to watch for the tab strip
                // switch.
                tabCardPos = idx + 2
                tabListInfo = item.itemData as? ExchangeCashTaskParser ?: return
                tabListInfo.getTasks().forEach {
                    taskArray.put(it.getTaskId(), it)
                }
            }
            // Matching happens in the same pass that fills taskArray, so cards before the title
            // card never get a position.
            val baseCardInfo = item.itemData as? BaseCardInfo
            if (baseCardInfo != null) {
                val arrayTask = taskArray.get(baseCardInfo.getModuleType())
                if (arrayTask != null) {
                    arrayTask.setPosition(idx + 2)
                    if (arrayTask.getPosition() >= itemCount) {
                        arrayTask.setPosition(itemCount - 1)
                    }
                }
            }
        }
        tabListInfo?.apply {
            val tasks = getTasks() ?: return
            tasks.forEach {
                val temp = taskArray.get(it.getTaskId())
                if (temp != null) {
                    if (temp.getPosition() < itemCount && temp.getPosition() > 0) {
                        it.setPosition(temp.getPosition())
                    }
                }
            }
            tabView?.setTabInfo(getTasks())
        }
    }

    /**
     * Ends the coin guide, keeps its controller current and chains to guide request 3.
     */
    private fun onAssetsGuideClick(lastController: GuideController?) {
        GuideManager.finishGuide("guideBean")
        GuideManager.setCurrentController(lastController)
        GuideManager.requestGuide(3, GuideTaskCallback())
    }

    /**
     * Ends the task guide, sets guide step 1 and routes to the home page with page_type
     * "recommend".
     */
    private fun onTaskGuideClick(controller: GuideController?) {
        GuideManager.finishGuide("cashTask")
        GuideManager.setCurrentController(controller)
        // go to the home page
        GuideManager.setGuideStep(1)
        val actionInfo = ActionInfo()
        actionInfo.setPath("home_page")
        val dataJson = JSONObject()
        dataJson.put("page_type", "recommend")
        actionInfo.setData(dataJson.toString())
        PageRouter.route(activity, actionInfo)
    }

    /**
     * The posted block runs on a later UI loop pass, after the base class has handled the data.
     * Flag 1 scrolls to the task card when the launch intent asked for it. Other flags scroll only
     * when a task update caused the load and no auto-registration is pending. Then the tabs are
     * rebuilt and refreshBy is reset; after a further post, the guide is requested and any pending
     * day is registered on the daily card.
     */
    override fun refreshAfterSuccess(data: ArrayList<CommonItemInfo>, flag: Int, responseCode: Int) {
        super.refreshAfterSuccess(data, flag, responseCode)
        UiHandlerHolder.getUiHandler().post {
            lastUpdateTime = System.currentTimeMillis()
            if (flag == 1) {
                if (activity.intent.getStringExtra(IIntentAction.getReceivedInfo()) == "scroll_to_task") {
                    mRecyclerView?.post {
                        scrollToTaskCard()
                    }
                }
            } else {
                if (autoRegisterDay < 0 && (refreshBy and 2) != 0) {
                    mRecyclerView?.post {
                        scrollToTaskCard()
                    }
                }
            }
            updateTabInfo()
            refreshBy = 0
            mRecyclerView?.post {
                check2ShowGuide()
                // autoRegisterDay is cleared whether or not the daily card was bound.
                if (autoRegisterDay > 0) {
                    val cardCreator = getCardCreator(TaskCardIds.INSTANCE.getDailyTaskCardId()) as? TaskCardTwo
                    cardCreator?.register(autoRegisterDay)
                    autoRegisterDay = -1
                }
            }
        }
    }

    override fun onRequestFailed(flag: Int, errorCode: Int) {
        super.onRequestFailed(flag, errorCode)
        // Dropping the refresh cause on failure keeps a later unrelated load from scrolling to the
        // task card.
        refreshBy = 0
    }

    override fun getRequestor(context: Context?): CommonItemListRequestor {
        // Builds the requestor with the container's own context; the parameter is not used.
        return MallListRequestor(getContext())
    }

    /**
     * Before the first load nothing is requested. After it, a stale page (including one loaded on
     * an earlier day) is reloaded and needRefresh cleared; otherwise only the guide is requested
     * again.
     */
    override fun onGetFocus() {
        super.onGetFocus()
        activity?.apply {
            AppUtils.setWhiteStatusBarColor(this)
        }
        isGetFocus = true
        if (dataLoaded) {
            if (isNeedRefresh()) {
                refreshPage()
                needRefresh = false
            } else {
                check2ShowGuide()
            }
        }
    }

    override fun onLostFocus() {
        super.onLostFocus()
        isGetFocus = false
        activity?.apply {
            AppUtils.setLightStatusBarColor(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventCenter.getInstance(context).unregister("coin_mall_award_offline", eventHandler)
        EventCenter.getInstance(context).unregister("treasure_info_may_changed", eventHandler)
        EventCenter.getInstance(context).unregister("scroll_to_top", eventHandler)
        EventCenter.getInstance(context).unregister("scroll_to_task", eventHandler)
        EventCenter.getInstance(context).unregister("action_mall_page_position_to_scroll", eventHandler)
        EventCenter.getInstance(context).unregister("REGISTER_STATUS_CHANGE", eventHandler)
        MallTaskManager.companion.getInstance().getTaskUpdateListenerSet().remove(taskStatusListener)
    }

    override val pageName: String
        get() = "mallPage"

    /**
     * Logs a mall page show event, with blank id and pos and the current sid, before the view is
     * built.
     */
    override fun onCreateView(savedInstanceState: Bundle?): View {
        var extra = JSONObject()
        extra.put("id", "")
        extra.put("pos", "")
        var singleExt = JSONObject()
        singleExt.put("sid", UBCStatisticsManager.INSTANCE.sid)
        extra.put("ext", singleExt)
        UBCStatisticsManager.INSTANCE.gameEvent("1388", "show", null, "mallPage", extra, null)
        return super.onCreateView(savedInstanceState)
    }

    override fun reload() {
        // The old cards are cleared before the base reload runs.
        adapter?.data?.clear()
        super.reload()
    }
}
