package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameListInfoParser;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 横向滑动的Card创建类
 */
@Metadata(mv = {1, 1, 15}, d1 = {"\u0000T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\r\u001a\u00020\nH\u0014J\u001a\u0010\u000e\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u00112\u0006\u0010\u0012\u001a\u00020\nH\u0016J\u0012\u0010\u0013\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0014H\u0014J\b\u0010\u0015\u001a\u00020\u000fH\u0014J\b\u0010\u0016\u001a\u00020\u000fH\u0014J\b\u0010\u0017\u001a\u00020\u000fH\u0002J\b\u0010\u0018\u001a\u00020\nH\u0014J.\u0010\u0019\u001a\u00020\u000f2\u0006\u0010\u001a\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\n2\u0006\u0010\u0007\u001a\u00020\b2\f\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u001f0\u001eH\u0002R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006 "}, d2 = {"Lcom/baidu/gamenow/gamedistribute/card/CrossSlideCard;", "Lcom/baidu/gamenow/service/card/AbsBaseCardCreator;", "()V", "cardInfo", "Lcom/baidu/gamenow/gamedistribute/info/card/CrossSlideCardInfo;", "crossSlideAdapter", "Lcom/baidu/gamenow/gamedistribute/card/CrossSlideAdapter;", "layoutManager", "Landroid/support/v7/widget/LinearLayoutManager;", "pos", "", "scrollListener", "Landroid/support/v7/widget/RecyclerView$OnScrollListener;", "layout", "onBindView", "", "p0", "Lcom/baidu/android/cf/infos/CommonItemInfo;", "p1", "onCreateView", "Landroid/view/View;", "onDestoryView", "onFirstViewAttachedToWindow", "onShowItems", "type", "ubcShowItems", "info", "Lcom/baidu/gamenow/gamedistribute/info/BaseCardInfo;", "position", "gameList", "", "Lcom/baidu/gamenow/service/game/BaseGameInfo;", "business_game_distribute_release"})
public final class CrossSlideCard extends AbsCardCreator {
    private HashMap viewCache;
    private GameListInfoParser cardInfo4;
    private LinearLayoutManager layoutManager;
    private CrossSlideAdapter crossSlideAdapter;
    private int pos;
    private RecyclerView.OnScrollListener scrollListener = (RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == 0) {
                GameListInfoParser info = CrossSlideCard.getCardInfo(CrossSlideCard.this);
                if (info != null) {
                    LinearLayoutManager manager = CrossSlideCard.getLayoutManager(CrossSlideCard.this);
                    if (manager != null) {
                        CrossSlideCard.ubcShowItemsOf(CrossSlideCard.this, (BaseCardInfo) info, CrossSlideCard.getPos(CrossSlideCard.this), manager, info.getGameList());
                    }
                }
            }
        }
    };

    public static final int getPos(CrossSlideCard card) {
        return card.pos;
    }

    public static final void ubcShowItemsOf(CrossSlideCard card, BaseCardInfo info, int position, LinearLayoutManager manager, List list) {
        card.ubcShowItems(info, position, manager, list);
    }

    private final void ubcShowItems(BaseCardInfo info, int position, LinearLayoutManager manager, List<? extends BaseGameInfo> gameList) {
        try {
            if (position >= 0) {
                int findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = manager.findLastVisibleItemPosition();
                if (findLastVisibleItemPosition > gameList.size()) {
                    findLastVisibleItemPosition = gameList.size();
                }
                if (findFirstVisibleItemPosition < 0) {
                    findFirstVisibleItemPosition = 0;
                }

                JSONArray array = new JSONArray();
                if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                    while (true) {
                        BaseGameInfo game = gameList.get(findFirstVisibleItemPosition);
                        // each card/game pair is reported only once
                        String key = String.format("%s-%s", Arrays.copyOf(new Object[]{info.getCardId(), game.getGameId()}, 2));
                        Intrinsics.checkExpressionValueIsNotNull(key, "java.lang.String.format(format, *args)");
                        if (!UBCStatisticsManager.INSTANCE.isDisplayEventRecorded(key)) {
                            JSONObject json = ExposureReporter.buildItemJson(info, game, findFirstVisibleItemPosition + 1, 0);
                            if (json != null) {
                                array.put(json);
                                UBCStatisticsManager.INSTANCE.markDisplayEventRecorded(key);
                            }
                        }

                        if (findFirstVisibleItemPosition == findLastVisibleItemPosition) {
                            break;
                        }
                        ++findFirstVisibleItemPosition;
                    }
                }

                if (array.length() > 0) {
                    JSONObject json1 = new JSONObject();
                    json1.put("item", (Object) array);
                    UBCStatisticsManager.INSTANCE.onShowItemsEvent("recommend", json1, null);
                }
            }

        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final GameListInfoParser getCardInfo(CrossSlideCard card) {
        return card.cardInfo4;
    }

    public static final LinearLayoutManager getLayoutManager(CrossSlideCard card) {
        return card.layoutManager;
    }

    private final void postShowItems() {
        final GameListInfoParser info = cardInfo4;
        if (info != null) {
            final LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                getRecyclerView().postDelayed((Runnable) new Runnable() {
                    @Override
                    public final void run() {
                        CrossSlideCard.ubcShowItemsOf(CrossSlideCard.this, (BaseCardInfo) info, CrossSlideCard.getPos(CrossSlideCard.this), manager, info.getGameList());
                    }
                }, 200L);
            }
        }

    }

    @Override
    public View getViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            View containerView = this.getContainerView();
            if (containerView == null) {
                return null;
            } else {
                view = containerView.findViewById(resId);
                this.viewCache.put(resId, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    protected int layout() {
        return GameDistributeResources.Layout2.card_cross_slide;
    }

    @Override
    public void onBindView(CommonItemInfo itemInfo, int position) {
        Object data = itemInfo != null ? itemInfo.getItemData() : null;
        GameListInfoParser info = (GameListInfoParser) (data instanceof GameListInfoParser ? data : null);
        if (info != null) {
            this.cardInfo4 = info;
            this.pos = position;
            BaseCardInfo baseInfo = (BaseCardInfo) info;
            View titleView = getViewById(GameDistributeResources.Id.common_title);
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            CardViewsKt.handleCardMoreData(baseInfo, titleView, context);

            CrossSlideAdapter adapter = CrossSlideCard.this.crossSlideAdapter;
            if (adapter != null) {
                adapter.setCardInfo(info);
            }

            ((RecyclerView) getViewById(GameDistributeResources.Id.rv_cross)).setLayoutManager((RecyclerView.LayoutManager) CrossSlideCard.this.layoutManager);
            RecyclerView recyclerView = (RecyclerView) getViewById(GameDistributeResources.Id.rv_cross);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_cross");
            recyclerView.setAdapter((RecyclerView.Adapter) CrossSlideCard.this.crossSlideAdapter);
            postShowItems();
        }

    }

    @Override
    protected void onCreateView(View view) {
        Group group = (Group) getViewById(GameDistributeResources.Id.group_title_right);
        if (group != null) {
            int moreArrowId = ((ImageView) getViewById(GameDistributeResources.Id.more_arrow)).getId();
            TextView moreText = (TextView) getViewById(GameDistributeResources.Id.tv_more);
            Intrinsics.checkExpressionValueIsNotNull(moreText, "tv_more");
            group.setReferencedIds(new int[]{moreArrowId, moreText.getId()});
        }

        Context context = this.getContext();
        this.layoutManager = new LinearLayoutManager(context, 0, false);
        Activity activity = this.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        VisibilityListenerHolder callback = (VisibilityListenerHolder) this;
        this.crossSlideAdapter = new CrossSlideAdapter(activity, callback);
        ((RecyclerView) getViewById(GameDistributeResources.Id.rv_cross)).addOnScrollListener(this.scrollListener);
    }

    @Override
    protected void onDestoryView() {
        super.onDestoryView();
        ((RecyclerView) getViewById(GameDistributeResources.Id.rv_cross)).removeOnScrollListener(this.scrollListener);
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        GameListInfoParser info = cardInfo4;
        if (info != null) {
            ExposureReporter.reportCardShow("recommend", (BaseCardInfo) info);
        }
    }

    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getClassifyGameCard();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
