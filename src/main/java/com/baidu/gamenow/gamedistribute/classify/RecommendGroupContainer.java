/*
 * A group container that shows a loading widget, requests its real content from the URL in its
 * group info, and on success swaps in a container built from the response. request creates a
 * ContainerDataLoader, whose callbacks drive the loading widget, log page events and call
 * handleLoadResult. handleLoadResult renders the result through renderContainerable.
 * lifecycleFlags records whether this container is currently created and resumed, so a container
 * rendered later can be brought to the same stage. A non-null dataLoader marks a request in
 * flight, and it is cleared on every result and on view destruction.
 */
package com.baidu.gamenow.gamedistribute.classify;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.android.cf.containers.GroupContainer;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerHelper;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.infos.GroupContainerInfo;
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget;
import com.baidu.android.cf.loading.LoadingTrigger;
import com.baidu.android.cf.loading.Retryable;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.service.container.UbcStatistics;
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;

import java.util.List;

public class RecommendGroupContainer extends GroupContainer {
    protected ContainerDataLoader dataLoader;
    protected LoadingTrigger loadingTrigger;
    /**
     * Bit 1 is set between onCreate and onDestroyView, bit 2 between onResume and onPause. For
     * example, after onCreate and onResume the value is 3, and onPause brings it back to 1.
     */
    private int lifecycleFlags = 0;//记录生命周期调用情况
    private String containerUrl = "";

    /**
     * Replaces all current children with one container built from the loaded info; if the factory
     * returns null, the old children stay as they are.
     */
    private void renderContainerable(ContainerInfo previewContainerInfo) {
        Containerable previewContainerable =
                ContainerFactory.getInstance().createContainer(previewContainerInfo);
        if (previewContainerable == null) {
            return;
        }
        //暂停老的containerable 触发对应的生命周期
        for (Containerable containerable : mContainerables) {
            containerable.onPause();
            containerable.onStop();
            containerable.onDestroyView();
        }
        mRoot.removeAllViews();
        mContainerables.clear();
        mContainerables.add(previewContainerable);
        // When the created bit is clear, the new child is only put in the list and gets no view or
        // data here.
        if ((lifecycleFlags & 1) != 0) {//当前处于创建阶段，需要触发新container生命周期方法
            ContainerHelper.onCreate(previewContainerable, previewContainerInfo);
            View containerView =
                    previewContainerable.onCreateView(mActivity, mFragment, mRoot, null);
            previewContainerable.setBundle(mBundle);
            previewContainerable.onInitData();
            mRoot.addView(containerView);
        }
        // Runs after the create block, so on a resumed page the new child is first created and
        // then resumed.
        if ((lifecycleFlags & 2) != 0) {//当前处于resume阶段，需要触发新container生命周期方法
            previewContainerable.onResume();
            previewContainerable.onGetFocus();
        }
    }

    @NonNull
    protected LoadingTrigger createLoadingTrigger(Context context) {
        DefaultLoadingAndFailWidget loadingAndFailWidget =
                (DefaultLoadingAndFailWidget) LayoutInflater.from(context.getApplicationContext())
                        .inflate(R.layout.container_loading_fail_layout, null);
        loadingAndFailWidget.setLoadingViewWidget(
                new DefaultLoadingViewWidget(loadingAndFailWidget));
        return loadingAndFailWidget;
    }

    /**
     * The widget fills the whole root. Its first retry handler only repeats request; onCreateView
     * later replaces it with one that also puts the widget back into its loading state.
     */
    protected void addLoadingWidget(ViewGroup rootView) {
        loadingTrigger = createLoadingTrigger(getContext().getApplicationContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView((View) loadingTrigger, layoutParams);
        loadingTrigger.setRetryable(new Retryable() {
            @Override
            public void retry() {
                request();
            }
        });
    }

    @Override
    protected ViewGroup getRootView() {
        ViewGroup rootView =
                (ViewGroup) LayoutInflater.from(getContext().getApplicationContext())
                        .inflate(R.layout.shell_container_layout, mParent, false);
        addLoadingWidget(rootView);
        return rootView;
    }


    @Override
    public Pair<List<Containerable>, List<ContainerInfo>> onCreate(ContainerInfo info) {
        lifecycleFlags |= 1;
        return super.onCreate(info);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        // The page URL is kept because it keys every statistics call, including endPage in
        // onDestroyView.
        containerUrl = ((GroupContainerInfo) mInfo.getData()).getUrl();
        UbcStatistics.beginPage(containerUrl);
        UbcStatistics.addEvent(containerUrl, "pageStart");
        View view = super.onCreateView(bundle);
        // The loading state is shown before request, since request can switch the widget to empty
        // straight away.
        loadingTrigger.onRequest();
        UbcStatistics.addEvent(containerUrl, "request");
        request();
        loadingTrigger.setRetryable(new Retryable() {
            @Override
            public void retry() {
                loadingTrigger.onRequest();
                request();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the created bit means a child rendered after this point gets no view.
        lifecycleFlags &= ~1;
        super.onDestroyView();
        if (dataLoader != null) {
            // Cancelling makes the loader drop a late parsed result, and nulling it lets a later
            // request build a new loader.
            dataLoader.cancel();
            dataLoader = null;
        }
        UbcStatistics.endPage(containerUrl);
    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
        // A loader whose containerInfo is still null has not produced content yet, so losing focus
        // now is logged as a quit.
        if (dataLoader != null && dataLoader.containerInfo == null) {
            UbcStatistics.addEvent(containerUrl, "quit");
        }
    }

    @Override
    public void onPause() {
        lifecycleFlags &= ~2;
        super.onPause();
    }

    @Override
    public void onResume() {
        lifecycleFlags |= 2;
        super.onResume();
    }

    protected void request() {
        // While a loader exists a request is already in flight, so no second one is sent and the
        // widget is put in its empty state. The same happens when there is no group info to take a
        // URL from.
        if (dataLoader != null || mInfo == null || mInfo.getData() == null) {
            loadingTrigger.onEmpty();
            return;
        }
        dataLoader =
                new ContainerDataLoader(getContext(),
                        ((GroupContainerInfo) mInfo.getData()).getUrl());
        dataLoader.fetchData(new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String data) {

            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                // Read before handleLoadResult, which nulls dataLoader. It is true when the
                // response parsed into container info; then reNet is logged with the result's
                // error code, otherwise reEmpty.
                boolean isEmpty =
                        dataLoader != null && dataLoader.containerInfo != null;
                handleLoadResult();
                if (isEmpty) {
                    //第一次进入是网络
                    UbcStatistics.addEventWithParam(containerUrl, "reNet",
                            String.valueOf(baseResultData.getErrorCode()));
                } else {//第一次进入是空
                    UbcStatistics.addEvent(containerUrl, "reEmpty");
                }
                UbcStatistics.endPage(containerUrl);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                loadingTrigger.onFailed(statusCode);
                // Clearing the loader here is what allows the retry handler to send a new request.
                dataLoader = null;
                UbcStatistics.addEventWithParam(containerUrl, "reFail",
                        String.valueOf(statusCode));
                UbcStatistics.endPage(containerUrl);
            }
        });
    }

    protected void handleLoadResult() {
        // Both branches drop the loader, so the next request always builds a fresh one.
        if (dataLoader != null && dataLoader.containerInfo != null) {
            loadingTrigger.onSuccess();
            renderContainerable(dataLoader.containerInfo);
            dataLoader = null;
        } else {
            loadingTrigger.onEmpty();
            dataLoader = null;
        }
    }

}
