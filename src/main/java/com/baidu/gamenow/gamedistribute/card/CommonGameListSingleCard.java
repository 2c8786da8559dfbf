/*
 * Renders one game as a list row and turns taps into game launches. The host calls onCreateView to
 * wire the click handlers and onBindView for each item; the bound info is kept in gameSingleInfo,
 * which the click handler and the first-attach exposure report both read later. Views are found
 * through getViewById, which remembers each lookup by id. A tap on the row or on the start button
 * opens the game and reports a click, and the first attach to the window reports one exposure for
 * the card.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.CommonGameListSingleCardInfo;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.service.veloce.VeloceLauncher;

import java.util.Collections;
import java.util.HashMap;

/**
 * @Description 游戏列表单项卡片
 */
public final class CommonGameListSingleCard extends AbsCardCreator {

    /**
     * Map from boxed view id to the view found for it; getViewById creates it on first use.
     */
    private HashMap viewCache;
    /**
     * The last item that bound successfully. It is null until the first such bind and stays
     * unchanged when a bind receives data of another type.
     */
    private CommonGameListSingleCardInfo gameSingleInfo;

    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getContentGridGameCard();
    }

    @Override
    public View getViewById(int i) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss and a stored null both take the lookup branch, so a view that was not found is
        // searched for again on the next call.
        View view2 = (View) this.viewCache.get(Integer.valueOf(i));
        if (view2 == null) {
            View containerView = getContainerView();
            // Without a container nothing is stored, so a call made before the view exists does
            // not block later lookups.
            if (containerView == null) {
                view = null;
            } else {
                view = containerView.findViewById(i);
                this.viewCache.put(Integer.valueOf(i), view);
            }
        } else {
            view = view2;
        }
        return view;
    }

    @Override
    protected int layout() {
        return R.layout.card_common_game_list;
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        Object itemData = commonItemInfo != null ? commonItemInfo.getItemData() : null;
        // Item data that is null or not a CommonGameListSingleCardInfo leaves both the views and
        // gameSingleInfo as they were.
        CommonGameListSingleCardInfo singleCardInfo = (CommonGameListSingleCardInfo) (itemData instanceof CommonGameListSingleCardInfo ? itemData : null);
        if(singleCardInfo != null){
            this.gameSingleInfo = singleCardInfo;
            if(singleCardInfo.getGameInfo() != null){
                BaseGameInfo gameInfo = singleCardInfo.getGameInfo();
                if(gameInfo != null){
                    VeloceProgressView veloceProgressView = (VeloceProgressView) getViewById(R.id.appicon);
                    int defaultIcon = R.drawable.game_icon_default;
                    String iconUrl = gameInfo.getIconUrl();
                    // A game without an icon URL is given an empty string instead of null, so it
                    // still goes through loadImage with the default icon.
                    if(iconUrl == null){
                        iconUrl = "";
                    }
                    // The card itself is passed as the visibility holder for this image load.
                    veloceProgressView.loadImage(defaultIcon, iconUrl, (VisibilityListenerHolder) this);
                    ((VeloceProgressView) getViewById(R.id.appicon)).setAppInfo(gameInfo);
                    TextView textView = (TextView) getViewById(R.id.appname);
                    textView.setText(gameInfo.getAppName());
                    textView = (TextView) getViewById(R.id.appdesc);
                    textView.setText(gameInfo.getDesc());
                    textView = (TextView) getViewById(R.id.app_award);
                    textView.setText(gameInfo.getAwardText());
                    // The button label is chosen on every bind: update when the launcher reports
                    // an update for this game, otherwise start.
                    if(VeloceLauncher.Companion.getInstance().hasUpdate(gameInfo)){
                        ((TextView) getViewById(R.id.start_btn)).setText(R.string.veloce_update);
                    } else {
                        ((TextView) getViewById(R.id.start_btn)).setText(R.string.start);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreateView(View view) {
        ((ConstraintLayout) getViewById(R.id.total_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The info is read at tap time, so a tap acts on the most recent bind and not on
                // the one current when the listener was set.
                CommonGameListSingleCardInfo singleCardInfo = CommonGameListSingleCard.this.gameSingleInfo;
                if (singleCardInfo != null) {
                    BaseGameInfo gameInfo = singleCardInfo.getGameInfo();
                    if (gameInfo != null) {
                        Activity activity = CommonGameListSingleCard.this.getActivity();
                        // Opens the game in the card's activity. A click is reported only when the
                        // item also carries card info.
                        GameUtils.openGame$default(GameUtils.instance, gameInfo, activity, false, 4, null);
                        BaseCardInfo cardInfo = singleCardInfo.getCardInfo();
                        if (cardInfo != null) {
                            ExposureReporter.reportGameClick("listPage", cardInfo, gameInfo, 0, 0);
                        }
                    }
                }
            }
        });
        // The start button behaves like a tap on the whole card
        ((TextView) getViewById(R.id.start_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                ((ConstraintLayout) CommonGameListSingleCard.this.getViewById(R.id.total_view)).performClick();
            }
        });
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        BaseCardInfo cardInfo;
        CommonGameListSingleCardInfo singleCardInfo = this.gameSingleInfo;
        // Exposure needs both card info and a game. A first attach before any successful bind
        // reports nothing, and this method does not retry it.
        if(!(singleCardInfo == null || (cardInfo = singleCardInfo.getCardInfo()) == null)){
            CommonGameListSingleCardInfo singleCardInfo2 = this.gameSingleInfo;
            if(singleCardInfo2 != null){
                BaseGameInfo gameInfo = singleCardInfo2.getGameInfo();
                if(gameInfo != null){
                    // Reports the card at its own position, with a one-element list holding the
                    // bound game, under the page the item carries.
                    ExposureReporter.reportCardExposure(singleCardInfo2.getPage(), cardInfo, cardInfo.getPos(), Collections.singletonList(gameInfo), 0, false);
                }
            }
        }
    }
}
