/*
 * Renders one entry in the personal center's H5 race list: game name with rank, icon, reward count
 * with a bean icon, and race date. onBindView stores the bound MyH5GameRaceCardInfo in a field.
 * The click listener set in onCreateView reads that field through getInfo to report a click event
 * carrying the game id. A click before any data has been bound reports nothing.
 */
package com.baidu.gamenow.personalcenter.card;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import kotlin.collections.MapsKt;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterDrawables;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterHStrings;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterIds;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterLayouts;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterSizes;
import com.baidu.gamenow.personalcenter.json.MyH5GameRaceCardInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * 个人中心H5游戏列表- H5大赛列表
 */
public final class MyH5GameRaceCard extends AbsCardCreator {

  /**
   * Last race info bound to this card; it stays at its previous value when a bind delivers data of
   * another class.
   */
  private MyH5GameRaceCardInfo info;

  private HashMap _$_findViewCache;

  /**
   * Caches views by id under the container view; it returns null when there is no container view
   * and retries after a null lookup.
   */
  public View getViewById(int id) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View) _$_findViewCache.get(id);
    if (view == null) {
      View containerView = getContainerView();
      if (containerView == null) {
        return null;
      }
      view = containerView.findViewById(id);
      _$_findViewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected int layout() {
    return PersonalCenterLayouts.my_h5_race_game_layout;
  }

  @Override
  public void onBindView(CommonItemInfo p0, int p1) {
    // The base class binding runs first; the race data is then read from the same item.
    super.onBindView(p0, p1);

    Object itemData = p0 != null ? p0.getItemData() : null;
    MyH5GameRaceCardInfo raceInfo =
        itemData instanceof MyH5GameRaceCardInfo ? (MyH5GameRaceCardInfo) itemData : null;
    if (raceInfo != null) {
      info = raceInfo;
      MyH5GameRaceCardInfo raceInfo2 = info;
      if (raceInfo2 != null) {
        TextView tv_gameName = (TextView) getViewById(PersonalCenterIds.game_name);
        Intrinsics.checkExpressionValueIsNotNull(tv_gameName, "game_name");

        // The name line joins the app name, a space and the race_rank resource string formatted
        // with the rank.
        tv_gameName.setText(raceInfo2.getAppName() + " " + getContext().getResources().getString(PersonalCenterHStrings.race_rank, raceInfo2.getRank()));

        RoundCornerImageView roundCornerImageView = (RoundCornerImageView) getViewById(PersonalCenterIds.game_icon);
        // loadImage is given a default drawable alongside the icon URL.
        roundCornerImageView.loadImage(PersonalCenterDrawables.game_icon_default, raceInfo2.getIconUrl(), this);
        TextView tv_reward = (TextView) getViewById(PersonalCenterIds.reward_count);
        Intrinsics.checkExpressionValueIsNotNull(tv_reward, "reward_count");
        tv_reward.setText(String.valueOf(raceInfo2.getRewardCount()));
        Drawable drawable = getContext().getResources().getDrawable(PersonalCenterDrawables.game_bean_icon);
        int w = getContext().getResources().getDimensionPixelOffset(PersonalCenterSizes.DP_14);
        int h = getContext().getResources().getDimensionPixelOffset(PersonalCenterSizes.DP_14);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bean icon
        // is sized here to 14dp square before it is placed on the right of the reward count.
        drawable.setBounds(0, 0, w, h);

        ((TextView) getViewById(PersonalCenterIds.reward_count)).setCompoundDrawables(null, null,
            drawable, null);

        TextView tv_time = (TextView) getViewById(PersonalCenterIds.race_time);
        Intrinsics.checkExpressionValueIsNotNull(tv_time, "race_time");
        // 秒转毫秒
        tv_time.setText(CommonUtils.formatDate(raceInfo2.getRaceTime() * 1000L, "yyyy-MM-dd"));
      }
    }
  }

  @Override
  protected void onCreateView(View p0) {
    // The listener is attached to the card root rather than to a child, so a tap anywhere on the
    // row counts.
    View rootView = getCardRootView();
    if (rootView != null) {
      rootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          MyH5GameRaceCardInfo raceInfo = getInfo();
          if (raceInfo != null) {
            // The event is recorded under page "myRacePage" with an empty second argument. Its
            // extras map holds clickType "94" and the game id as a string.
            UBCStatisticsManager.INSTANCE.onClickEvent(
                "myRacePage",
                "",
                ExposureReporter.INSTANCE.build(MapsKt.mapOf(new Pair[]{new Pair("clickType", "94"),
                    new Pair("gameId", String.valueOf(raceInfo.getGameId()))})),
                null);
          }

        }
      });
    }

  }

  @Override
  protected int type() {
    // The card type id links this creator to items that carry MyH5GameRaceCardInfo.
    return CardType.Companion.getMyH5GameRaceType();
  }

  /**
   * Used by the click listener so the click reports the most recently bound race.
   */
  public final MyH5GameRaceCardInfo getInfo() {
    return info;
  }

}
