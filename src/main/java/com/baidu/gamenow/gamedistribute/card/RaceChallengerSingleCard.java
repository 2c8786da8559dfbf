/*
 * Fills a single race-challenger card's views from the RaceChallengerInfo carried by a
 * GroupInfoParser item: avatar, name, score, coin count, rank number and text colours. onBindView
 * reads each target view through getViewById, which looks ids up in the container view and keeps
 * the found views in a map for later binds. The layout and card type come from layout() and
 * type(), and onCreateView does no setup, so all view work happens at bind time.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.ColorRes;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Drawable2;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Id;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Layout2;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.card.GroupInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.RaceChallengerInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.ui.view.CircleImageView;

import java.util.HashMap;

public final class RaceChallengerSingleCard extends AbsCardCreator {
    /**
     * Lazily created cache from view id to found view; only non-null lookups are reused, since a
     * null entry makes getViewById search the container again.
     */
    private HashMap views;
    /**
     * Info from the most recent bind; null when the item held no GroupInfoParser or that parser
     * had no race-challenger info.
     */
    private RaceChallengerInfo singleCard;
    /**
     * Position of the most recent bind; stored here but not read in this class.
     */
    private int pos;

    @Override
    public final void onBindView(CommonItemInfo commonItemInfo, int pos) {
        RaceChallengerInfo info;
        Object itemData = null;

        if (commonItemInfo != null) {
            itemData = commonItemInfo.getItemData();
        }
        // Item data of any other type is treated like null, so nothing is updated and the views
        // keep whatever they showed before.
        if (!(itemData instanceof GroupInfoParser)) {
            itemData = null;
        }
        GroupInfoParser groupInfoParser = (GroupInfoParser) itemData;

        this.pos = pos;
        this.singleCard = groupInfoParser != null ? groupInfoParser.getRaceChallengerInfo() : null;
        info = this.singleCard;
        if (info != null) {
            String icon = info.getUserIcon();

            CircleImageView circleImageView = (CircleImageView) getViewById(Id.user_icon);
            if (circleImageView != null) {
                circleImageView.loadImage(Drawable2.race_challenger_user_icon, icon, (VisibilityListenerHolder) this);
            }

            TextView userName = (TextView) getViewById(Id.user_name);
            if (userName != null) {
                userName.setText(info.getUserName());
            }

            // Zero and positive scores are formatted with the "分" suffix; a negative score such as
            // -1 clears the text, so a reused view does not keep an earlier score.
            if (info.getScore() > -1) {
                TextView userScore = (TextView) getViewById(Id.user_score);
                if (userScore != null) {
                    userScore.setText(GameUtils.instance.convertToNumberFormat(info.getScore(), "分"));
                }
            } else {
                TextView userScore = (TextView) getViewById(Id.user_score);
                if (userScore != null) {
                    userScore.setText("");
                }
            }

            // Same rule as the score but formatted with an empty suffix: 0 is shown formatted, -1
            // leaves the field empty.
            if (info.getCoinNumber() > -1) {
                TextView coinNumber = (TextView) getViewById(Id.coin_number);
                if (coinNumber != null) {
                    coinNumber.setText(GameUtils.instance.convertToNumberFormat(info.getCoinNumber(), ""));
                }
            } else {
                TextView coinNumber = (TextView) getViewById(Id.coin_number);
                if (coinNumber != null) {
                    coinNumber.setText("");
                }
            }

            TextView orderNumber = (TextView) getViewById(Id.order_number);
            if (orderNumber != null) {
                // The order number is written on every bind as plain decimal text, for example 3
                // becomes "3", with no formatting and no negative check.
                orderNumber.setText(String.valueOf(info.getOrderNumber()));
            }

            // Colours are set on every bind, not only for highlighted entries, so a view that was
            // red for a highlighted entry goes back to the color_black and color_999 defaults for
            // a normal one.
            Context context = getContext();
            if (context != null) {
                Resources context_resources = context.getResources();
                if (context_resources != null) {
                    int default_name_color = context_resources.getColor(ColorRes.color_black);
                    int default_score_color = context_resources.getColor(ColorRes.color_999);
                    int name_color = default_name_color;
                    int score_color = default_score_color;

                    if (info.isHighlighted()) { // highlighted entries show name and score in red
                        name_color = score_color = context_resources.getColor(GameDistributeResources.ColorRes.ranking_game_red_color);
                    }
                    TextView userNameText = (TextView) getViewById(Id.user_name);
                    if (userNameText != null) {
                        userNameText.setTextColor(name_color);
                    }

                    TextView userScore = (TextView) getViewById(Id.user_score);
                    if (userScore != null) {
                        userScore.setTextColor(score_color);
                    }
                }
            }
        }
    }

    @Override
    public final View getViewById(int id) {
        View view;
        if (this.views == null) {
            this.views = new HashMap();
        }

        // The int id is boxed to Integer here and in put, so reads and writes use the same key.
        View findView = (View) this.views.get(id);
        // On a miss the container is searched; when there is no container view yet, nothing is
        // cached and null is returned, so a later call can still find the view.
        if (findView == null) {
            View containerView = getContainerView();
            if (containerView != null) {
                findView = containerView.findViewById(id);
                this.views.put(Integer.valueOf(id), findView);
            }

            return findView;
        } else {
            view = findView;
        }

        return view;
    }

    @Override
    protected int layout() {
        return Layout2.business_game_distribute_challenge_single_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getHomeGameDoublePlayCard();
    }
}
