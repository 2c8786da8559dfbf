package com.baidu.android.cf.containers;

import android.content.Context;
import android.view.View;

import com.baidu.android.cf.core.view.PullToRefreshTrigger;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.loading.LoadMoreTrigger;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.android.cf.network.CommonItemListRequestor;

import java.util.ArrayList;

/**
 * A list container whose pages come through a CommonItemListRequestor (getRequestor), which a
 * subclass may replace; its loading, load-more and refresh views come from the custom*View methods.
 * Subclasses send the requests (request) and hand each answer to notifyLoadResult or
 * notifyLoadFailed.
 */
public class CommonListContainer extends RecyclerListContainer {
    protected CommonItemListRequestor mRequestor;

    protected CommonItemListRequestor getRequestor(Context context) {
        return new CommonItemListRequestor(context);
    }

    protected LoadingTrigger customLoadingView(Context context) {
        return super.createLoadingTrigger(context);
    }

    protected LoadMoreTrigger customLoadMoreView(Context context) {
        return super.createFooterView(context);
    }

    protected PullToRefreshTrigger customPullToRefreshView(Context context) {
        return super.createRefreshHeader(context);
    }

    @Override
    protected LoadingTrigger createLoadingTrigger(Context context) {
        return customLoadingView(context);
    }

    @Override
    protected LoadMoreTrigger createFooterView(Context context) {
        return customLoadMoreView(context);
    }

    @Override
    protected PullToRefreshTrigger createRefreshHeader(Context context) {
        return customPullToRefreshView(context);
    }

    @Override
    protected void initDataLoader(Context context) {
        mRequestor = getRequestor(context);
        mRequestor.mUrl = listInfo.mDataUrl;
    }

    /**
     * Sets the page the next request asks for: 1 (first load) and 4 (cache) start anew behind the
     * loading view, 2 (refresh) starts anew when the list resets on refresh, 3 asks for the next page.
     */
    protected void onPreRequest(int loadType) {
        if (loadType == 1 || loadType == 4) {
            pageIndex = -1;
            mRecyclerView.setVisibility(View.INVISIBLE);
            loadingTrigger.onRequest();
        } else if (loadType == 2 && listInfo.mPageResetWhenRefresh) {
            pageIndex = -1;
        }
        mRequestor.setPageNum(pageIndex + 1);
        mRequestor.setRefresh(loadType != 3);
    }

    @Override
    protected void notifyLoadResult(ArrayList<CommonItemInfo> list, int loadType, int responseCode) {
        refreshAfterSuccess(list, loadType, responseCode);
    }

    protected void notifyLoadFailed(int errorCode, int loadType) {
        refreshAfterFailed(errorCode, loadType);
    }

    protected void refreshAfterSuccess(ArrayList<CommonItemInfo> data, int loadType, int responseCode) {
        onRequestSuccess(loadType, data, responseCode);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDataLoaded(data);
        }
    }

    protected void refreshAfterFailed(int errorCode, int loadType) {
        onRequestFailed(loadType, errorCode);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onFailed();
        }
    }

    protected void onRequestSuccess(int loadType, ArrayList<CommonItemInfo> data, int responseCode) {
        handleLoadResult(loadType, data, responseCode);
    }

    /** A failed cache request shows the failure view, as a failed first load does. */
    protected void onRequestFailed(int loadType, int errorCode) {
        mRecyclerView.setRefreshing(false);
        handleFailure(loadType == 4 ? 1 : loadType, errorCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRequestor != null) {
            mRequestor.cancel();
        }
    }
}
