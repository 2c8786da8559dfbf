/*
 * Runs a paged list screen on top of CommonListContainer and records statistics events for each
 * stage of the page's life: view creation, requests, successes, failures, focus changes and
 * leaving the page. Requests go through a GameListRequestor. Its callbacks hand the data to
 * refreshAfterSuccess or refreshAfterFailed, which post the base refresh to the UI handler. The
 * base class then calls onRequestSuccess or onRequestFailed, where footer state and statistics are
 * handled. A set of visibility listeners follows resume, stop and destroy of the view.
 */
package com.baidu.gamenow.service.container

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.baidu.android.cf.containers.CommonListContainer
import com.baidu.android.cf.containers.CommonListDataProcessor
import com.baidu.android.cf.core.view.PullToRefreshTrigger
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.infos.ListInfo
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.android.cf.loading.LoadMoreTrigger
import com.baidu.android.cf.loading.LoadingTrigger
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.service.R
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.service.config2.UiHandlerHolder
import com.baidu.gamenow.service.container.loading.CommonLoadMoreFooterView
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget
import com.baidu.gamenow.service.container.loading.RefreshHeaderView
import com.baidu.gamenow.service.stats.UBCStatisticsManager

open class BaseCommonListContainer : CommonListContainer(), VisibilityListenerHolder {



    /**
     * Being a HashSet, adding the same listener twice keeps one entry, so each listener gets one
     * callback per event.
     */
    private val mRecyclerImageViewListeners = HashSet<VisibilityListener>()

    override fun onRequestSuccess(loadType: Int, data: ArrayList<CommonItemInfo>, responseCode: Int) {
        super.onRequestSuccess(loadType, data, responseCode)
        // Load type 2 is the only type that changes the footer: idle while more pages remain, end
        // state otherwise.
        if (loadType == 2) {
            if (hasNextPage) {
                footerView.onIdle()
            } else {
                footerView.onEnd()
            }
        }

        // Statistics are recorded after the base class has handled the data.
        addUbcStatistic(responseCode, data)
    }

    override fun addListener(listener: VisibilityListener) {
        mRecyclerImageViewListeners.add(listener)
    }


    override fun refreshAfterSuccess(data: ArrayList<CommonItemInfo>, loadType: Int, responseCode: Int) {
        // The base refresh is not run inline; it is posted ahead of any other queued messages on
        // the UI handler, so it runs on that handler's thread even when the requestor calls back
        // from another thread.
        UiHandlerHolder.getUiHandler().postAtFrontOfQueue(object : Runnable {
            override fun run() {
                super@BaseCommonListContainer.refreshAfterSuccess(data, loadType, responseCode)
            }
        })
    }

    override fun getRequestor(context: Context?): CommonItemListRequestor {
        // Builds the requestor from the container's own context; the context argument is not used.
        return GameListRequestor(getContext())
    }

    override fun customLoadingView(context: Context?): LoadingTrigger {
        // Inflates with the application context, and the cast requires the layout's root to be a
        // DefaultLoadingAndFailWidget.
        val loadingAndFailWidget = LayoutInflater.from(context?.getApplicationContext()).inflate(R.layout.container_loading_fail_layout, null) as DefaultLoadingAndFailWidget

        loadingAndFailWidget.setLoadingViewWidget(DefaultLoadingViewWidget(loadingAndFailWidget))
        loadingAndFailWidget.setClickable(false)
        return loadingAndFailWidget
    }


    override fun customLoadMoreView(context: Context?): LoadMoreTrigger {
        return CommonLoadMoreFooterView(getContext())
    }

    override fun customPullToRefreshView(context: Context?): PullToRefreshTrigger {
        return RefreshHeaderView(context)
    }

    override fun removeListener(listener: VisibilityListener) {
        mRecyclerImageViewListeners.remove(listener)
    }


    open fun addUbcStatistic(responseCode: Int, data: ArrayList<CommonItemInfo>) {

        // A 200 records either an empty result or a network hit with the requestor's response
        // time, then ends the page. A -11 records an empty result or a cache-sourced failure, then
        // also ends the page. A cache response code records only a cache hit and leaves the page
        // open.
        if (responseCode == 200) {
            if (data.isEmpty()) {
                UbcStatistics.addEvent(pageName, "reEmpty")
            } else {
                UbcStatistics.addEventWithParam(pageName, "reNet", ((mRequestor as? GameListRequestor)?.responseTime) ?: null)
            }
            UbcStatistics.endPage(pageName)
        } else if (responseCode == -11) {
            if (data.isEmpty()) {
                UbcStatistics.addEvent(pageName, "reEmpty")
            } else {
                UbcStatistics.addEventWithParam(pageName, "reFail", "request from cache")
            }
            UbcStatistics.endPage(pageName)
        } else if (responseCode ==  CommonItemListRequestor.RESPONSE_CODE_CACHE) {
            UbcStatistics.addEvent(pageName, "reCache")
        }
    }

    override fun refreshAfterFailed(errorCode: Int, loadType: Int) {
        UiHandlerHolder.getUiHandler().postAtFrontOfQueue(object : Runnable {
            override fun run() {
                super@BaseCommonListContainer.refreshAfterFailed(errorCode, loadType)
            }
        })
    }

    override fun onRequestFailed(loadType: Int, errorCode: Int) {
        super.onRequestFailed(loadType, errorCode)
        // Every failure is logged with its error code and closes the page's statistics.
        UbcStatistics.addEventWithParam(pageName, "reFail", errorCode.toString())
        UbcStatistics.endPage(pageName)
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        // The page has to be begun before any events are added to it.
        UbcStatistics.beginPage(pageName)
        UbcStatistics.addEvent(pageName, "pageStart")
        AppUtils.setTranslucentStatus(activity)
        AppUtils.setLightStatusBarColor(activity)
        val view = super.onCreateView(savedInstanceState)
        val rootView = view
        // Posted to the root view so that pageInit is logged after creation has finished, not
        // during it.
        rootView.post(object : Runnable {
            override fun run() {
                UbcStatistics.addEvent(pageName, "pageInit")
            }
        })

        val mBackgroundColor = listInfo.mBackgroundColor
        // Only a non-empty colour string is parsed and applied; otherwise the list keeps its
        // default background.
        if (!mBackgroundColor.isNullOrEmpty())
            mRecyclerView.setBackgroundColor(Color.parseColor(mBackgroundColor))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every listener is released and then forgotten, so none of them outlives the view.
        for (listener in mRecyclerImageViewListeners) {
            listener.release()
        }
        mRecyclerImageViewListeners.clear()

    }

    override fun onGetFocus() {
        super.onGetFocus()
        UBCStatisticsManager.INSTANCE.setPage(pageName)
    }


    override fun onLostFocus() {
        super.onLostFocus()
        UbcStatistics.addEvent(pageName, "quit")
        UBCStatisticsManager.INSTANCE.setPage("")
    }

    override fun onResume() {
        // pageResume is only logged while no request has yet called back with success or failure.
        if (!dataLoaded) {
            UbcStatistics.addEvent(pageName, "pageResume")
        }
        super.onResume()
        for (listener in mRecyclerImageViewListeners) {
            listener.onVisible()
        }
    }

    override fun onStop() {
        super.onStop()
        for (listener in mRecyclerImageViewListeners) {
            listener.onInvisible(true)
        }
    }

    open val pageName: String
        get() {
            // Lazily fills listInfo from mInfo.data on first access.
            if (listInfo == null) {
                listInfo = mInfo.data as ListInfo
            }

            // Uses the list's data URL as the page name, falling back to the class's simple name
            // when the URL is null.
            return listInfo?.mDataUrl ?: javaClass.simpleName

        }

    override fun request(type: Int) {

        var loadType = type
        // A cache request falls back to a normal request when caching is disabled
        if (loadType == 4 && !useCache()) {
            loadType = 1
        }
        // Only load types 1 and 2 are logged as requests, and this happens even if the request
        // below is skipped.
        if (loadType == 1 || loadType == 2) {
            UbcStatistics.addEvent(pageName, "request")
        }

        // If the requestor is already busy, the call is dropped entirely, with no queueing or
        // retry.
        if (!mRequestor.isRequesting()) {
            onPreRequest(loadType)
            val l = object : CommonItemListRequestor.OnRequestListener {

                override fun onSuccess(responseCode: Int) {
                    // dataLoaded and hasNextPage are updated before the destroyed check, so they
                    // reflect the response even after the view is gone.
                    dataLoaded = true
                    hasNextPage = mRequestor.hasMore()

                    if (mIsDestroyed) {
                        return
                    }
                    val data = mRequestor.getDataList() as ArrayList<CommonItemInfo>
                    CommonListDataProcessor.handleGroupData(data)
                    refreshAfterSuccess(data, loadType, responseCode)

                }

                override fun onFailed(errorCode: Int) {
                    dataLoaded = true
                    if (mIsDestroyed) {
                        return
                    }
                    refreshAfterFailed(errorCode, loadType)
                }
            }

            // Type 4 reaches here only when useCache() is true; it reads cached data instead of
            // the network.
            if (loadType == 4) {
                mRequestor.requestCache(l)
            } else {
                mRequestor.request(l)
            }
        }

    }

    /**
     * Subclasses override this to allow cache loads; by default type 4 becomes type 1.
     */
    open fun useCache(): Boolean {
        return false
    }

}
