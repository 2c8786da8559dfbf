/*
 * Binds a SingleGameMatchInfo to a card showing a title, a cover image, and either a cash-prize
 * row or a countdown, and routes clicks through PageRouter. Child views are found through a
 * per-card cache keyed by view id. The root view stored by onCreateView receives the click
 * listener, so it must be set before onBindView. The countdown is shared per match game id through
 * CountDownManager; it starts on bind and on attach and stops on detach. The first attach reports
 * the show and exposure stats under "recommend".
 */
package com.baidu.gamenow.gamedistribute.card;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameMatchInfo;
import com.baidu.gamenow.gamedistribute.info.card.SingleGameMatchInfo;
import com.baidu.gamenow.gamedistribute.race.RaceGameHelper;
import com.baidu.gamenow.gamedistribute.view.CountDownLayout;
import com.baidu.gamenow.rewardadvertisement.CountDownManager;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class SingleGameMatchCard extends AbsCardCreator {
    /**
     * Maps a view id to its found view and is created on first lookup. A null result is stored but
     * still counts as a miss, so the search runs again next time.
     */
    private HashMap _$_findViewCache;
    /**
     * Holds the match game id of the last countdown this card set up; it is written only in
     * onBindView.
     */
    private long countDownId;
    private SingleGameMatchInfo singleGameMatchInfo;
    private View rootView = null;
    /**
     * Stays -1 until the first bind and then holds the adapter position passed to onBindView.
     */
    private int position = -1;
    /**
     * Cleared at the end of each bind that finds a SingleGameMatchInfo.
     */
    private boolean isFirstShow = true;

    @Override
    public View getViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            // Returns without caching when there is no container yet, so a later call can still
            // find and cache the view.
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected int layout() {
        return GameDistributeResources.Layout.business_game_distribute_single_game_match_card;
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        Object itemData;
        this.position = i;
        if (commonItemInfo != null) {
            itemData = commonItemInfo.getItemData();
        } else {
            itemData = null;
        }
        // Item data of any other type is treated as absent, which skips the whole bind and leaves
        // the views and singleGameMatchInfo from the previous bind unchanged.
        if (!(itemData instanceof SingleGameMatchInfo)) {
            itemData = null;
        }
        SingleGameMatchInfo info = (SingleGameMatchInfo) itemData;
        if (info != null) {
            this.singleGameMatchInfo = info;
            TextView textView = (TextView) getViewById(GameDistributeResources.Id.big_img_title);
            if (textView != null) {
                SingleGameMatchInfo info2 = this.singleGameMatchInfo;
                textView.setText(info2 != null ? info2.getTitle() : null);
            }
            SingleGameMatchInfo info3 = this.singleGameMatchInfo;
            if (info3 != null) {
                GameMatchInfo gameMatchInfo = info3.getGameMatchInfo();
                if (gameMatchInfo != null) {
                    String imgUrl = gameMatchInfo.getImgUrl();
                    if (imgUrl != null) {
                        RoundCornerImageView roundCornerImageView = (RoundCornerImageView) getViewById(GameDistributeResources.Id.big_img);
                        if (roundCornerImageView != null) {
                            // Shows the default game icon until the URL loads; the card itself is
                            // passed as the visibility listener holder for the load.
                            roundCornerImageView.loadImage(GameDistributeResources.Drawable.game_icon_default, imgUrl, (VisibilityListenerHolder) this);
                        }
                    }
                }
            }
            CountDownLayout countDownLayout = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
            if (countDownLayout != null) {
                // Hidden up front so it stays hidden unless the countdown branch below shows it.
                // This also covers a rebound card whose new data has cash or lacks countdown
                // fields.
                countDownLayout.setVisibility(8);
            }
            SingleGameMatchInfo info4 = this.singleGameMatchInfo;
            if (info4 != null) {
                GameMatchInfo gameMatchInfo2 = info4.getGameMatchInfo();
                if (gameMatchInfo2 != null) {
                    String carveCash = gameMatchInfo2.getCarveCash();
                    // A null or empty cash value selects the countdown path. For example,
                    // carveCash "" with countDownTime 0 hides both the cash row and the countdown.
                    if (carveCash == null || carveCash.length() == 0) {
                        LinearLayout linearLayout = (LinearLayout) getViewById(GameDistributeResources.Id.cash_layout);
                        if (linearLayout != null) {
                            linearLayout.setVisibility(8);
                        }
                        // Both values must be positive. With countDownTime 300 and matchGameId 42,
                        // the countdown is keyed by the string "42".
                        if (gameMatchInfo2.getCountDownTime() > 0 && gameMatchInfo2.getMatchGameId() > 0) {
                            this.countDownId = gameMatchInfo2.getMatchGameId();
                            // Reuse an existing countdown for this game, otherwise start a new one
                            if (CountDownManager.getInstance().get(String.valueOf(gameMatchInfo2.getMatchGameId())) != null) {
                                CountDownLayout countDownLayout2 = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
                                if (countDownLayout2 != null) {
                                    // Attaching by id keeps the timer already running for this
                                    // game, so rebinding does not reset it to countDownTime.
                                    countDownLayout2.setCountDownId(String.valueOf(gameMatchInfo2.getMatchGameId()));
                                }
                            } else {
                                CountDownLayout countDownLayout3 = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
                                if (countDownLayout3 != null) {
                                    countDownLayout3.initCountDown(gameMatchInfo2.getCountDownTime(), String.valueOf(gameMatchInfo2.getMatchGameId()));
                                }
                            }
                            CountDownLayout countDownLayout4 = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
                            if (countDownLayout4 != null) {
                                // Made visible and started after its id is set, so it never starts
                                // with no timer attached.
                                countDownLayout4.setVisibility(0);
                            }
                            CountDownLayout countDownLayout5 = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
                            if (countDownLayout5 != null) {
                                countDownLayout5.startCountDown();
                            }
                            String textColor = gameMatchInfo2.getCountDownColor();
                            if (textColor != null) {
                                // An unparsable color string or a missing countdown view throws,
                                // and the throw is swallowed so the layout's default text color
                                // stays.
                                try {
                                    ((CountDownLayout) getViewById(GameDistributeResources.Id.countdown)).setTextColor(Color.parseColor(textColor));
                                } catch (Throwable th) {
                                }
                            }
                        }
                    } else {
                        // A non-empty cash value shows the cash row instead, and the countdown
                        // stays hidden from the reset above.
                        LinearLayout linearLayout2 = (LinearLayout) getViewById(GameDistributeResources.Id.cash_layout);
                        if (linearLayout2 != null) {
                            linearLayout2.setVisibility(0);
                        }
                        TextView textView2 = (TextView) getViewById(GameDistributeResources.Id.carve_cash);
                        if (textView2 != null) {
                            textView2.setText(gameMatchInfo2.getCarveCash());
                        }
                    }
                }
            }
            // These two fields are always hidden on this card, whatever the data holds.
            TextView textView3 = (TextView) getViewById(GameDistributeResources.Id.big_img_game_play_info);
            if (textView3 != null) {
                textView3.setVisibility(8);
            }
            TextView textView4 = (TextView) getViewById(GameDistributeResources.Id.big_img_game_name);
            if (textView4 != null) {
                textView4.setVisibility(8);
            }
            View view = this.rootView;
            if (view != null) {
                // The listener reads singleGameMatchInfo when clicked, not when bound, so a
                // rebound card routes with its latest data. The listener is replaced on each bind
                // and is never stacked.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SingleGameMatchInfo info = SingleGameMatchCard.this.singleGameMatchInfo;
                        if (info != null) {
                            GameMatchInfo gameMatchInfo = info.getGameMatchInfo();
                            if (gameMatchInfo != null) {
                                ActionInfo actionInfo = gameMatchInfo.getActionInfo();
                                // Nothing happens without action info. Otherwise it routes first
                                // and then reports the click under "recommend" at index 0.
                                if (actionInfo != null) {
                                    PageRouter.route(SingleGameMatchCard.this.getContext(), actionInfo);
                                    BaseCardInfo baseCardInfo = (BaseCardInfo) SingleGameMatchCard.this.singleGameMatchInfo;
                                    SingleGameMatchInfo info2 = SingleGameMatchCard.this.singleGameMatchInfo;
                                    RaceGameHelper.onClickRaceGame("recommend", baseCardInfo, info2 != null ? info2.getGameMatchInfo() : null, 0);
                                }
                            }
                        }
                    }
                });
            }
            this.isFirstShow = false;
        }
    }

    @Override
    protected void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Paired with the stop on detach, so a countdown only runs while the card is on screen and
        // resumes when it is attached again.
        CountDownLayout countDownLayout = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
        if (countDownLayout != null) {
            countDownLayout.startCountDown();
        }
    }

    @Override
    protected void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        CountDownLayout countDownLayout = (CountDownLayout) getViewById(GameDistributeResources.Id.countdown);
        if (countDownLayout != null) {
            countDownLayout.stopCountDown();
        }
    }

    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getGridGameCard();
    }

    @Override
    protected void onCreateView(View view) {
        this.rootView = view;
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        GameMatchInfo gameMatchInfo;
        SingleGameMatchInfo info = this.singleGameMatchInfo;
        // Reports nothing if no info or match info has been bound when this runs. Otherwise it
        // sends one show event for the single match item and one page exposure.
        if (!(info == null || (gameMatchInfo = info.getGameMatchInfo()) == null)) {
            RaceGameHelper.raceShowItems("recommend", (BaseCardInfo) this.singleGameMatchInfo, CollectionsKt.listOf(gameMatchInfo));
            ExposureReporter.reportPageExposure("recommend", (BaseCardInfo) this.singleGameMatchInfo);
        }
    }
}
