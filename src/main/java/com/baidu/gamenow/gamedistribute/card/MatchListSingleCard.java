/*
 * Shows one game as a row in a match list: its icon, name and description, a start button and a
 * reward label with an icon. onBindView reads a DetailInfoParser from the bound item, fills the
 * game views, then uses the match info, if present, for the start button and the reward line. The
 * reward icon loads asynchronously and is attached in a callback. Every view lookup goes through
 * getViewById, which caches views by id in a lazily created map.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.card.DetailInfoParser;
import com.baidu.gamenow.gamedistribute.info.card.GameMatchInfo;
import com.baidu.gamenow.gamedistribute.race.RaceGameHelper;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class MatchListSingleCard extends AbsCardCreator {
  @Override
  protected int type() {
    return DistributeCardIds.INSTANCE.getRaceChallengerSingleCard();
  }

  @Override
  protected int layout() {
    return R.layout.card_common_game_list;
  }

  @Override
  protected void onCreateView(View view) {
  }

  /**
   * Binds one list item; any item that is not a DetailInfoParser, including a null info, leaves
   * the views as they were.
   */
  @Override
  public void onBindView(CommonItemInfo info, int i) {
    super.onBindView(info, i);

    Object itemData;
    // A holder lets the anonymous click listener read the parser through infoRef.element after
    // this method returns.
    final Ref.ObjectRef<DetailInfoParser> infoRef = new Ref.ObjectRef<>();
    if (info != null) {
      itemData = info.getItemData();
    } else {
      itemData = null;
    }
    DetailInfoParser infoParser = itemData instanceof DetailInfoParser ? (DetailInfoParser) itemData : null;
    if (infoParser == null) {
      return;
    }
    infoRef.element = infoParser;

    BaseGameInfo gameInfo = infoRef.element.getAppInfo();
    // With no game info, the icon, name and description keep their earlier content.
    if (gameInfo != null) {
      String url = gameInfo.getIconUrl();
      // The icon image loads only when a URL exists, but setAppInfo runs either way, so the view
      // still gets the game.
      if (url != null) {
        ((VeloceProgressView) getViewById(R.id.appicon)).loadImage(
            R.drawable.game_icon_default, url, this);
      }
      ((VeloceProgressView) getViewById(R.id.appicon)).setAppInfo(gameInfo);
      TextView textView = (TextView) getViewById(R.id.appname);
      textView.setText(gameInfo.getAppName());
      textView = (TextView) getViewById(R.id.appdesc);
      textView.setText(gameInfo.getDesc());
    }

    final DetailInfoParser distributeCard = infoRef.element;
    final GameMatchInfo matchInfo = distributeCard.getMatchInfo();
    // Without match info, the start button's listener and text and the award label are not touched
    // by this bind.
    if (matchInfo != null) {
      ((TextView) getViewById(R.id.start_btn)).setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
              // Reports the click before routing, so the report is sent before the next page
              // opens.
              RaceGameHelper.onClickRaceGame(
                  "listPage",
                  infoRef.element, distributeCard.getMatchInfo(), 0);
              PageRouter.route(
                  contextOf(MatchListSingleCard.this),
                  matchInfo.getActionInfo());
            }
          });
      TextView textView = (TextView) getViewById(R.id.start_btn);
      ActionInfo actionInfo = matchInfo.getActionInfo();
      // Uses the action's title when it has one, otherwise the default start string.
      textView.setText(
          actionInfo != null &&
              actionInfo.getTitle() != null ? actionInfo.getTitle() : getContext().getText(R.string.start));
      int rewardType = matchInfo.getRewardType();
      // Example: type 1 with amount 50 formats mission_reward_hint with 50, type 2 formats
      // cash_reward_hint, and any other type, such as 0, shows the server's reward text as it is.
      switch (rewardType) {
        case 1:
          textView = (TextView) getViewById(R.id.app_award);
          textView.setText(getContext().getResources()
                  .getString(R.string.mission_reward_hint, matchInfo.getRewardAmount()));
          break;
        case 2:
          textView = (TextView) getViewById(R.id.app_award);
          textView.setText(getContext().getResources()
              .getString(R.string.cash_reward_hint, matchInfo.getRewardAmount()));
          break;
        default:
          textView = (TextView) getViewById(R.id.app_award);
          textView.setText(matchInfo.getRewardText());
          break;
      }
      textView = (TextView) getViewById(R.id.app_award);
      // The colour is set after the switch, so every reward type gets it.
      textView.setTextColor(getContext().getResources().getColor(R.color.color_FF6D5D));
    }
    // Runs even when match info is null, and uses the parser's reward icon URL both for the
    // request and for the callback.
    ImageLoader.getInstance().loadUrl(getContext(), distributeCard.getRewardIconUrl(), new ImageLoadCallback(distributeCard.getRewardIconUrl()) {
      @Override
      public void onLoadingSuccess(String url, Drawable drawable) {
        super.onLoadingSuccess(url, drawable);
        // setCompoundDrawables draws a drawable at its own bounds, so bounds are set first, a
        // square of DP_12 on each side. A null drawable still reaches the next call and clears the
        // left icon.
        if (drawable != null) {
          int height = contextOf(MatchListSingleCard.this).getResources()
              .getDimensionPixelSize(R.dimen.DP_12);
          int width = contextOf(MatchListSingleCard.this).getResources()
              .getDimensionPixelSize(R.dimen.DP_12);
          drawable.setBounds(new Rect(0, 0, height, width));
        }
        ((TextView) MatchListSingleCard.this.getViewById(R.id.app_award)).setCompoundDrawables(drawable, null, null, null);
        TextView textView = (TextView) MatchListSingleCard.this.getViewById(R.id.app_award);
        textView.setCompoundDrawablePadding(contextOf(MatchListSingleCard.this).getResources()
            .getDimensionPixelSize(R.dimen.DP_5));
      }

      @Override
      public void onLoadFailed() {
        super.onLoadFailed();
      }
    });
  }

  // Gives the anonymous callbacks access to the card's context.
  public static final Context contextOf(MatchListSingleCard matchListCard) {
    return matchListCard.getContext();
  }

  /**
   * Maps Integer view ids to views; created on the first lookup.
   */
  private HashMap viewCache;

  // Finds a view in the container once and caches it by id.
  @Override
  public View getViewById(int i2) {
    View view;
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // Example: the first call for appname misses, calls findViewById and stores the view, and
    // later calls return the stored view. When the container is null, it returns null and stores
    // nothing.
    View view2 = (View) this.viewCache.get(Integer.valueOf(i2));
    if (view2 == null) {
      View containerView = getContainerView();
      if (containerView == null) {
        view = null;
      } else {
        view2 = containerView.findViewById(i2);
        this.viewCache.put(Integer.valueOf(i2), view2);
        view = view2;
      }
    } else {
      view = view2;
    }
    return view;
  }
}
