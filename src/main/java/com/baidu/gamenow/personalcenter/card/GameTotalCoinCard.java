/*
 * Shows the user's total game-coin count, with a title and a fixed coin icon. onCreateView stores
 * the inflated root view, and onBindView looks up each child under that root directly rather than
 * through the id cache. If binding runs before onCreateView, it does nothing.
 */
package com.baidu.gamenow.personalcenter.card;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterDrawables;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterIds;
import com.baidu.gamenow.personalcenter.PersonalCenterResources.PersonalCenterLayouts;
import com.baidu.gamenow.personalcenter.json.GameTotalCoinCardInfo;
import com.baidu.gamenow.personalcenter.json.GameTotalCoinCardItemInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 1 用户总游戏币
 */
public final class GameTotalCoinCard extends AbsCardCreator {

  /**
   * Set only in onCreateView; while it is null, onBindView returns without touching any view.
   */
  private View rootView;

  private HashMap _$_findViewCache;

  /**
   * Same lazy id-to-view cache as the other cards: it returns null with no container view and
   * looks up again after a null result. onBindView here does not use it.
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
    return PersonalCenterLayouts.personal_game_total_coin_item_card_layout;
  }

  @Override
  public void onBindView(CommonItemInfo info, int position) {
    Object itemData = info != null ? info.getItemData() : null;
    GameTotalCoinCardInfo totalCoinCardInfo =
        itemData instanceof GameTotalCoinCardInfo ? (GameTotalCoinCardInfo) itemData : null;
    View view = rootView;
    // Both the stored root view and item data of the right class are required before any view is
    // updated.
    if (view == null || totalCoinCardInfo == null) {
      return;
    }

    GameTotalCoinCardItemInfo totalCoinCardItemInfo = totalCoinCardInfo.getGameTotalCoinCardItemInfo();
    if (totalCoinCardItemInfo == null) {
      return;
    }

    TextView tvTotalCoin = (TextView) view.findViewById(PersonalCenterIds.tv_total_coin);
    Intrinsics.checkExpressionValueIsNotNull(tvTotalCoin, "root_view.tv_total_coin");
    // The total is converted to a string, so it shows without grouping or unit formatting.
    tvTotalCoin.setText(String.valueOf(totalCoinCardItemInfo.getCoinTotal()));
    TextView tvTitle = (TextView) view.findViewById(PersonalCenterIds.tv_title);
    Intrinsics.checkExpressionValueIsNotNull(tvTitle, "root_view.tv_title");
    tvTitle.setText(totalCoinCardItemInfo.getTitle());
    RecyclerImageView recyclerImageView = (RecyclerImageView) view.findViewById(PersonalCenterIds.coin_icon);
    // The icon is a fixed drawable and does not depend on the bound data.
    recyclerImageView.setResource(PersonalCenterDrawables.banner_personal_total_coin_icon, this);
  }

  @Override
  protected void onCreateView(View view) {
    rootView = view;
  }

  @Override
  protected int type() {
    return CardType.Companion.getGameTotalCoinType();
  }

}
