package com.baidu.android.cf.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.cf.core.ContainerFramework;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads a list's pages from its data url through the app's requestor and result parser, and turns
 * each page's cards into items with the card factory. One request at a time. The pages loaded of
 * each url are kept for the process's life, so that a recreated list can restore them.
 */
public class ListDataLoader {
    /** No requestor, an unreadable or error answer, or nothing kept to restore. */
    public static final int ERRNO_NO_DATA = -2;

    private static final Map<String, TreeMap<Integer, ArrayList<CommonItemInfo>>> KEPT_PAGES = new HashMap<>();
    private static final Map<String, Boolean> KEPT_HAS_NEXT = new HashMap<>();

    private String mDataUrl;
    private String mFrom;
    private ICardFactory mCardFactory;
    private int mPage;
    private boolean mInitialLoad;
    private boolean mLoading;
    private boolean mHasNextPage;
    private int mRequestId;
    private ArrayList<CommonItemInfo> mItems = new ArrayList<>();

    /** The context is not needed here; subclasses may keep it. */
    public ListDataLoader(Context context) {
    }

    public void setDataUrl(String dataUrl) {
        mDataUrl = dataUrl;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setCardFactory(ICardFactory cardFactory) {
        mCardFactory = cardFactory;
    }

    /** The 0-based page the next request asks for. */
    public void setPage(int page) {
        mPage = page;
    }

    /** The next request starts the list anew: the pages kept so far are dropped when it succeeds. */
    public void setInitialLoad(boolean initialLoad) {
        mInitialLoad = initialLoad;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean hasNextPage() {
        return mHasNextPage;
    }

    /** The items of the last answer. */
    public ArrayList<CommonItemInfo> getItems() {
        return mItems;
    }

    /** The answer of a request in flight is dropped. */
    public void cancel() {
        mRequestId++;
        mLoading = false;
        ContainerFramework.IContainerFrameworkConfig config = ContainerFramework.getConfig();
        if (config != null && config.getRequestor() != null) {
            config.getRequestor().cancel(this);
        }
    }

    /**
     * Asks for the set page: {"pnum": page + 1, "from": from when set}. The callback runs on the
     * thread the requestor answers on.
     */
    public void request(final Callback callback) {
        ContainerFramework.IContainerFrameworkConfig config = ContainerFramework.getConfig();
        final IRequestor requestor = config == null ? null : config.getRequestor();
        final IResultParser parser = config == null ? null : config.getResultParser();
        if (requestor == null || parser == null || TextUtils.isEmpty(mDataUrl)) {
            callback.onFailed(ERRNO_NO_DATA);
            return;
        }
        final int requestId = ++mRequestId;
        final int page = mPage;
        final boolean initialLoad = mInitialLoad;
        Map<String, String> params = new HashMap<>();
        params.put("pnum", String.valueOf(page + 1));
        if (!TextUtils.isEmpty(mFrom)) {
            params.put("from", mFrom);
        }
        mLoading = true;
        requestor.request(mDataUrl, params, this, new IRequestor.Callback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                IResultParser.Page result = parser.parse(response);
                if (result == null) {
                    callback.onFailed(ERRNO_NO_DATA);
                    return;
                }
                ArrayList<CommonItemInfo> items = new ArrayList<>();
                for (int i = 0; result.items != null && i < result.items.length(); i++) {
                    JSONObject card = result.items.optJSONObject(i);
                    CommonItemInfo item = card == null || mCardFactory == null ? null
                            : mCardFactory.parseItemFromJson(card, statusCode);
                    if (item != null) {
                        items.add(item);
                    }
                }
                mItems = items;
                mHasNextPage = result.hasNextPage;
                keep(page, initialLoad, items);
                callback.onSuccess(result.totalCount);
            }

            @Override
            public void onFailed(int errno) {
                if (requestId != mRequestId) {
                    return;
                }
                mLoading = false;
                callback.onFailed(errno);
            }
        });
    }

    /** Gives the pages kept of this url, all as one answer; fails when none are kept. */
    public void restore(Callback callback) {
        ArrayList<CommonItemInfo> items = new ArrayList<>();
        synchronized (KEPT_PAGES) {
            TreeMap<Integer, ArrayList<CommonItemInfo>> pages = KEPT_PAGES.get(mDataUrl);
            if (pages != null) {
                for (ArrayList<CommonItemInfo> page : pages.values()) {
                    items.addAll(page);
                }
                mHasNextPage = Boolean.TRUE.equals(KEPT_HAS_NEXT.get(mDataUrl));
            }
        }
        if (items.isEmpty()) {
            callback.onFailed(ERRNO_NO_DATA);
            return;
        }
        mItems = items;
        callback.onSuccess(items.size());
    }

    private void keep(int page, boolean initialLoad, ArrayList<CommonItemInfo> items) {
        synchronized (KEPT_PAGES) {
            TreeMap<Integer, ArrayList<CommonItemInfo>> pages = KEPT_PAGES.get(mDataUrl);
            if (pages == null || initialLoad) {
                pages = new TreeMap<>();
                KEPT_PAGES.put(mDataUrl, pages);
            }
            pages.put(page, items);
            KEPT_HAS_NEXT.put(mDataUrl, mHasNextPage);
        }
    }

    public interface Callback {
        /** getItems() holds the answer's items, hasNextPage() whether more follow. */
        void onSuccess(int totalCount);

        void onFailed(int errno);
    }
}
