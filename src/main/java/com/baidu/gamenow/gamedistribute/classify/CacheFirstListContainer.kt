/*
 * Shows a paged list that fills from cached or default items first and then swaps in network data.
 * It uses four load types: 1 shows a loading state, 2 resets paging without touching the UI, 3
 * fetches the next page, and 4 reads the cache. onInitData appends default items and calls
 * request(4). request prepares the requestor through onPreRequest, then sends network results to
 * notifyLoadResult or only to statistics, depending on the status code and on whether the adapter
 * already holds items. pageIndex is shared across these calls: it is reset to -1 before a first
 * page and incremented after each non-empty type-1 result.
 */
package com.baidu.gamenow.gamedistribute.classify

import android.content.Context
import android.view.View
import com.baidu.android.cf.containers.CommonListDataProcessor
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.gamedistribute.container.CacheCommonItemRequestor
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.container.GameListRequestor
import com.baidu.gamenow.service.container.UbcStatistics

open class CacheFirstListContainer : BaseCommonListContainer() {

    /**
     * For type 1 the adapter contents are replaced, not appended. Type 4 only reaches the base
     * handling when the status is the cache code and nothing is shown yet. Every other type goes
     * to the base class.
     */
    override fun onRequestSuccess(loadType: Int, dataList: ArrayList<CommonItemInfo>, status: Int) {
        when (loadType) {
            1 -> {
                mRecyclerView.setRefreshing(false)
                if (dataList.isEmpty()) {
                    this.loadingTrigger.onEmpty()
                } else {
                    // After onPreRequest(1) sets pageIndex to -1 and asks for page 0, this makes
                    // it 0, so a following request(3) asks for page 1.
                    this.pageIndex++
                    this.adapter.data.clear()
                    this.adapter.insertAll(dataList)
                    val adapterSize = adapter.data.size
                    // A first page with fewer than four items cannot fill the screen, so the next
                    // page is requested at once while more pages exist. The list stays hidden
                    // until that load completes.
                    if (adapterSize < 4 && this.hasNextPage) {
                        request(3)
                    } else if (adapterSize < 4 && !this.hasNextPage) {
                        mRecyclerView.visibility = View.VISIBLE
                        this.footerView.onIdle()
                        this.loadingTrigger.onSuccess()
                    } else {
                        mRecyclerView.visibility = View.VISIBLE
                        if (this.hasNextPage) {
                            this.footerView.onIdle()
                        } else {
                            this.footerView.onEnd()
                        }
                        this.loadingTrigger.onSuccess()
                    }
                }
                // Statistics are recorded for empty results too.
                addUbcStatistic(status, dataList)
            }
            4 -> {
                // A cache result arriving after items are already shown is only counted in
                // statistics, so it cannot overwrite newer data.
                if (status == CommonItemListRequestor.RESPONSE_CODE_CACHE && getAdapter().data.isEmpty()) {
                    super.onRequestSuccess(loadType, dataList, status)
                } else {
                    addUbcStatistic(status, dataList)
                }
            }
            else -> {
                super.onRequestSuccess(loadType, dataList, status)
            }
        }

    }

    override fun onPreRequest(loadType: Int) {
        when (loadType) {
            1 -> {
                // Types 1, 2 and 4 all restart at page 0 (pageIndex -1 plus 1) and mark the
                // request as a refresh. Only 1 and 4 hide the list and show the loading state.
                this.pageIndex = -1
                mRecyclerView.visibility = View.INVISIBLE
                this.loadingTrigger.onRequest()
                this.mRequestor.setPageNum(this.pageIndex + 1)
                this.mRequestor.setRefresh(true)
            }
            2 -> {
                this.pageIndex = -1
                this.mRequestor.setPageNum(this.pageIndex + 1)
                this.mRequestor.setRefresh(true)
            }
            3 -> {
                // This keeps a load-more issued before any first page from asking for page 0
                // again. Page 1 is requested instead.
                if (this.pageIndex < 0) {
                    this.pageIndex = 0
                }
                this.mRequestor.setPageNum(this.pageIndex + 1)
                this.mRequestor.setRefresh(false)
            }
            4 -> {
                this.pageIndex = -1
                mRecyclerView.visibility = View.INVISIBLE
                this.loadingTrigger.onRequest()
                this.mRequestor.setPageNum(this.pageIndex + 1)
                this.mRequestor.setRefresh(true)
            }
            else -> {
            }
        }
    }

    override fun getRequestor(context: Context?): CommonItemListRequestor {
        // The requestor is built from the container's own context, not from the parameter, and is
        // kept in mRequestor for request and the statistics.
        mRequestor = CacheCommonItemRequestor(getContext())
        mRequestor.setPageName(pageName)
        return mRequestor
    }

    override fun addUbcStatistic(status: Int, recommend: ArrayList<CommonItemInfo>) {
        when (status) {
            // Status 198 is handled here. Every other status falls back to the base statistics.
            198 -> {
                if (recommend.isEmpty()) {
                    UbcStatistics.addEvent(pageName, "reEmpty")
                } else {
                    // The response time is passed only when the requestor is a GameListRequestor;
                    // otherwise null is passed.
                    UbcStatistics.addEventWithExt(pageName, "reNet",
                            (mRequestor as? GameListRequestor)?.responseTime, mapOf("from" to "memory"))
                }
                UbcStatistics.endPage(pageName)
            }
            else -> super.addUbcStatistic(status, recommend)
        }
    }

    override fun onRequestFailed(loadType: Int, errorCode: Int) {
        // A failed type-4 load still shows the list if default items were appended in onInitData.
        // The failure screen appears only when nothing is shown.
        if (loadType == 4) {
            if (getAdapter().data.isEmpty()) {
                loadingTrigger.onFailed(1)
            } else {
                mRecyclerView.visibility = View.VISIBLE
                loadingTrigger.onSuccess()
            }
            UbcStatistics.addEventWithParam(pageName, "reFail", errorCode.toString())
            UbcStatistics.endPage(pageName)
        } else {
            super.onRequestFailed(loadType, errorCode)
        }
    }

    override fun request(loadType: Int) {
        // The request event is logged before the in-flight check, so a type 1 or 4 call dropped
        // below still counts as a request.
        if (loadType == 1 || loadType == 4) {
            UbcStatistics.addEvent(pageName, "request")
        }

        if (this.mRequestor.isRequesting()) {
            return
        }

        onPreRequest(loadType)
        val requestCallback = object : CommonItemListRequestor.OnRequestListener {
            override fun onSuccess(status: Int) {
                dataLoaded = true
                // dataLoaded and hasNextPage are updated even after the container is destroyed.
                // Only the UI work is skipped.
                hasNextPage = this@CacheFirstListContainer.mRequestor.hasMore()
                if (!mIsDestroyed) {
                    val newInfos = this@CacheFirstListContainer.mRequestor.getDataList() as ArrayList<CommonItemInfo>
                    CommonListDataProcessor.handleGroupData(newInfos)
                    // Statuses 200 and 198 are handed on as type 1, so fresh data replaces
                    // anything shown. The cache code and -11 are handed on only when the adapter
                    // is empty. Any other status is dropped in this branch.
                    if (loadType == 4 || loadType == 1) {
                        when (status) {
                            CommonItemListRequestor.RESPONSE_CODE_CACHE -> {
                                if (getAdapter().data.isEmpty()) {
                                    notifyLoadResult(newInfos, loadType, status)
                                } else {
                                    addUbcStatistic(status, newInfos)
                                }
                            }
                            200,
                            198 -> {
                                notifyLoadResult(newInfos, 1, status)
                            }
                            -11 -> {
                                if (getAdapter().data.isEmpty()) {
                                    notifyLoadResult(newInfos, 1, status)
                                } else {
                                    addUbcStatistic(status, newInfos)
                                }
                            }
                        }
                    } else {
                        notifyLoadResult(newInfos, loadType, status)
                    }
                }
            }

            // When the container is destroyed, notifyLoadFailed is not called, so the failure
            // statistic and page end are recorded here instead.
            override fun onFailed(errorCode: Int) {
                dataLoaded = true
                if (!mIsDestroyed) {
                    notifyLoadFailed(errorCode, loadType)
                } else {
                    UbcStatistics.addEventWithParam(pageName, "reFail", errorCode.toString())
                    UbcStatistics.endPage(pageName)
                }
            }
        }
        // Type 4 reads the cache through requestCache. Every other type goes to the network.
        if (loadType == 4) {
            this.mRequestor.requestCache(requestCallback)
        } else {
            this.mRequestor.request(requestCallback)
        }
    }

    override fun onInitData() {
        // Default items are appended only into an empty adapter, so a repeated init does not
        // duplicate them. They count as loaded data.
        if (listInfo.mDefaultDatas != null && listInfo.mDefaultDatas.size > 0) {
            if (adapter.data.size == 0) {
                adapter.appendAll(listInfo.mDefaultDatas)
                dataLoaded = true
            }
        }
        if (listInfo.mDivider != 0) {
            mCardPadding = listInfo.mDivider
        }
        // Each init ends with a cache read, whose results then follow the type-4 rules above.
        request(4)
    }
}
