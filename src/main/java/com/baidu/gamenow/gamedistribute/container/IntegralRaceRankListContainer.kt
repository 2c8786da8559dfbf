/*
 * Shows the integral race ranking list through the shared list container, using an in-layout
 * loading and failure widget sized to the screen space left below the list root. When the data
 * loader is set up, the requestor gets its period and activity ids from the container info. While
 * the container has focus, it listens for the period-changed event. On that event it points the
 * requestor at the new period, clears the adapter's rows and reloads.
 */
package com.baidu.gamenow.gamedistribute.container

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.android.cf.loading.LoadingTrigger
import com.baidu.android.cf.loading.Retryable
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.info.container.IntegralRaceRankListContainerInfo
import com.baidu.gamenow.gamedistribute.requestor.IntegralRaceRankListRequestor
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.DensityUtils
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget

class IntegralRaceRankListContainer : BaseCommonListContainer() {
    override val pageName: String
        get() = "ranking"

    override fun getLayoutId(): Int {
        return R.layout.integral_race_rank_list_container
    }

    override fun onGetFocus() {
        super.onGetFocus()
        // The handler is registered only between gaining and losing focus, so period changes sent
        // while this container is unfocused are not applied here.
        EventCenter.getInstance(context).register("action_integral_race_periodical_changed", periodicalEventHandler)
    }

    override fun onLostFocus() {
        super.onLostFocus()
        EventCenter.getInstance(context).unregister("action_integral_race_periodical_changed", periodicalEventHandler)
    }

    private fun reviseLoadingView() {
        val widget = loadingTrigger as? DefaultLoadingAndFailWidget
        if (widget != null) {
            var height = getCurrentVisibleHeight()
            // The value goes negative when the list root sits lower than the screen height minus
            // 58dp, and it is clamped to zero. For example, a 1920px screen with the root's top at
            // 1800px and 58dp being 174px gives -54, which becomes 0.
            height = if (height < 0) 0 else height
            widget.layoutParams.height = height
        }
    }

    private fun getCurrentVisibleHeight(): Int {
        val screenHeight = AppUtils.getScreenHeight(context)
        val layout = mRoot.findViewById<RelativeLayout>(R.id.race_rank_list_root)
        // The visible height is the screen height minus the root's top offset and a fixed 58dp.
        return screenHeight - layout.top - DensityUtils.dpToPx(58f).toInt()
    }

    override fun onPreRequest(flag: Int) {
        // The widget is resized before the base class starts the request, so it already has its
        // height when the loading state appears.
        reviseLoadingView()
        super.onPreRequest(flag)
    }

    override fun getRequestor(context: Context?): CommonItemListRequestor {
        return IntegralRaceRankListRequestor(getContext())
    }

    override fun initDataLoader(context: Context?) {
        super.initDataLoader(context)
        // The container info must hold this type, or the cast throws; the requestor is cast the
        // same way.
        val info = mInfo.data as IntegralRaceRankListContainerInfo
        (mRequestor as IntegralRaceRankListRequestor).let {
            it.periodicalId = info.periodicalId
            it.actId = info.actId
        }
    }

    override fun initLoadingTrigger(context: Context?) {
        // Retrying on the widget calls reload, which re-runs the request for the requestor's
        // current period.
        loadingTrigger = customLoadingView(mContext)
        loadingTrigger.setRetryable(object : Retryable {
            //重试
            override fun retry() {
                reload()
            }
        })
    }

    override fun customLoadingView(context: Context?): LoadingTrigger {
        val widget = mRoot.findViewById<View>(R.id.loading_fail_widget) as DefaultLoadingAndFailWidget
        widget.setLoadingViewWidget(DefaultLoadingViewWidget(widget))
        return widget
    }

    override fun initView() {
        super.initView()
        // 初始化完成后设置 loading 视图高度
        mRecyclerView.post(object : Runnable {
            override fun run() {
                reviseLoadingView()
            }
        })
    }

    private val periodicalEventHandler = object : IEventHandler {
        override fun handleEvent(key: String, bundle: Bundle) {
            // The default of -1 and any other negative id are ignored, so the list does not
            // change.
            val periodicalId = bundle.getInt("key_periodical_id", -1)
            if (periodicalId >= 0) {
                (mRequestor as IntegralRaceRankListRequestor).periodicalId = periodicalId
                // Old rows are cleared first so the previous period's entries are not mixed with
                // the reloaded ones.
                adapter?.data?.clear()
                reload()
            }
        }
    }
}
