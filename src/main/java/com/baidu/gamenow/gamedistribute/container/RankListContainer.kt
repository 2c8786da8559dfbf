/*
 * Shows a paged rank list loaded through RankListRequestor. A pull-to-refresh (flag 2) clears the
 * requestor's page key so the list starts again from the first page. When the data URL is a
 * "today" list, coming back with request code 11 shows the loading view and forces a refresh.
 * After that, getMyUpdatedRank reads the user's rank from the reloaded cards.
 */
package com.baidu.gamenow.gamedistribute.container

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.android.cf.loading.ILoadingViewWidget
import com.baidu.android.cf.loading.LoadingTrigger
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.gamedistribute.GameDistributeResources
import com.baidu.gamenow.gamedistribute.info.card.WebViewInfoParser
import com.baidu.gamenow.gamedistribute.requestor.RankListRequestor
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget

class RankListContainer : BaseCommonListContainer() {

    /**
     * True only when the data URL contains "today", for example ".../rank?day=today"; a null URL
     * gives false.
     */
    private var isUpdated = false
    /**
     * Set once a forced refresh has been issued and never cleared here, so later calls keep
     * reading ranks from the list.
     */
    private var isNeedUpdate = false

    override fun onPreRequest(flag: Int) {
        // 下拉刷新时重置分页标记
        if (flag == 2 && listInfo.mPageResetWhenRefresh) {
            (mRequestor as RankListRequestor).pageKey = ""
        }
        super.onPreRequest(flag)
    }

    override fun getRequestor(context: Context?): CommonItemListRequestor {
        // Uses the container's own context, not the parameter.
        return RankListRequestor(getContext())
    }

    override fun customLoadingView(context: Context?): LoadingTrigger {
        // Inflates with the application context; the cast requires the layout root to be a
        // DefaultLoadingAndFailWidget.
        val loadingTrigger = LayoutInflater.from(context?.applicationContext).inflate(GameDistributeResources.Layout.h_race_loading_fail_layout, null) as DefaultLoadingAndFailWidget
        context?.resources?.getColor(GameDistributeResources.ColorRes.tt_transparent)?.let {
            loadingTrigger.setBackgroundColor(it)
        }
        loadingTrigger.setLoadingViewWidget(DefaultLoadingViewWidget(loadingTrigger))
        // Not clickable, so touching the fail view does not itself trigger a retry.
        loadingTrigger.isClickable = false
        return loadingTrigger
    }

    /**
     * 初始化视图，并根据数据地址判断是否是当日更新的排行榜
     */
    override fun initView() {
        super.initView()
        listInfo.mPageResetWhenRefresh = true
        isUpdated = listInfo.mDataUrl?.contains("today") ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode 为 11 时返回后强制刷新排行榜
        if (isUpdated && requestCode == 11) {
            loadingTrigger.onRequest()
            request(2)
            isNeedUpdate = true
        }
    }

    fun getMyUpdatedRank(): Int {
        if (isNeedUpdate) {
            // Returns the rank from the first card of the matching type. It returns -1 when no
            // forced refresh has happened yet or when no such card is found.
            adapter.data.forEach {
                if (it.type == DistributeCardIds.INSTANCE.searchHistoryCard) {
                    return (it.itemData as WebViewInfoParser).getRank()
                }
            }
        }
        return -1
    }
}
