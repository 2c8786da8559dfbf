/*
 * Shows a single game as a card inside a classify list or a search result list. onCreateView runs
 * once per created view: it reads the page name from the container and wires the clicks. The whole
 * card opens the game and reports a click, and the start button forwards to the card. onBindView
 * stores the item's ClassifyItemCardInfo in cardInfo and fills the icon, name, description, play
 * info, divider and button label. The click handler and onFirstViewAttachedToWindow read cardInfo
 * when they run, so they always act on the most recently bound item. getViewById caches view
 * lookups per id.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.containers.RecyclerListContainer;
import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.ListContainer;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.ClassifyItemCardInfo;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyListInfo;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.container.BaseCommonListContainer;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.service.veloce.VeloceLauncher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class ClassifyGameCard extends AbsCardCreator {
    /**
     * Created lazily on first lookup. A null lookup result is stored but reads back as a miss, so
     * that id is searched again on the next call.
     */
    private HashMap _$_findViewCache;
    private ClassifyItemCardInfo cardInfo;
    /**
     * Empty until onCreateView sets it; compared against "classify" and "searchResult" to choose
     * the divider and exposure reporting.
     */
    private String page = "";

    // gives the click listener access to the adapter
    public static final BaseListAdapter access$getAdapter(ClassifyGameCard classifyGameCard) {
        return classifyGameCard.getAdapter();
    }

    /**
     * Returns null without caching when the card has no container view yet. Otherwise the first
     * lookup for an id goes through findViewById, and later calls are answered from the cache.
     */
    @Override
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

    public final String getPage() {
        return this.page;
    }

    @Override
    protected int layout() {
        return R.layout.classify_single_game_card;
    }

    public final ClassifyItemCardInfo getCardInfo() {
        return this.cardInfo;
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        Object obj;
        super.onBindView(commonItemInfo, i);
        if (commonItemInfo != null) {
            obj = commonItemInfo.getItemData();
        } else {
            obj = null;
        }
        ClassifyItemCardInfo classifyItemCardInfo = (ClassifyItemCardInfo) (!(obj instanceof ClassifyItemCardInfo) ? null : obj);
        if (classifyItemCardInfo != null) {
            this.cardInfo = classifyItemCardInfo;
            VeloceProgressView veloceProgressView = (VeloceProgressView) getViewById(R.id.appicon);
            int i2 = R.drawable.game_icon_default;
            ClassifyItemCardInfo classifyItemCardInfo2 = this.cardInfo;
            String str = null;
            if (classifyItemCardInfo2 != null) {
                BaseGameInfo gameInfo = classifyItemCardInfo2.getGameInfo();
                if (gameInfo != null) {
                    str = gameInfo.getIconUrl();
                }
            }
            // A missing icon URL is passed as an empty string, so loadImage falls back to
            // game_icon_default.
            if (str == null) {
                str = "";
            }
            // The card passes itself as the VisibilityListenerHolder for the image load.
            veloceProgressView.loadImage(i2, str, (VisibilityListenerHolder) this);
            ((VeloceProgressView) getViewById(R.id.appicon)).setAppInfo(this.cardInfo != null ? this.cardInfo.getGameInfo() : null);
            // A non-empty highlighted name wins over the plain app name.
            if (!TextUtils.isEmpty(this.cardInfo != null ? this.cardInfo.getHighlightName() : null)) {
                TextView textView = (TextView) getViewById(R.id.appname);
                ClassifyItemCardInfo classifyItemCardInfo3 = this.cardInfo;
                String str2 = null;
                String highlightName;
                // matched keywords come wrapped in <em>; show them in the highlight color
                if (classifyItemCardInfo3 != null && (highlightName = classifyItemCardInfo3.getHighlightName()) != null) {
                    // For example, "Super <em>Race</em>" becomes "Super <font
                    // color='#FF7546'>Race</font>", which Html.fromHtml renders with only "Race"
                    // coloured.
                    str2 = highlightName.replace("<em>", "<font color='#FF7546'>").replace("</em>", "</font>");
                }
                textView.setText(Html.fromHtml(str2));
            } else {
                TextView textView2 = (TextView) getViewById(R.id.appname);
                ClassifyItemCardInfo classifyItemCardInfo4 = this.cardInfo;
                BaseGameInfo gameInfo4 = classifyItemCardInfo4 != null ? classifyItemCardInfo4.getGameInfo() : null;
                textView2.setText(gameInfo4 != null ? gameInfo4.getAppName() : null);
            }
            ClassifyItemCardInfo classifyItemCardInfo5 = this.cardInfo;
            String str3 = null;
            if (classifyItemCardInfo5 != null) {
                BaseGameInfo gameInfo2 = classifyItemCardInfo5.getGameInfo();
                if (gameInfo2 != null) {
                    str3 = gameInfo2.getDesc();
                }
            }
            // A null or empty description hides the row (visibility 8), so it takes no space; play
            // info below follows the same rule.
            if (TextUtils.isEmpty(str3)) {
                TextView textView3 = (TextView) getViewById(R.id.appdesc);
                textView3.setVisibility(8);
            } else {
                TextView textView4 = (TextView) getViewById(R.id.appdesc);
                textView4.setVisibility(0);
                TextView textView5 = (TextView) getViewById(R.id.appdesc);
                ClassifyItemCardInfo classifyItemCardInfo6 = this.cardInfo;
                BaseGameInfo gameInfo6 = classifyItemCardInfo6 != null ? classifyItemCardInfo6.getGameInfo() : null;
                textView5.setText(gameInfo6 != null ? gameInfo6.getDesc() : null);
            }
            ClassifyItemCardInfo classifyItemCardInfo7 = this.cardInfo;
            String str4 = null;
            if (classifyItemCardInfo7 != null) {
                BaseGameInfo gameInfo3 = classifyItemCardInfo7.getGameInfo();
                if (gameInfo3 != null) {
                    str4 = gameInfo3.getPlayInfo();
                }
            }
            if (TextUtils.isEmpty(str4)) {
                TextView textView6 = (TextView) getViewById(R.id.app_playinfo);
                textView6.setVisibility(8);
            } else {
                TextView textView7 = (TextView) getViewById(R.id.app_playinfo);
                textView7.setVisibility(0);
                TextView textView8 = (TextView) getViewById(R.id.app_playinfo);
                ClassifyItemCardInfo classifyItemCardInfo8 = this.cardInfo;
                BaseGameInfo gameInfo8 = classifyItemCardInfo8 != null ? classifyItemCardInfo8.getGameInfo() : null;
                textView8.setText(gameInfo8 != null ? gameInfo8.getPlayInfo() : null);
            }
            // The bottom divider appears only on the "searchResult" page and is gone on any other
            // page.
            if (Objects.equals(this.page, "searchResult")) {
                View findViewById = getViewById(R.id.bottom_divider);
                findViewById.setVisibility(0);
            } else {
                View findViewById2 = getViewById(R.id.bottom_divider);
                findViewById2.setVisibility(8);
            }
            ClassifyItemCardInfo classifyItemCardInfo9 = this.cardInfo;
            if (classifyItemCardInfo9 != null) {
                BaseGameInfo gameInfo5 = classifyItemCardInfo9.getGameInfo();
                if (gameInfo5 != null) {
                    // The button reads veloce_update when VeloceLauncher reports an update for
                    // this game, else start. Without game info the label is left as it was.
                    if (VeloceLauncher.Companion.getInstance().hasUpdate(gameInfo5)) {
                        ((TextView) getViewById(R.id.start_btn)).setText(R.string.veloce_update);
                    } else {
                        ((TextView) getViewById(R.id.start_btn)).setText(R.string.start);
                    }
                }
            }
        }
    }

    /**
     * Any container that is not a BaseCommonListContainer, or that has no page name, leaves page
     * as "classify".
     */
    @Override
    protected void onCreateView(View view) {
        BaseListAdapter adapter = getAdapter();
        ListContainer container = adapter.getContainer();
        if (!(container instanceof BaseCommonListContainer)) {
            container = null;
        }
        BaseCommonListContainer baseCommonListContainer = (BaseCommonListContainer) container;
        String pageName = baseCommonListContainer != null ? baseCommonListContainer.getPageName() : null;
        if (pageName == null) {
            pageName = "classify";
        }
        this.page = pageName;
        ((ConstraintLayout) getViewById(R.id.totalview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // cardInfo is read at click time; before the first bind it is null and the click
                // does nothing.
                ClassifyItemCardInfo classifyItemCardInfo = ClassifyGameCard.this.getCardInfo();
                if (classifyItemCardInfo != null) {
                    BaseGameInfo gameInfo = classifyItemCardInfo.getGameInfo();
                    if (gameInfo != null) {
                        GameUtils launcher = GameUtils.instance;
                        Activity activity = ClassifyGameCard.this.getActivity();
                        // Opens the game in the card's activity with the third argument false.
                        GameUtils.openGame$default(launcher, gameInfo, activity, false, 4, null);
                        ClassifyItemCardInfo classifyItemCardInfo2 = ClassifyGameCard.this.getCardInfo();
                        if (classifyItemCardInfo2 != null) {
                            // The click is reported only when the item has a parent card; the game
                            // opens either way.
                            BaseCardInfo parentCard = classifyItemCardInfo2.getParentCard();
                            if (parentCard != null) {
                                BaseListAdapter listAdapter = ClassifyGameCard.access$getAdapter(ClassifyGameCard.this);
                                ListContainer listContainer = listAdapter.getContainer();
                                if (!(listContainer instanceof RecyclerListContainer)) {
                                    listContainer = null;
                                }
                                RecyclerListContainer recyclerListContainer = (RecyclerListContainer) listContainer;
                                ListInfo listInfo = recyclerListContainer != null ? recyclerListContainer.listInfo : null;
                                if (!(listInfo instanceof ClassifyListInfo)) {
                                    listInfo = null;
                                }
                                ClassifyListInfo classifyListInfo = (ClassifyListInfo) listInfo;
                                // The classify id is available only when the container is a
                                // RecyclerListContainer whose listInfo is a ClassifyListInfo.
                                Integer classifyId = classifyListInfo != null ? classifyListInfo.getClassifyId() : null;
                                if (classifyId == null) {
                                    // Without a classify id, both the position and the id are
                                    // reported as 0; with one, the parent card's position and the
                                    // id are sent.
                                    ExposureReporter.reportGameClick(ClassifyGameCard.this.getPage(), parentCard, gameInfo, 0, 0);
                                } else {
                                    ExposureReporter.reportGameClick(ClassifyGameCard.this.getPage(), parentCard, gameInfo, parentCard.getPos(), classifyId.intValue());
                                }
                            }
                        }
                    }
                }
            }
        });
        ((TextView) getViewById(R.id.start_btn)).setOnClickListener(new View.OnClickListener() {
            // Sends start-button taps through the card's own click, so opening and reporting
            // behave the same from both.
            @Override
            public final void onClick(View clicked) {
                ((ConstraintLayout) ClassifyGameCard.this.getViewById(R.id.totalview)).performClick();
            }
        });
    }

    /**
     * Reports one exposure for this game when the card first attaches, provided cardInfo, its
     * parent card and its game info all exist.
     */
    @Override
    protected void onFirstViewAttachedToWindow() {
        ClassifyItemCardInfo classifyItemCardInfo = this.cardInfo;
        BaseCardInfo parentCard;
        ClassifyItemCardInfo classifyItemCardInfo2;
        BaseGameInfo gameInfo;
        if (!(classifyItemCardInfo == null || (parentCard = classifyItemCardInfo.getParentCard()) == null || (classifyItemCardInfo2 = this.cardInfo) == null || (gameInfo = classifyItemCardInfo2.getGameInfo()) == null)) {
            // Only the "classify" and "searchResult" pages report; any other page name sends
            // nothing.
            if (Objects.equals(this.page, "classify")) {
                BaseListAdapter adapter = getAdapter();
                ListContainer container = adapter.getContainer();
                if (!(container instanceof RecyclerListContainer)) {
                    container = null;
                }
                RecyclerListContainer recyclerListContainer = (RecyclerListContainer) container;
                ListInfo listInfo = recyclerListContainer != null ? recyclerListContainer.listInfo : null;
                if (!(listInfo instanceof ClassifyListInfo)) {
                    listInfo = null;
                }
                ClassifyListInfo classifyListInfo = (ClassifyListInfo) listInfo;
                Integer classifyId = classifyListInfo != null ? classifyListInfo.getClassifyId() : null;
                // A classify page with no resolvable classify id reports 0 in the id's place, as
                // search results always do.
                if (classifyId == null) {
                    ExposureReporter.reportCardExposure(this.page, parentCard, parentCard.getPos(), Collections.singletonList(gameInfo), 0, false);
                    return;
                }
                ExposureReporter.reportCardExposure(this.page, parentCard, parentCard.getPos(), Collections.singletonList(gameInfo), classifyId.intValue(), false);
            } else if (Objects.equals(this.page, "searchResult")) {
                ExposureReporter.reportCardExposure(this.page, parentCard, parentCard.getPos(), Collections.singletonList(gameInfo), 0, false);
            }
        }
    }

    /**
     * Card type id used to match this creator to its list items.
     */
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getMatchListSingleCard();
    }
}
