/*
 * Shows paged card data in a RecyclerView with pull-to-refresh, a load-more footer and a
 * full-screen loading/failure widget, fetching pages through a ListDataLoader. onCreateView builds
 * the view, triggers and loader in a fixed order, then restores saved state. Every fetch goes
 * through request with a type (1 first load, 2 refresh, 3 next page, 4 restore);
 * updateRequestState picks the page before the loader runs. Results and failures are moved to the
 * main thread, where handleLoadResult or handleFailure updates the adapter, pageIndex, footer and
 * loading widget before the registered ListDataCallback listeners are notified.
 */
package com.baidu.android.cf.containers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.android.cf.R;
import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.ListContainer;
import com.baidu.android.cf.core.view.OnLoadMoreListener;
import com.baidu.android.cf.core.view.OnPullToRefreshListener;
import com.baidu.android.cf.core.view.PullToRefreshTrigger;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.loading.ClassicRefreshHeaderView;
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget;
import com.baidu.android.cf.loading.LoadMoreFooterView;
import com.baidu.android.cf.loading.LoadMoreTrigger;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.android.cf.loading.OnRetryListener;
import com.baidu.android.cf.loading.Retryable;
import com.baidu.android.cf.magicindicator.util.ThreadUtils;
import com.baidu.android.cf.network.ListDataLoader;

import java.util.ArrayList;

public class RecyclerListContainer extends ListContainer {
    /**
     * Keeps mRecyclerView.onResume from being called twice in a row; pause, stop and drag-hidden
     * clear it.
     */
    private boolean isResumed;
    protected View topDivider;
    public ListInfo listInfo;
    protected BaseListAdapter adapter;
    private RecyclerView.ItemDecoration headerItemDecoration;
    private RecyclerView.ItemDecoration footerItemDecoration;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * overBorder, curPage and firstPageSize are only recorded, saved and restored here; nothing in
     * this class reads them to decide behaviour.
     */
    private boolean overBorder = false;
    private int curPage = -1;
    private int firstPageSize = 0;

    protected ListDataLoader dataLoader;
    protected Handler mHandler;
    protected ViewGroup mRoot;
    protected boolean mIsDestroyed;
    /**
     * Index of the last page merged into the adapter, -1 before any; the next fetch asks for
     * pageIndex + 1, so after page 0 loads a load-more asks for page 1.
     */
    protected int pageIndex = -1;
    /**
     * Refreshed from the loader on every successful callback, even one that arrives after the view
     * is destroyed.
     */
    protected boolean hasNextPage = true;
    protected boolean dataLoaded;
    protected LoadMoreTrigger footerView;
    protected PullToRefreshTrigger refreshHeader;
    protected LoadingTrigger loadingTrigger;
    protected ArrayList<ListDataCallback> listeners = new ArrayList<>();
    /**
     * When true, the next non-empty refresh clears the adapter before inserting, then resets this
     * flag.
     */
    protected boolean pendingReset = false;
    /**
     * Set once a restore has filled the adapter; the next type 1, 2 or 3 request clears those
     * items before loading, so the restored content is replaced by freshly fetched pages.
     */
    private boolean cacheDirty = false;

    private void cleanCache() {
        if (cacheDirty) {
            adapter.getData().clear();
            cacheDirty = false;
        }
    }

    /**
     * Removes the decorations added earlier before adding new ones, so repeated calls do not stack
     * them; a null from either factory leaves no decoration of that kind.
     */
    private void resetItemDecorations() {
        if (headerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(headerItemDecoration);
        }
        headerItemDecoration = createHeaderDecoration();
        if (headerItemDecoration != null) {
            mRecyclerView.addItemDecoration(headerItemDecoration);
        }

        if (footerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(footerItemDecoration);
        }
        footerItemDecoration = createFooterDecoration();
        if (footerItemDecoration != null) {
            mRecyclerView.addItemDecoration(footerItemDecoration);
        }
    }

    private void refresh() {
        request(2);
    }

    /**
     * Runs on the main thread; it stops the refresh spinner first so every request type ends any
     * pull-to-refresh animation.
     */
    protected void handleLoadResult(int requestType, ArrayList<CommonItemInfo> loadedItems, int totalCount) {
        mRecyclerView.setRefreshing(false);
        switch (requestType) {
            case 1:
                // An empty first page shows the empty state and leaves the list invisible, as
                // updateRequestState hid it.
                if (loadedItems.isEmpty()) { // 没有数据
                    loadingTrigger.onEmpty();
                } else {
                    pageIndex++;
                    adapter.appendAll(loadedItems);

                    // With fewer than 4 items and more pages, the next page is fetched at once
                    // while the list stays hidden; e.g. a first page of 2 items triggers
                    // request(3), whose result makes the list visible.
                    if (adapter.getData().size() < 4 && hasNextPage) {
                        request(3);
                    } else if (adapter.getData().size() < 4 && !hasNextPage) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        footerView.onIdle();
                        loadingTrigger.onSuccess();
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (hasNextPage) {
                            footerView.onIdle();
                        } else {
                            footerView.onEnd();
                        }
                        loadingTrigger.onSuccess();
                    }
                }

                // Records the time of this load on the classic refresh header.
                if (mRecyclerView.getPullToRefreshHeaderView() instanceof ClassicRefreshHeaderView) {
                    ((ClassicRefreshHeaderView) mRecyclerView.getPullToRefreshHeaderView()).setRequrstorTime(System.currentTimeMillis());
                }
                break;

            case 2:
                if (!loadedItems.isEmpty()) {
                    // In page-reset mode updateRequestState set pageIndex to -1, so the clear plus
                    // pageIndex++ leaves page 0 as the only content; otherwise new items are
                    // inserted ahead of existing ones. An empty refresh changes neither the list
                    // nor pageIndex.
                    if (pendingReset || listInfo.mPageResetWhenRefresh) {
                        pendingReset = false;
                        adapter.getData().clear();
                    }
                    adapter.insertAll(loadedItems);

                    pageIndex++;
                }

                mRecyclerView.setVisibility(View.VISIBLE);
                loadingTrigger.onSuccess();
                if (refreshHeader != null) {
                    refreshHeader.onComplete();
                }
                if (hasNextPage) {
                    footerView.onIdle();
                } else {
                    finishLoading();
                }
                break;

            case 3:
                if (!loadedItems.isEmpty()) { // 加载更多完成
                    pageIndex++;
                    adapter.appendAll(loadedItems);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    if (hasNextPage) {

                        // Keeps chaining next-page fetches until at least 4 items are shown or the
                        // server reports no next page.
                        if (adapter.getData().size() < 4) {
                            request(3);
                        } else {
                            footerView.onIdle();
                        }
                    } else {
                        finishLoading();
                    }
                } else {
                    // An empty page ends paging even if the loader still reports a next page.
                    finishLoading();
                }
                break;

            // Restore replaces all adapter content and marks the cache dirty; pageIndex stays -1,
            // so the next load-more asks for page 0 after the restored items are cleared.
            case 4:
                if (loadedItems.isEmpty()) {
                    loadingTrigger.onEmpty();
                } else {
                    adapter.removeAll();
                    adapter.insertAll(loadedItems);
                    footerView.onIdle();
                    loadingTrigger.onSuccess();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    cacheDirty = true;
                }
                if (mRecyclerView.getPullToRefreshHeaderView() instanceof ClassicRefreshHeaderView) {
                    ((ClassicRefreshHeaderView) mRecyclerView.getPullToRefreshHeaderView()).setRequrstorTime(System.currentTimeMillis());
                }
                break;
        }
    }

    protected void notifyLoadResult(final ArrayList<CommonItemInfo> list, final int requestType, final int totalCount) {

        // Taken before handleLoadResult increments pageIndex, so curPage is the index before this
        // page and equals -1 exactly when this result is the first page.
        curPage = getPageIndex();

        if (curPage == -1) {
            firstPageSize = list.size();
        }

        // Loader callbacks may come from any thread; adapter and view work and the listener calls
        // must run on the main looper, so they are posted to mHandler otherwise. Listeners see the
        // list after the adapter already holds it.
        if (ThreadUtils.isMainThread()) {
            handleLoadResult(requestType, list, totalCount);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onDataLoaded(list);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleLoadResult(requestType, list, totalCount);
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onDataLoaded(list);
                    }
                }
            });
        }
    }

    /**
     * Prepares state before the loader starts; types 1 and 4 hide the list and show the loading
     * widget, and only type 1 marks the load as initial. E.g. load-more with pageIndex 2 asks for
     * page 3.
     */
    protected void updateRequestState(int requestType) {
        switch (requestType) {
            case 1:
                pageIndex = -1;
                mRecyclerView.setVisibility(View.INVISIBLE);
                loadingTrigger.onRequest();
                dataLoader.setPage(pageIndex + 1);
                dataLoader.setInitialLoad(true);
                cleanCache();
                break;

            case 2:
                // In page-reset mode a refresh asks for page 0; otherwise it asks for the page
                // after the last one loaded.
                if (listInfo.mPageResetWhenRefresh == true) {
                    pageIndex = -1;
                }
                dataLoader.setPage(pageIndex + 1);
                dataLoader.setInitialLoad(false);
                cleanCache();
                break;
            case 3:
                dataLoader.setPage(pageIndex + 1);
                dataLoader.setInitialLoad(false);
                cleanCache();
                break;

            // Restore does not call cleanCache; the adapter is replaced later in handleLoadResult
            // instead.
            case 4:
                pageIndex = -1;
                mRecyclerView.setVisibility(View.INVISIBLE);
                loadingTrigger.onRequest();
                dataLoader.setPage(pageIndex + 1);
                dataLoader.setInitialLoad(false);
                break;
        }
    }

    protected ListDataLoader createDataLoader(Context context) {
        return new ListDataLoader(context);
    }

    /**
     * Needs listInfo and the adapter's card factory, so it must run after initView.
     */
    protected void initDataLoader(Context context) {

        dataLoader = createDataLoader(context);

        dataLoader.setDataUrl(listInfo.mDataUrl);

        dataLoader.setFrom(listInfo.mFrom);
        dataLoader.setCardFactory(adapter.getCardFactory());

    }

    /**
     * The loading widget is added to the recycler's parent and fills it, so the recycler must
     * already sit inside a ViewGroup; retry reruns the first load.
     */
    protected void initLoadingTrigger(Context context) {
        loadingTrigger = createLoadingTrigger(context.getApplicationContext());
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) mRecyclerView.getParent()).addView((View) loadingTrigger, loadingParam);

        loadingTrigger.setRetryable(new Retryable() {

            @Override
            public void retry() {
                reload();
            }
        });
    }

    /**
     * The footer object is always created, but it is attached and load-more is wired only when the
     * footer is visible; the scroll listener skips a load while the loader is busy.
     */
    protected void initLoadMore(Context context) {
        footerView = createFooterView(context);
        if (listInfo.mIsFooterViewVisible) {
            footerView.setOnRetryListener(new OnRetryListener() {
                @Override
                public void onRetry() {
                    loadMore();
                }
            });
            mRecyclerView.setLoadMoreFooterView((View) footerView);
            mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    if (dataLoader == null || !dataLoader.isLoading()) {
                        loadMore();
                    }
                }
            });
        }

    }

    /**
     * Without pull-to-refresh refreshHeader stays null, which is why refresh handling checks it.
     */
    protected void initPullToRefresh(Context context) {
        if (listInfo.mPullToRefreshEnable) {
            refreshHeader = createRefreshHeader(context.getApplicationContext());
            mRecyclerView.setPullToRefreshEnabled(true);
            mRecyclerView.setRefreshHeaderView((View) refreshHeader);
            mRecyclerView.setOnPullToRefreshListener(new OnPullToRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    @NonNull
    protected LoadingTrigger createLoadingTrigger(Context context) {
        return new DefaultLoadingAndFailWidget(context);
    }

    @NonNull
    protected LoadMoreTrigger createFooterView(Context context) {
        return new LoadMoreFooterView(context);
    }

    @NonNull
    protected PullToRefreshTrigger createRefreshHeader(Context context) {
        ClassicRefreshHeaderView refreshHeaderView = new ClassicRefreshHeaderView(context);
        refreshHeaderView.setActivity(getActivity());
        return refreshHeaderView;

    }

    /**
     * Runs after the triggers and loader exist. A saved footer or loading state of 1 is not
     * reapplied and the widget keeps its current state. request(4) then goes through
     * updateRequestState, which sets pageIndex to -1 before the loader restores its items.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("list_container_page", -1);
            hasNextPage = savedInstanceState.getBoolean("has_next_page", true);

            int state = savedInstanceState.getInt("load_more_state", 0);

            if (state != 1) {
                footerView.setState(state);
            }

            int loadState = savedInstanceState.getInt("loading_state", 0);
            if (loadState != 1) {
                loadingTrigger.setState(loadState);
            }

            overBorder = savedInstanceState.getBoolean("over_border", false);

            curPage = savedInstanceState.getInt("cur_page", -1);

            firstPageSize = savedInstanceState.getInt("first_page_size", 0);
            dataLoaded = savedInstanceState.getBoolean("container_data_state");
            request(4);
        }
    }

    /**
     * Same thread hand-off as notifyLoadResult; the spinner is stopped before failure handling and
     * listeners get onFailed afterwards.
     */
    protected void notifyFailure(final int errno, final int requestType) {
        if (ThreadUtils.isMainThread()) {
            mRecyclerView.setRefreshing(false);
            handleFailure(requestType, errno);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFailed();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setRefreshing(false);
                    handleFailure(requestType, errno);
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onFailed();
                    }
                }
            });
        }
    }

    /**
     * First load and restore report the error on the full-screen widget, restore also cancelling
     * the loader; a failed refresh only updates the header; a failed page shows the footer error,
     * whose retry calls loadMore.
     */
    protected void handleFailure(int requestCode, int errno) {
        switch (requestCode) {
            case 1:
                loadingTrigger.onFailed(errno);
                break;

            case 2:
                if (refreshHeader != null) {
                    refreshHeader.onRefreshFailed();
                }
                break;
            case 3:
                footerView.onError();
                break;

            case 4:
                dataLoader.cancel();
                loadingTrigger.onFailed(errno);
                break;

        }

    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Callbacks run on the main thread after the adapter is updated; onDestroyView drops all
     * listeners.
     */
    public interface ListDataCallback {
        public void onDataLoaded(ArrayList<CommonItemInfo> items);

        public void onFailed();
    }

    @Override
    public RecyclerView getCurrentRecyclerView() {
        return mRecyclerView;
    }

    //加载更多....
    protected void loadMore() {
        // Nothing happens unless the footer allows loading; with no next page, a list under 4
        // items shows the idle footer instead of the end state.
        if (footerView.canLoadMore()) {
            if (hasNextPage) {
                footerView.onLoading();
                request(3);
            } else if (adapter.getData().size() < 4) {
                footerView.onIdle();
            } else {
                footerView.onEnd();
            }
        }
    }

    /**
     * If the loading widget is not in state 0, the adapter has items and the list is hidden, the
     * list is revealed. The footer's end state is applied 300 ms later through mHandler.
     */
    protected void finishLoading() {
        if (loadingTrigger.getState() != 0 && adapter.getData() != null && adapter.getData().size() > 0) {
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
                loadingTrigger.onSuccess();
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                footerView.onEnd();
            }
        }, 300);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The layout must contain the recyclerview and top_divider ids; the adapter and layout manager
     * are set up before setXAdapter attaches the adapter.
     */
    protected void initView() {
        mRoot = (ViewGroup) LayoutInflater.from(getContext().getApplicationContext()).inflate(getLayoutId(), null);
        mRecyclerView = mRoot.findViewById(R.id.recyclerview);
        topDivider = mRoot.findViewById(R.id.top_divider);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLoadMoreEnabled(true);
        initAdapter();
        initLayoutManager();
        mRecyclerView.setXAdapter(adapter);
    }

    protected void initAdapter() {
        adapter = new BaseListAdapter(getContext(), getActivity());
        adapter.setContainer(this);
    }

    /**
     * Decorations are reset only after the layout manager is set.
     */
    protected void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(layoutManager);
        resetItemDecorations();
    }

    protected int getLayoutId() {
        return R.layout.common_list_container_layout;
    }

    /**
     * Subclasses override these two factories; null means no decoration.
     */
    protected RecyclerView.ItemDecoration createHeaderDecoration() {
        return null;
    }

    protected RecyclerView.ItemDecoration createFooterDecoration() {
        return null;
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // mInfo's data must be a ListInfo. mHandler is created before any request can post to it.
        // The view comes first because the loading widget attaches to the recycler's parent and
        // the loader needs the adapter; restoreState comes last because it uses the footer, the
        // loading widget and the loader.
        listInfo = ((ListInfo) mInfo.getData());
        mHandler = new Handler(Looper.getMainLooper());
        initView();
        initLoadingTrigger(getContext());
        initLoadMore(getContext());
        initPullToRefresh(getContext());
        initDataLoader(getContext());
        restoreState(savedInstanceState);
        mIsDestroyed = false;
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // Setting the destroyed flag makes in-flight loader callbacks return before touching
        // views; listeners and view callbacks are detached and any running load is cancelled.
        mIsDestroyed = true;
        listeners.clear();
        if (mRecyclerView != null) {
            mRecyclerView.onDetached();
            mRecyclerView.setOnLoadMoreListener(null);
            mRecyclerView.setOnPullToRefreshListener(null);
        }
        if (loadingTrigger != null) {
            loadingTrigger.setRetryable(null);
        }
        if (footerView != null) {
            footerView.setOnRetryListener(null);
        }
        if (dataLoader != null) {
            dataLoader.cancel();
        }

    }

    @Override
    public void onGetFocus() {
        super.onGetFocus();
        if (mRecyclerView != null) {
            mRecyclerView.onGetFocus();
        }
    }

    @Override
    public void onInitData() {
        // Default items are shown only when the adapter is empty, and they count as loaded, so no
        // first network load follows.
        if (listInfo.mDefaultDatas != null && listInfo.mDefaultDatas.size() > 0) {
            if (adapter.getData().size() == 0) {
                adapter.appendAll(listInfo.mDefaultDatas);
                dataLoaded = true;
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        }

        if (listInfo.mDivider != 0) {
            mCardPadding = listInfo.mDivider;
        }

        // A restored dataLoaded of true also skips this first load.
        if (!dataLoaded) {
            request(1);
        }

    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
        if (mRecyclerView != null) {
            mRecyclerView.onLostFocus();
        }
    }

    @Override
    public void onPause() {
        if (mRecyclerView != null) {
            mRecyclerView.onPause();
        }
        isResumed = false;
    }

    @Override
    public void onResume() {
        // Resumes the recycler only when it is not already resumed.
        if (mRecyclerView != null && !isResumed) {
            mRecyclerView.onResume();
            isResumed = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those read in restoreState; nothing is saved before the adapter and
        // loading widget exist.
        if (adapter != null && loadingTrigger != null) {
            outState.putInt("list_container_page", pageIndex);
            outState.putBoolean("has_next_page", hasNextPage);
            outState.putInt("load_more_state", footerView.getState());
            outState.putInt("loading_state", loadingTrigger.getState());
            outState.putBoolean("container_data_state", dataLoaded);
            outState.putBoolean("over_border", overBorder);
            outState.putInt("cur_page", curPage);
            outState.putInt("first_page_size", firstPageSize);
        }
    }

    @Override
    public void onStop() {
        isResumed = false;
        if (mRecyclerView != null) {
            mRecyclerView.onStop();
        }
    }

    @Override
    public void onViewPagerDragVisible(boolean visible) {
        super.onViewPagerDragVisible(visible);
        if (mRecyclerView != null) {
            if (visible) {
                if (!isResumed) {
                    mRecyclerView.onResume();
                    isResumed = true;
                }
            } else {
                mRecyclerView.onPause();
                isResumed = false;
            }
        }
    }

    /**
     * Used by the loading widget's retry; it starts over as a first load.
     */
    protected void reload() {
        request(1);
    }


    // 请求类型：1 首次加载，2 下拉刷新，3 加载下一页，4 恢复状态
    protected void request(final int requestType) {
        // A request made while the loader is busy is dropped, e.g. a load-more during a refresh.
        if (!dataLoader.isLoading()) {
            updateRequestState(requestType);
            ListDataLoader.Callback callback = new ListDataLoader.Callback() {

                @Override
                public void onSuccess(int totalCount) {
                    // dataLoaded and hasNextPage are updated before the destroyed check, so they
                    // reflect the last response even after destruction.
                    dataLoaded = true;
                    hasNextPage = dataLoader.hasNextPage();
                    if (mIsDestroyed) {
                        return;
                    }

                    final ArrayList<CommonItemInfo> list = dataLoader.getItems(); // 获取新数据
                    if (list.isEmpty()) {
                        notifyLoadResult(list, requestType, totalCount);
                    } else {
                        // 处理分组数据
                        CommonListDataProcessor.handleGroupData(list);
                        // 分发结果
                        notifyLoadResult(list, requestType, totalCount);
                    }
                }

                @Override
                public void onFailed(int errno) {
                    dataLoaded = true;

                    if (mIsDestroyed) {
                        return;
                    }
                    notifyFailure(errno, requestType);
                }
            };

            // Restore rebuilds data through the loader's restore path; the other types issue a
            // normal request for the page chosen above.
            if (requestType == 4) {
                dataLoader.restore(callback);
            } else {
                dataLoader.request(callback);
            }
        }
    }
}
