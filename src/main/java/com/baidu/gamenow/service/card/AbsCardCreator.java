package com.baidu.gamenow.service.card;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.android.extensions.LayoutContainer;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.ListContainer;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.service.container.BaseCommonListContainer;
import com.baidu.gamenow.service.container.VisibilityListener;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.stats.ExposureReporter;

import java.util.ArrayList;
import java.util.HashMap;

@Metadata(mv = {1, 1, 15}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\b&\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\rH\u0016J\u001a\u0010\u0012\u001a\u00020\u00102\b\u0010\u0013\u001a\u0004\u0018\u00010\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J\b\u0010\u0017\u001a\u00020\u0010H\u0014J\b\u0010\u0018\u001a\u00020\u0010H\u0014J\b\u0010\u0019\u001a\u00020\u0010H\u0014J\b\u0010\u001a\u001a\u00020\u0010H\u0014J\u0010\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\rH\u0016R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0007\u001a\u0004\u0018\u00010\b8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u0012\u0012\u0004\u0012\u00020\r0\fj\b\u0012\u0004\u0012\u00020\r`\u000eX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/baidu/gamenow/service/card/AbsBaseCardCreator;", "Lcom/baidu/android/cf/core/BaseCardCreator;", "Lkotlinx/android/extensions/LayoutContainer;", "Lcom/baidu/gamenow/service/container/VisibilityListenerHolder;", "()V", "cardInfo", "Lcom/baidu/gamenow/gamedistribute/info/BaseCardInfo;", "containerView", "Landroid/view/View;", "getContainerView", "()Landroid/view/View;", "mListeners", "Ljava/util/ArrayList;", "Lcom/baidu/gamenow/service/container/VisibilityListener;", "Lkotlin/collections/ArrayList;", "addListener", "", "listener", "onBindView", "p0", "Lcom/baidu/android/cf/infos/CommonItemInfo;", "p1", "", "onDestoryView", "onFirstViewAttachedToWindow", "onResume", "onStop", "removeListener", "service_common_libs_release"})
public abstract class AbsCardCreator extends BaseCardCreator implements VisibilityListenerHolder, LayoutContainer {
    private HashMap _$_findViewCache;
    private BaseCardInfo cardInfo;
    private final ArrayList<VisibilityListener> mListeners = new ArrayList();

    // Looks up a child of the card root view once and caches it by id.
    public View getViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void addListener(VisibilityListener visibilityListener) {
        Intrinsics.checkParameterIsNotNull(visibilityListener, "listener");
        this.mListeners.add(visibilityListener);
    }

    @Override
    public View getContainerView() {
        return getCardRootView();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        Object obj = null;
        Object itemData = commonItemInfo != null ? commonItemInfo.getItemData() : null;
        if (itemData instanceof BaseCardInfo) {
            obj = itemData;
        }
        this.cardInfo = (BaseCardInfo) obj;
    }

    @Override
    protected void onDestoryView() {
        super.onDestoryView();
        for (VisibilityListener release : this.mListeners) {
            release.release();
        }
        this.mListeners.clear();
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        super.onFirstViewAttachedToWindow();
        ListContainer container = getAdapter().getContainer();
        if (!(container instanceof BaseCommonListContainer)) {
            container = null;
        }
        BaseCommonListContainer baseCommonListContainer = (BaseCommonListContainer) container;
        if (baseCommonListContainer != null && TextUtils.equals("recommend", baseCommonListContainer.getPageName()) && this.cardInfo != null) {
            ExposureReporter.reportPageExposure(baseCommonListContainer.getPageName(), this.cardInfo);
            ExposureReporter.reportCardExposure("recommend", this.cardInfo, -1, null, 0, false);
        }
    }

    @Override
    protected void onResume() {
        int i = 0;
        if (this.mListeners != null) {
            int size = this.mListeners.size();
            while (i < size) {
                this.mListeners.get(i).onVisible();
                i++;
            }
        }
    }

    @Override
    protected void onStop() {
        int i = 0;
        if (this.mListeners != null) {
            int size = this.mListeners.size();
            while (i < size) {
                this.mListeners.get(i).onInvisible(true);
                i++;
            }
        }
    }

    @Override
    public void removeListener(VisibilityListener visibilityListener) {
        Intrinsics.checkParameterIsNotNull(visibilityListener, "listener");
        this.mListeners.remove(visibilityListener);
    }

    /** The card's place on screen (what a guide highlights); null while it is not laid out. */
    public RectF getRect() {
        View root = getCardRootView();
        if (root == null || !root.isAttachedToWindow() || !root.isLaidOut()) {
            return null;
        }
        int[] location = new int[2];
        root.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + root.getWidth(), location[1] + root.getHeight());
    }
}
