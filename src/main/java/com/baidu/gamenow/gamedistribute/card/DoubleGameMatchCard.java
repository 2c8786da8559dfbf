/*
 * Renders a recommendation card with up to four game tiles and a first-run guide that highlights
 * the card. When a row is bound, the card stores the match data, fills its title area and binds
 * two or four tiles. Each tile routes its own action on click and reports that click. When the
 * card first attaches to the window, it reports exposure of the card and its games, then asks the
 * guide manager whether to overlay a guide. The tile click handlers and the exposure report both
 * read the match data stored by the last bind, so binding must happen before either runs.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.ListContainer;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.container.CommonGameListContainer;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.DoubleGameMatchInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameMatchInfo;
import com.baidu.gamenow.gamedistribute.race.RaceGameHelper;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.newuserguide.GuideController;
import com.baidu.gamenow.service.newuserguide.GuideListener;
import com.baidu.gamenow.service.newuserguide.GuideManager;
import com.baidu.gamenow.service.newuserguide.GuideStatistics;
import com.baidu.gamenow.service.newuserguide.GuideView;
import com.baidu.gamenow.service.newuserguide.GuideViewBuilder;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.service.config2.DensityUtils;
import com.baidu.gamenow.ui.view.DisplayUtils;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

/**
 * 双游戏卡片
 *
 * @see R.layout.business_game_distribute_game_match_card
 */
public final class DoubleGameMatchCard extends AbsCardCreator {
    /**
     * Lazily created cache from view id to view, filled by getViewById and keyed by the boxed int
     * id.
     */
    private HashMap findViewCache;
    /**
     * Set by the last bind that carried a DoubleGameMatchInfo; null until then, so the exposure
     * report is skipped for a card that was never bound with match data.
     */
    private DoubleGameMatchInfo doubleGameMatchInfo;
    /**
     * Adapter position from the last onBindView; it is stored even when the item carries no match
     * data.
     */
    private int position;
    private boolean isFirstShow = true;

    /**
     * gamePosition is the 1-based tile slot, used only to label the click report, so game_1
     * reports 1 and game_4 reports 4.
     */
    private final void bindItemView(View rootView, GameMatchInfo info, int gamePosition) {
        // Tiles can be hidden by a two-or-three-game bind, so each bind makes the tile visible
        // again before filling it.
        rootView.setVisibility(View.VISIBLE);
        TextView gameNameView = (TextView) rootView.findViewById(R.id.grid_game_name);
        gameNameView.setText(info.getAppName());

        TextView playInfoView = (TextView) rootView.findViewById(R.id.grid_game_play_info);
        playInfoView.setText(info.getPlayInfo());

        RoundCornerImageView iconView = (RoundCornerImageView) rootView.findViewById(
                R.id.game_icon);
        int resId = R.drawable.game_icon_default;
        String imgUrl = info.getImgUrl();
        // A missing image URL becomes an empty string, so loadImage always receives a non-null URL
        // and the default icon resource stands in.
        if (imgUrl == null) {
            imgUrl = "";
        }
        iconView.loadImage(resId, imgUrl, null);

        rootView.setOnClickListener(new View.OnClickListener() {
            /**
             * 游戏卡片的点击跳转逻辑
             */
            @Override
            public final void onClick(View view) {
                ActionInfo actionInfo = info.getActionInfo();
                // A game without an action is not clickable in effect: nothing is routed and no
                // click is reported.
                if (actionInfo != null) {
                    PageRouter.route(getContext(), actionInfo);
                    RaceGameHelper.onClickRaceGame("recommend",
                            (BaseCardInfo) doubleGameMatchInfo, info, gamePosition);
                }
            }
        });
    }

    /**
     * Leaves the guide by opening the home page on its mall tab. The click is logged, the guide is
     * marked finished, and the controller is handed to GuideManager before routing. JSONObject.put
     * declares a checked JSONException, so every failure is caught and passed through rethrow
     * unchanged.
     */
    private final void onGuideClick(final GuideController controller) {
        try {
            GuideStatistics.logClick("raceLayer", "raceLayer", "");
            GuideManager.finishGuide("raceLayer");
            GuideManager.setCurrentController(controller);
            ActionInfo inComeInfoDetailActionInfo = new ActionInfo();
            inComeInfoDetailActionInfo.setPath("home_page");
            // Route data becomes the JSON text {"page_type":"mall"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_type", "mall");
            String data = jsonObject.toString();
            inComeInfoDetailActionInfo.setData(data);
            PageRouter.route(this.getActivity(), inComeInfoDetailActionInfo);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a guide only when the list container is a CommonGameListContainer that allows guides.
     * Any other container type is treated as null, so no guide is requested. The manager decides
     * through shouldShow whether this guide appears.
     */
    private final void showGuide() {
        BaseListAdapter adapter = getAdapter();
        ListContainer container = adapter.getContainer();
        CommonGameListContainer gameListContainer = (CommonGameListContainer) (!(container instanceof CommonGameListContainer)
                ? null : container);
        if (gameListContainer != null && gameListContainer.canShowGuide()) {
            GuideManager.requestGuide(1, (Function2)(new Function2() {
                public final void showGuideIfNeeded(boolean shouldShow, Function1 callback) {
                    if (shouldShow) {
                        // The controller is built inside the posted runnable, but the listeners
                        // created before build need it. A shared reference cell lets those click
                        // handlers read the finished controller later.
                        final Ref.ObjectRef controller = new Ref.ObjectRef();
                        controller.element = (GuideController) null;
                        View cardRootView = getCardRootView();
                        if (cardRootView != null) {
                            // Posting defers the measurement to a later turn of the UI thread's
                            // queue, so the visible rectangle is read after pending layout has
                            // run. The root view is checked for null here, but it is read again
                            // inside the runnable.
                            cardRootView.post((Runnable)(new Runnable() {
                                @Override
                                public final void run() {
                                    Rect rect = new Rect();
                                    getCardRootView().getGlobalVisibleRect(rect);
                                    // Narrows the highlight by 5 dp on each side. With a 3x
                                    // density, 5 dp is 15 px, so a card spanning 0..1080 px gives
                                    // a highlight from 15 to 1065.
                                    float paddingX = DensityUtils.dpToPx(5.0F);
                                    RectF rectF = new RectF((float)rect.left + paddingX, (float)rect.top, (float)rect.right - paddingX, (float)rect.bottom);
                                    View rootView = LayoutInflater.from(getContext()).inflate(com.baidu.gamenow.ui.R.layout.new_user_guide_view, null);
                                    View guideView = rootView.findViewById(com.baidu.gamenow.ui.R.id.guide_desc);
                                    TextView guideText = (TextView)guideView;
                                    Context context = getContext();
                                    guideText.setText((CharSequence)context.getResources().getString(com.baidu.gamenow.ui.R.string.user_guide_recommend_race_card_tips));
                                    final TextView tvButton = (TextView)rootView.findViewById(com.baidu.gamenow.ui.R.id.guide_button);
                                    // 0 is View.VISIBLE, revealing the guide's button, which is
                                    // labelled as a "next" step.
                                    tvButton.setVisibility(0);
                                    context = getContext();
                                    tvButton.setText((CharSequence)context.getResources().getString(com.baidu.gamenow.ui.R.string.user_guide_button_next));
                                    final TextView tvSkip = new TextView(getContext());
                                    context = getContext();
                                    tvSkip.setText((CharSequence)context.getResources().getString(com.baidu.gamenow.ui.R.string.user_guide_skip));
                                    // -1 is the ARGB value 0xFFFFFFFF, opaque white. The text size
                                    // unit 1 is dip, and gravity 17 is Gravity.CENTER.
                                    tvSkip.setTextColor(-1);
                                    tvSkip.setTextSize(1, 12.0F);
                                    tvSkip.setGravity(17);
                                    tvSkip.setBackgroundResource(com.baidu.gamenow.ui.R.drawable.user_guide_skip_bg);
                                    // These params are never attached to the skip view. Only their
                                    // top and end margins are read back when the skip view is
                                    // added to the guide: status bar height plus 10 dp from the
                                    // top, and 25 dp from the end.
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)DensityUtils.dpToPx(60.0F), (int)DensityUtils.dpToPx(26.0F));
                                    layoutParams.gravity = Gravity.END;
                                    Activity activity = getActivity();
                                    layoutParams.topMargin = DisplayUtils.getStatusBarHeight(activity) + (int)DensityUtils.dpToPx(10.0F);
                                    layoutParams.setMarginEnd((int)DensityUtils.dpToPx(25.0F));
                                    GuideController.GuideControllerBuilder builder = new GuideController.GuideControllerBuilder().setHighlightRect(rectF);
                                    Activity hostActivity = getActivity();
                                    // The highlight and target use the same inset rect. The tip
                                    // text is placed below it, and the skip label is added as a
                                    // second guide view with the margins above.
                                    controller.element = builder.setActivity(hostActivity).setCancelable(false).setTargetRect(rectF).addGuideView((new GuideViewBuilder()).setView(rootView).setPosition(GuideViewBuilder.GuidePosition.BOTTOM)).addGuideView((new GuideViewBuilder()).setView((View)tvSkip).setMargin(0, layoutParams.topMargin, layoutParams.getMarginEnd(), 0)).setGuideListener((GuideListener)(new GuideListener() {
                                        @Override
                                        public void onShow(GuideView guideView) {
                                            // Click handlers are attached only once the guide is
                                            // shown. The "next" button, like a tap on the
                                            // highlight, leads to onGuideClick.
                                            tvButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view) {
                                                    onGuideClick((GuideController)controller.element);
                                                }
                                            }));
                                            // Skipping closes the overlay and marks the guide
                                            // finished without routing anywhere, then logs a click
                                            // tagged "10".
                                            tvSkip.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view) {
                                                    ((GuideController)controller.element).dismiss();
                                                    GuideManager.finishGuide("raceLayer");
                                                    GuideStatistics.logClick("raceLayer", "raceLayer", "10");
                                                }
                                            }));
                                        }

                                        @Override
                                        public void onHighlightClick(int highlightViewIndex, RectF rectF, GuideController controller) {
                                            onGuideClick(controller);
                                        }

                                        @Override
                                        public void onDismiss(GuideController controller) {
                                            // No extra dismiss handling; the interface default
                                            // runs.
                                            GuideListener.super.onDismiss(controller);
                                        }
                                    })).build();
                                    // The callback (the manager) shows the built controller,
                                    // dismissing the guide on screen first.
                                    if (callback != null) {
                                        Unit result = (Unit)callback.invoke((GuideController)controller.element);
                                    }

                                    // The show is logged even when no callback was supplied to
                                    // display the controller.
                                    GuideStatistics.logShow("raceLayer", "raceLayer");
                                }
                            }));
                        }
                    }

                }

                @Override
                public Object invoke(Object shouldShow, Object callback) {
                    this.showGuideIfNeeded(((Boolean)shouldShow).booleanValue(), (Function1)callback);
                    return Unit.INSTANCE;
                }
            }));
        }

    }

    @Override
    public View getViewById(int id) {
        // Looks views up under the card's container view and caches each result by id. A lookup
        // that found nothing stores null, which reads as absent, so it is searched again next
        // time. Without a container view nothing is cached and null is returned.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                view = null;
            } else {
                view = containerView.findViewById(id);
                findViewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected int layout() {
        return R.layout.business_game_distribute_game_match_card;
    }

    @Override
    public void onBindView(CommonItemInfo itemInfo, int pos) {
        // The position is stored even if the item carries no match data.
        this.position = pos;
        Object itemData;
        if (itemInfo != null) {
            itemData = itemInfo.getItemData();
        } else {
            itemData = null;
        }

        // Any item data other than DoubleGameMatchInfo is dropped. The card then keeps its
        // previous match data and tile contents.
        if (!(itemData instanceof DoubleGameMatchInfo)) {
            itemData = null;
        }

        DoubleGameMatchInfo matchInfo = (DoubleGameMatchInfo)itemData;
        if (matchInfo != null) {
            this.doubleGameMatchInfo = matchInfo;
            DoubleGameMatchInfo info = this.doubleGameMatchInfo;
            if (info != null) {
                BaseCardInfo cardInfo = (BaseCardInfo)info;
                View titleView = this.getViewById(R.id.common_title);
                Context context = this.getContext();
                // The title view and its "more" entry are filled from the card info before the
                // tiles.
                CardViewsKt.handleCardMoreData(cardInfo, titleView, context);
                int size = info.getGameList().size();
                // Two or three games fill only the first two tiles and hide the other two, so with
                // three games the third is not shown. Zero or one game binds no tile at all.
                if (2 <= size && 3 >= size) {
                    View item = this.getViewById(R.id.game_1);
                    this.bindItemView(item, (GameMatchInfo)info.getGameList().get(0), 1);
                    item = this.getViewById(R.id.game_2);
                    this.bindItemView(item, (GameMatchInfo)info.getGameList().get(1), 2);
                    item = this.getViewById(R.id.game_3);
                    item.setVisibility(View.GONE);
                    View lastItem = this.getViewById(R.id.game_4);
                    lastItem.setVisibility(View.GONE);
                }

                // Four or more games fill all four tiles in list order; games past the fourth are
                // not shown.
                if (info.getGameList().size() >= 4) {
                    View itemView = this.getViewById(R.id.game_1);
                    this.bindItemView(itemView, (GameMatchInfo)info.getGameList().get(0), 1);
                    itemView = this.getViewById(R.id.game_2);
                    this.bindItemView(itemView, (GameMatchInfo)info.getGameList().get(1), 2);
                    itemView = this.getViewById(R.id.game_3);
                    this.bindItemView(itemView, (GameMatchInfo)info.getGameList().get(2), 3);
                    itemView = this.getViewById(R.id.game_4);
                    this.bindItemView(itemView, (GameMatchInfo)info.getGameList().get(3), 4);
                }
            }

            this.isFirstShow = false;
        }

    }

    @Override
    protected void onCreateView(View view) {
        // Registers the more arrow and the "more" text with the title's right-side constraint
        // Group, so visibility set on the group applies to both views together.
        Group groupTitleRight = (Group)getViewById(R.id.group_title_right);
        if (groupTitleRight != null) {
            int[] ids = new int[2];
            ImageView moreArrow = (ImageView)getViewById(R.id.more_arrow);
            ids[0] = moreArrow.getId();
            TextView tvMore = (TextView)getViewById(R.id.tv_more);
            ids[1] = tvMore.getId();
            groupTitleRight.setReferencedIds(ids);
        }

    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        // The games and the card are reported as shown only if a bind has already stored match
        // data.
        DoubleGameMatchInfo info = this.doubleGameMatchInfo;
        if (info != null) {
            RaceGameHelper.raceShowItems("recommend", (BaseCardInfo)info, info.getGameList());
            ExposureReporter.reportCardShow("recommend", (BaseCardInfo)info);
        }

        // The guide is requested on first attachment even when no match data was bound.
        this.showGuide();
    }

    @Override
    protected int type() {
        // The card type id comes from the shared DistributeCardIds registry rather than a literal.
        return DistributeCardIds.INSTANCE.getGridMatchCard();
    }

    /**
     * The unchecked cast to T lets the compiler accept a checked Throwable as if undeclared. The
     * original exception is thrown as it is, and this method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
