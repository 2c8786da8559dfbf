/*
 * Shows one game's mission tasks as a card list with a progress bar and an optional cash reward
 * row, and refreshes them after a level is passed. onCreateView inflates the layout, and
 * initRootView fills the list through updateTaskList and then the progress row through
 * updateProgressBar. The "actionMissionRacePassALevel" event only sets isNeedUpdate; the next
 * onGetFocus runs refreshPage, which fetches the mission detail and sends the parsed info through
 * the same two update methods. The race group container found in setDependency supplies ubcExt and
 * is collapsed before the scroll to the reward task.
 */
package com.baidu.gamenow.gamedistribute.container

import android.os.Bundle
import android.support.constraint.Group
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.android.cf.core.BaseListAdapter
import com.baidu.android.cf.core.ContainerFactory
import com.baidu.android.cf.core.ContainerInfo
import com.baidu.android.cf.core.Containerable
import com.baidu.android.cf.core.ListContainer
import com.baidu.android.cf.core.view.ViewHolderTypes
import com.baidu.android.cf.core.view.XRecyclerView
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.gamedistribute.GameDistributeResources
import com.baidu.gamenow.gamedistribute.config.ConfigManager
import com.baidu.gamenow.gamedistribute.info.container.MissionTaskContainerInfo
import com.baidu.gamenow.gamedistribute.info.container.RaceGroupContainerInfo
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.service.container.VisibilityListener
import com.baidu.gamenow.service.container.VisibilityListenerHolder
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.ui.pagerecyclerview.PageSmoothScroller
import com.baidu.gamenow.ui.view.GameTaskProgressView
import org.json.JSONException
import org.json.JSONObject

class MissionTaskContainer : ListContainer(), VisibilityListenerHolder {

    /**
     * Changes the recycler view's top padding only when the total scroll crosses the DP_8
     * threshold, so padding is not reset on every scroll frame.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Running sum of every dy since the listener was added; scrolling up subtracts, so
        // returning to the top drops it below the threshold again.
        private var scrolledDistance = 0
        private var status = STATUS_UNDER_MARGIN //定义显示状态，两个值
        private var lastStatus = STATUS_UNDER_MARGIN //上一回顶部的状态

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy
            mRecyclerView?.let {
                // With DP_8 as 8 px, a total of 9 px gives STATUS_UPPER_MARGIN and a total of 8 px
                // gives STATUS_UNDER_MARGIN.
                status = if (scrolledDistance >
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_8)) STATUS_UPPER_MARGIN else STATUS_UNDER_MARGIN
                if (status != lastStatus) {
                    if (status == STATUS_UNDER_MARGIN) {
                        // Near the top the list gets the larger DP_16 top padding; once scrolled
                        // past the threshold it shrinks to DP_9. Left, right and bottom padding
                        // stay the same in both states.
                        it.setPadding(
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_16),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_16)
                        )
                    } else {
                        it.setPadding(
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                            context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_16)
                        )
                    }
                }
                lastStatus = status
            }
        }
    }


    /**
     * Listeners registered through addListener; onResume tells all of them they are visible and
     * onStop tells them they are not.
     */
    private val mRecyclerImageViewListeners = hashSetOf<VisibilityListener>()
    /**
     * Set by the level-passed event and by a failed refresh, and cleared by refreshPage when it
     * sends a request.
     */
    private var isNeedUpdate = false
    /**
     * Copied from the container info in initRootView and sent as the activity_id query parameter
     * in refreshPage.
     */
    private var raceId = 0
    private var root: View? = null
    private var groupContainer: RaceGroupContainer? = null
    /**
     * Replaced by the race group container's value in setDependency; stays an empty object if no
     * such dependency is given.
     */
    var ubcExt = JSONObject()


    private var adapter: BaseListAdapter? = null
    /**
     * The counter text is always written, but the bar is only set when currentCount is positive.
     * For example, 3 of 5 gives 0.6, while 7 of 5 is first clamped to 5 and gives 1.0. The clamp
     * also changes info.currentCount itself.
     */
    private fun updateProgressBar(info: MissionTaskContainerInfo, root: View) {
        val progressbar = root.findViewById<GameTaskProgressView>(GameDistributeResources.Id.level_task_progressbar_progress)
        val progress = root.findViewById<TextView>(GameDistributeResources.Id.level_task_progress_text)
        if (info.currentCount > 0) {
            if (info.currentCount > info.totalCount) {
                info.currentCount = info.totalCount
            }
            val currentProgress = info.currentCount / info.totalCount.toFloat()
            progressbar.setCurrentProgress(currentProgress)
            progressbar.progressDrawable = context.resources.getDrawable(GameDistributeResources.Drawable2.task_progressbar)
            progressbar.postInvalidate()
        }
        progress.text = "${info.currentCount}/${info.totalCount}"
        if (info.cashReward == null) {
            root.findViewById<Group>(GameDistributeResources.Id.cash_reward_group).visibility = View.GONE
        } else {
            root.findViewById<Group>(GameDistributeResources.Id.cash_reward_group).visibility = View.VISIBLE
            root.findViewById<TextView>(GameDistributeResources.Id.tv_cash_reward_desc).text = info.cashReward?.desc
            root.findViewById<TextView>(GameDistributeResources.Id.tv_cash_reward_title).text = info.cashReward?.title
            // Keeps the last task with cardType 1, because the loop does not stop at the first
            // match.
            var scrollPosition = -1
            val size = info.taskList.size
            for (i in 0 until size) {
                if (info.taskList[i].cardType == 1) {
                    scrollPosition = i
                }
            }
            val taskRecyclerView = root.findViewById<XRecyclerView>(GameDistributeResources.Id.task_recyclerview)
            val adapter = taskRecyclerView.adapter
            val adapter1 = adapter as? ViewHolderTypes
            // If the adapter is not a ViewHolderTypes, the count is 0. A positive position is then
            // clamped to -1, and the click below does nothing.
            val itemCount = adapter1?.itemCount ?: 0

            // A position above 0 is moved two items further and capped at the last item. For
            // example, index 3 in a list of 5 items becomes 5, which is capped to 4. Position 0 is
            // not moved.
            if (scrollPosition > 0) {
                scrollPosition += 2
                if (scrollPosition >= itemCount) {
                    scrollPosition = itemCount - 1
                }
            }
            // The listener captures the position worked out on this call; each refresh sets a new
            // listener with the new position. The app bar of the group container is collapsed
            // first, then the list scrolls smoothly to the position.
            root.findViewById<View>(GameDistributeResources.Id.cash_reward_bg).setOnClickListener {
                if (scrollPosition >= 0) {
                    groupContainer?.setAppbarIsOpen(false)
                    val taskRecyclerView = root.findViewById<XRecyclerView>(GameDistributeResources.Id.task_recyclerview)
                    val linearLayoutManager = taskRecyclerView.layoutManager as? LinearLayoutManager
                    val smoothScroller = PageSmoothScroller(activity, 0)
                    smoothScroller.setTargetPosition(scrollPosition)
                    linearLayoutManager?.startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    /**
     * Rebuilds the adapter data from scratch. Each task gets the app id and the statuses of its
     * neighbours, and the first task has no preStatus and the last has no nextStatus. cardType 1
     * maps to the popular game card and every other value maps to the H5 race list card.
     * notifyDataSetChanged runs after each add.
     */
    private fun updateTaskList(info: MissionTaskContainerInfo, view: View) {
        adapter?.data?.clear()
        var scrollPosition = -1
        val size = info.taskList.size
        for (i in 0 until size) {
            val item = info.taskList[i]
            item.appId = info.appInfo.appId
            // Tracks the last task whose status is 2, which is the list position the view jumps to
            // afterwards.
            scrollPosition = if (item.status == 2) {
                i
            } else {
                scrollPosition
            }

            if (i < info.taskList.size - 1) {
                item.nextStatus = info.taskList[i + 1].status
            }
            if (i > 0) {
                item.preStatus = info.taskList[i - 1].status
            }
            val commonItemInfo = when (item.cardType) {
                0 -> CommonItemInfo(DistributeCardIds.INSTANCE.h5RaceListCard)
                1 -> CommonItemInfo(DistributeCardIds.INSTANCE.popularGameCard)
                else -> {
                    CommonItemInfo(DistributeCardIds.INSTANCE.h5RaceListCard)
                }
            }
            commonItemInfo.setItemData(item)
            adapter?.data?.add(commonItemInfo)
            adapter?.notifyDataSetChanged()
        }
        // Index 0 is already at the top, so only a later position causes a jump, and this jump has
        // no animation.
        if (scrollPosition > 0) {
            view.findViewById<XRecyclerView>(GameDistributeResources.Id.task_recyclerview).scrollToPosition(scrollPosition)
        }
    }

    /**
     * Requires mInfo.data to be a MissionTaskContainerInfo, or the cast throws. The adapter must
     * be set on the list before updateTaskList fills it. updateProgressBar then runs second
     * because it reads that adapter's item count.
     */
    private fun initRootView(view: View) {
        val info = mInfo.data as MissionTaskContainerInfo
        // The icon and its app info are only set when an icon URL is present.
        info.appInfo.iconUrl?.let {
            view.findViewById<VeloceProgressView>(GameDistributeResources.Id.app_icon).loadImage(GameDistributeResources.Drawable2.game_icon_default, it, this)
            view.findViewById<VeloceProgressView>(GameDistributeResources.Id.app_icon).setAppInfo(info.appInfo)
        }
        raceId = info.raceId
        val appName = view.findViewById<TextView>(GameDistributeResources.Id.app_name)
        appName.text = info.appInfo.appName
        adapter = BaseListAdapter(
            context,
            activity
        )
        adapter?.setContainer(this)
        view.findViewById<XRecyclerView>(GameDistributeResources.Id.task_recyclerview).setXAdapter(adapter)
        view.findViewById<XRecyclerView>(GameDistributeResources.Id.task_recyclerview).layoutManager = LinearLayoutManager(context)
        updateTaskList(info, view)
        updateProgressBar(info, view)
    }

    /**
     * Only raises the flag; nothing is fetched until the container next gains focus. Held in a
     * nullable field so onDestroyView can drop it after unregistering.
     */
    private var eventHandler: IEventHandler? = object : IEventHandler {
        override fun handleEvent(e: String?, bundle: Bundle?) {
            if (e == "actionMissionRacePassALevel") {
                isNeedUpdate = true
            }
        }
    }

    /**
     * Requests the mission detail for raceId with caching on and the request bound to the
     * activity. Does nothing unless isNeedUpdate is set.
     */
    private fun refreshPage(root: View) {
        if (isNeedUpdate) {
            // The flag is cleared before the request, so repeated focus events do not refetch. A
            // failed request sets it again.
            isNeedUpdate = false
            //重新加载数据
            val request =
                HttpRequest.HttpRequestBuilder().setUrl(ConfigManager.getInstance().getUrl("mission_detail_url")).addQueryParam(
                    "activity_id",
                    raceId.toString()
                ).setTag("mission_detail_url")
                    .setCacheEnabled(true)
                    .bindActivity(activity)
                    .build()
            val httpCallback = object : GameHttpCallback {
                override fun onSuccess(e: Int, response: String?) {

                }

                override fun onSuccessWithParse(e: Int, data: BaseResultData) {
                    // Skips responses that arrive after the activity started finishing or that
                    // have no data.
                    if (activity.isFinishing || TextUtils.isEmpty(data.data)) {
                        return
                    }

                    var responseObject: JSONObject? = null
                    // A parse failure is ignored, and the possibly null object is still handed to
                    // the container factory.
                    try {
                        responseObject = JSONObject(data.data)
                        responseObject.put("logid", data.logId)
                    } catch (ignore: JSONException) {
                    }

                    val resultInfo: ContainerInfo = ContainerFactory.getInstance().parseContainerInfo(responseObject)
                    // Only a response of the ranking container type is used. Its first child of
                    // the mission task container type carries the MissionTaskContainerInfo that
                    // refreshes this view.
                    if (resultInfo.type == DistributeContainerType.INSTANCE.getRANKING_GAME_INFO_CONTAINER()) {
                        val groupContainer = resultInfo.data as RaceGroupContainerInfo
                        var containerInfo: ContainerInfo? = null
                        for (i in groupContainer.mContainerInfos) {
                            if (i.type == DistributeContainerType.INSTANCE.getMISSION_TASK_CONTAINER()) {
                                containerInfo = i
                                break
                            }
                        }
                        containerInfo?.let {
                            val missionTaskInfo = it.data as MissionTaskContainerInfo
                            updateTaskList(missionTaskInfo, root)
                            updateProgressBar(missionTaskInfo, root)
                        }
                    }
                }

                override fun onFailure(e: Int, data: String?, logId: String?) {
                    isNeedUpdate = true
                }
            }
            HttpDispatcher.getInstance().sendRequest(request, httpCallback)
        }
    }

    /**
     * The set ignores a listener that is already registered.
     */
    override fun addListener(listener: VisibilityListener) {
        mRecyclerImageViewListeners.add(listener)
    }

    /**
     * Sets the padding of the whole root, not of the list. At the top it has a DP_10 top inset;
     * otherwise the top is 0. Bottom padding is always 0, and it does nothing before onCreateView
     * has set root.
     */
    fun updateUIWhenTop(isTop: Boolean) {
        root?.let {
            if (isTop) {
                it.setPadding(
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_10),
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                    0
                )
            } else {
                it.setPadding(
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                    0,
                    context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_9),
                    0
                )
            }
        }
    }

    override fun removeListener(listener: VisibilityListener?) {
        mRecyclerImageViewListeners.remove(listener)
    }

    override fun getCurrentRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    /**
     * The layout is inflated without attaching it to mParent. mRecyclerView is set before the
     * scroll listener is added, because the listener pads that view.
     */
    override fun onCreateView(savedInstanceState: Bundle?): View {
        val rootView = LayoutInflater.from(context).inflate(GameDistributeResources.Layout2.mission_task_container_layout, mParent, false)
        mRecyclerView = rootView.findViewById(GameDistributeResources.Id.task_recyclerview)
        root = rootView
        initRootView(rootView)
        mRecyclerView?.addOnScrollListener(scrollListener)
        // The cash reward Group controls the visibility of these four views, so
        // updateProgressBar's GONE or VISIBLE applies to all of them.
        val ref = intArrayOf(
           GameDistributeResources.Id.cash_reward_bg,
           GameDistributeResources.Id.money_icon,
            GameDistributeResources.Id.tv_cash_reward_desc, GameDistributeResources.Id.tv_cash_reward_title)
        root?.findViewById<Group>(GameDistributeResources.Id.cash_reward_group)?.referencedIds = ref
        // Registered here and unregistered in onDestroyView with the same event name and handler.
        EventCenter.getInstance(context).register("actionMissionRacePassALevel", eventHandler)
        return rootView
    }


    /**
     * The scroll listener and event handler are removed so the view no longer gets scroll or level
     * events after it is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mRecyclerView?.removeOnScrollListener(scrollListener)
        EventCenter.getInstance(context).unregister("actionMissionRacePassALevel", eventHandler)
        eventHandler = null
    }

    /**
     * Focus is the point where a pending refresh, set by the event or a failure, is carried out.
     */
    override fun onGetFocus() {
        super.onGetFocus()
        root?.let {
            refreshPage(it)
        }
    }

    override fun onResume() {
        super.onResume()
        for (listener in mRecyclerImageViewListeners) {
            listener.onVisible()
        }
    }


    override fun onStop() {
        super.onStop()
        for (listener in mRecyclerImageViewListeners) {
            // Passes true to each visibility listener when the container stops.
            listener.onInvisible(true)
        }
    }

    /**
     * Only the first RaceGroupContainer in the list is used; the return ends the scan there.
     */
    override fun setDependency(dependency: MutableList<out Containerable>?) {
        super.setDependency(dependency)
        dependency?.let { it ->
            for (item in it) {
                if (item is RaceGroupContainer) {
                    groupContainer = item
                    ubcExt = item.getUbcThroughGameExt()
                    return
                }
            }
        }
    }

    /**
     * Throws if mInfo.data holds another info type.
     */
    fun getContainerInfo(): MissionTaskContainerInfo{
        return mInfo.data as MissionTaskContainerInfo
    }

    companion object {
        /**
         * The two states of the scroll listener: below or above the DP_8 scroll threshold.
         */
        private const val STATUS_UNDER_MARGIN = 0
        private const val STATUS_UPPER_MARGIN = 1
    }

}
