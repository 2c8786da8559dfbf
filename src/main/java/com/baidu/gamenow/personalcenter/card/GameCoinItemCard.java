/*
 * Fills one row of the game-coin history list: a title, a time, and an amount whose icon, unit and
 * colour depend on the record's type and status. onBindView reads the GameCoinInfo from the bound
 * item and branches first on type, then on status. Every view lookup goes through getViewById,
 * which caches views per card instance. onCreateView runs before binding and groups the title and
 * time views under one ConstraintLayout Group.
 */
package com.baidu.gamenow.personalcenter.card;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterDimens;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterIcons;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterIds;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterLayouts;
import com.baidu.gamenow.personalcenter.json.GameCoinCardInfo;
import com.baidu.gamenow.personalcenter.json.GameCoinInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 一个游戏币元素的    title    time   显示游戏币的数量以及对应的符号（+/-）表示获得游戏币或减少游戏币
 */
public final class GameCoinItemCard extends AbsCardCreator {

  /**
   * Maps a view id to the view found under the container view; it is filled lazily by getViewById.
   */
  private HashMap _$_findViewCache;

  /**
   * Returns the cached view for the id, or looks it up under getContainerView() and caches it.
   * With no container view it returns null and stores nothing. A null lookup result is stored, but
   * it reads as a miss, so the next call searches again.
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
    return PersonalCenterLayouts.personal_game_coin_item_card_layout;
  }

  @Override
  public void onBindView(CommonItemInfo info, int position) {
    // Missing info, or item data of another class, leaves the card unchanged.
    Object itemData = info != null ? info.getItemData() : null;
    GameCoinCardInfo mInfo = itemData instanceof GameCoinCardInfo ? (GameCoinCardInfo) itemData : null;
    if (mInfo == null) {
      return;
    }

    GameCoinInfo coinInfo = mInfo.getGameCoinInfo();
    if (coinInfo == null) {
      return;
    }
    TextView title = (TextView) getViewById(PersonalCenterIds.title);
    if (title != null) {
      title.setText(coinInfo.getTitle());
    }
    TextView time = (TextView) getViewById(PersonalCenterIds.time);
    if (time != null) {
      time.setText(coinInfo.getTime());
    }
    // Type 0 shows a plain number with no unit. Type 1 shows a cash-formatted number with its
    // unit. Any other type touches no view, so the amount views keep whatever state they had.
    switch (coinInfo.getType()) {
      case 0:
        TextView awardNum = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
        if (awardNum != null) {
          // The sign is carried by the icon, so only the magnitude is shown; for example, -50
          // displays as "50".
          awardNum.setText(String.valueOf(Math.abs(coinInfo.getNumber())));
          awardNum.setVisibility(View.VISIBLE);
        }
        TextView unit = (TextView) getViewById(PersonalCenterIds.tx_coin_unit);
        if (unit != null) {
          unit.setVisibility(View.GONE);
        }
        // Status 0 gets a plus icon in the wallet_top_txt colour, and status 1 a minus icon in
        // grey (color_999). Any other status hides the icon and keeps the number grey.
        switch (coinInfo.getStatus()) {
          case 0:
            RecyclerImageView actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setResource(PersonalCenterIcons.plus, this);
            }

            // The visibility is set again here because the default branch may have hidden this
            // icon for a previous record.
            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setVisibility(View.VISIBLE);
            }
            TextView coinText = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            if (coinText != null) {
              coinText.setTextColor(getContext().getResources().getColor(PersonalCenterDimens.wallet_top_txt));
            }
            break;
          case 1:
            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setResource(PersonalCenterIcons.decrease, this);
            }

            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setVisibility(View.VISIBLE);
            }
            coinText = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            if (coinText != null) {
              coinText.setTextColor(getContext().getResources().getColor(PersonalCenterDimens.color_999));
            }
            break;
          default:
            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setVisibility(View.GONE);
            }

            coinText = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            if (coinText != null) {
              coinText.setTextColor(getContext().getResources().getColor(PersonalCenterDimens.color_999));
            }
            break;
        }
        break;
      case 1:
        // Only status 1 shows an amount for type 1. Any other status hides the icon, the number
        // and the unit.
        switch (coinInfo.getStatus()) {
          case 1:
            RecyclerImageView actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setResource(PersonalCenterIcons.decrease, this);
            }
            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setVisibility(View.VISIBLE);
            }
            TextView unitition = (TextView) getViewById(PersonalCenterIds.tx_coin_unit);
            if (unitition != null) {
              unitition.setVisibility(View.VISIBLE);
            }
            // The unit text colour is set to grey without a null check, so this branch needs
            // tx_coin_unit to exist in the layout.
            unitition = (TextView) getViewById(PersonalCenterIds.tx_coin_unit);
            unitition.setTextColor(getContext().getResources().getColor(PersonalCenterDimens.color_999));
            awardNum = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            if (awardNum != null) {
              // The absolute value is widened to long and formatted by CommonUtils.getCash before
              // it is shown next to the unit.
              awardNum.setText(CommonUtils.getCash(Math.abs((long) coinInfo.getNumber())));
              awardNum.setVisibility(View.VISIBLE);
            }
            awardNum = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            if (awardNum != null) {
              awardNum.setTextColor(getContext().getResources().getColor(PersonalCenterDimens.color_999));
            }
            break;
          default:
            actionSign = (RecyclerImageView) getViewById(PersonalCenterIds.tx_coin_award_sign);
            if (actionSign != null) {
              actionSign.setVisibility(View.GONE);
            }
            TextView txCoinAwardNum = (TextView) getViewById(PersonalCenterIds.tx_coin_award_num);
            // checkExpressionValueIsNotNull throws if the view is missing from the layout, instead
            // of failing later with a null dereference.
            Intrinsics.checkExpressionValueIsNotNull(txCoinAwardNum, "tx_coin_award_num");
            txCoinAwardNum.setVisibility(View.GONE);
            TextView txCoinUnit = (TextView) getViewById(PersonalCenterIds.tx_coin_unit);
            Intrinsics.checkExpressionValueIsNotNull(txCoinUnit, "tx_coin_unit");
            txCoinUnit.setVisibility(View.GONE);
            break;
        }
        break;
      default:
        break;
    }

  }

  @Override
  protected void onCreateView(View view) {
    // A Group applies visibility and elevation changes to every view it references. Here it ties
    // together time and title, and it is skipped if the layout has no group view.
    Group group = (Group) getViewById(PersonalCenterIds.group);
    if (group != null) {
      TextView time = (TextView) getViewById(PersonalCenterIds.time);
      // Throws if the time or title view is absent, because their ids are needed for the
      // referenced-id array.
      Intrinsics.checkExpressionValueIsNotNull(time, "time");
      TextView title = (TextView) getViewById(PersonalCenterIds.title);
      Intrinsics.checkExpressionValueIsNotNull(title, "title");
      group.setReferencedIds(new int[]{time.getId(), title.getId()});
    }
  }

  @Override
  protected int type() {
    // The card type id links this creator to items that carry GameCoinCardInfo.
    return CardType.Companion.getGameCoinItemType();
  }

}
