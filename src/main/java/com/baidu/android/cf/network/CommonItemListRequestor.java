package com.baidu.android.cf.network;

import android.content.Context;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.infos.CommonItemInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks a list's data url for one page through the app's requestor and turns the page's cards into
 * items with the registered card factories. One request at a time.
 */
public class CommonItemListRequestor {
    /** The items came from a cache. */
    public static final int RESPONSE_CODE_CACHE = NetworkCode.FROM_CACHE;
    /** An answer after which another one follows for the same request. */
    public static final int CODE_CONTINUE = NetworkCode.FROM_CACHE;

    protected Context mContext;
    public String mUrl;
    /** The 0-based page asked for; sent as pnum = mPageNum + 1. */
    protected int mPageNum;
    protected boolean isRefresh;
    protected String mPageName;
    protected boolean isRequesting;
    protected OnRequestListener requestListener;
    private int mRequestId;
    private boolean mHasMore;
    private List<CommonItemInfo> mDataList = new ArrayList<>();

    public CommonItemListRequestor(Context context) {
        mContext = context;
    }

    public interface OnRequestListener {
        void onSuccess(int responseCode);

        void onFailed(int errorCode);
    }

    public boolean isRequesting() {
        return isRequesting;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    /** The items of the last page read. */
    public List<CommonItemInfo> getDataList() {
        return mDataList;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pnum", String.valueOf(mPageNum + 1));
        return params;
    }

    /** Asks the server for the page set by setPageNum. */
    public void request(final OnRequestListener listener) {
        ContainerFramework.IContainerFrameworkConfig config = ContainerFramework.getConfig();
        IRequestor requestor = config == null ? null : config.getRequestor();
        isRequesting = true;
        requestListener = listener;
        final int requestId = ++mRequestId;
        if (requestor == null || mUrl == null || mUrl.isEmpty()) {
            responseRequestFailed(ListDataLoader.ERRNO_NO_DATA, null, listener);
            return;
        }
        requestor.request(mUrl, getRequestParams(), this, new IRequestor.Callback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (isRequesting && requestListener == listener && requestId == mRequestId) {
                    success(response, listener, statusCode);
                }
            }

            @Override
            public void onFailed(int errno) {
                if (isRequesting && requestListener == listener && requestId == mRequestId) {
                    responseRequestFailed(errno, null, listener);
                }
            }
        });
    }

    /** Gives a cached page first where the requestor has one; this one has none and asks the server. */
    public void requestCache(OnRequestListener listener) {
        request(listener);
    }

    /** The answer of a request in flight is dropped. */
    public void cancel() {
        isRequesting = false;
        requestListener = null;
        ContainerFramework.IContainerFrameworkConfig config = ContainerFramework.getConfig();
        if (config != null && config.getRequestor() != null) {
            config.getRequestor().cancel(this);
        }
    }

    /** Reads a page answer into the data list; an unreadable answer fails. */
    protected void success(String result, OnRequestListener listener, int responseCode) {
        ContainerFramework.IContainerFrameworkConfig config = ContainerFramework.getConfig();
        IResultParser.Page page = config == null || config.getResultParser() == null || result == null
                ? null : config.getResultParser().parse(result);
        if (page == null) {
            responseRequestFailed(ListDataLoader.ERRNO_NO_DATA, result, listener);
            return;
        }
        List<CommonItemInfo> items = new ArrayList<>();
        for (int i = 0; page.items != null && i < page.items.length(); i++) {
            JSONObject card = page.items.optJSONObject(i);
            CommonItemInfo item = card == null ? null : parseItem(card, responseCode);
            if (item != null) {
                items.add(item);
            }
        }
        mDataList = items;
        mHasMore = page.hasNextPage;
        responseRequestSuccess(listener, responseCode);
    }

    protected CommonItemInfo parseItem(JSONObject resultJson, int type) {
        return ContainerFramework.getCardFactory().parseItemFromJson(resultJson, type);
    }

    protected void responseRequestSuccess(OnRequestListener listener, int responseCode) {
        isRequesting = false;
        if (listener != null) {
            listener.onSuccess(responseCode);
        }
    }

    protected void responseRequestFailed(int statusCode, String response, OnRequestListener listener) {
        isRequesting = false;
        if (listener != null) {
            listener.onFailed(statusCode);
        }
    }
}
