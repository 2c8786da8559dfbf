package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Drawable2;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Id;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Layout2;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.card.BigImgCardInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.HashMap;

@Metadata(mv = {1, 1, 15}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0007\u001a\u00020\bH\u0014J\u001a\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\bH\u0016J\u0012\u0010\u000e\u001a\u00020\n2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0006H\u0014J\b\u0010\u0010\u001a\u00020\bH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/baidu/gamenow/gamedistribute/card/BigImgCard;",
        "Lcom/baidu/gamenow/service/card/AbsBaseCardCreator;", "()V", "infoData",
        "Lcom/baidu/gamenow/gamedistribute/info/card/BigImgCardInfo;", "rootView", "Landroid/view/View;", "layout", "",
        "onBindView", "", "info", "Lcom/baidu/android/cf/infos/CommonItemInfo;", "position", "onCreateView", "view",
        "type", "business_game_distribute_release"})
public final class BigImgCard
  extends AbsCardCreator
{
  private HashMap _$_findViewCache;
  private View rootView;
  private BigImgCardInfo infoData;
  
  public BigImgCard() {}

  // Gives the click listener access to the bound card info.
  public static final BigImgCardInfo getInfoData(BigImgCard card)
  {
    return card.infoData;
  }
  
  // Looks a view up in the container view once and caches it by id.
  @Override
  public View getViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cached = (View)_$_findViewCache.get(Integer.valueOf(id));
    View result = cached;
    if (cached == null)
    {
      result = getContainerView();
      if (result == null) {
        return null;
      }
    }
    else
    {
      return result;
    }
    cached = result.findViewById(id);
    _$_findViewCache.put(Integer.valueOf(id), cached);
    return cached;
  }
  
  @Override
  protected int layout()
  {
    return Layout2.card_big_img;
  }
  
  @Override
  public void onBindView(CommonItemInfo info, int position)
  {
    super.onBindView(info, position);
    Object itemData;
    if (info != null) {
      itemData = info.getItemData();
    } else {
      itemData = null;
    }
    BigImgCardInfo cardInfo = (BigImgCardInfo)(itemData instanceof BigImgCardInfo ? itemData : null);
    if (cardInfo == null) {
      return;
    }
    infoData = cardInfo;
    View itemView = rootView;
    if (itemView == null) {
      return;
    }
    TextView titleView = (TextView)itemView.findViewById(Id.big_img_title);
    Intrinsics.checkExpressionValueIsNotNull(titleView, "it.big_img_title");
    titleView.setText((CharSequence)cardInfo.getTitle());
    BaseGameInfo gameInfo = cardInfo.getGameInfo();
    if (gameInfo != null)
    {
      String imgUrl = gameInfo.getImgUrl();
      if (imgUrl != null)
      {
        ((RecyclerImageView)itemView.findViewById(Id.big_img)).loadImage(Drawable2.game_icon_default, imgUrl, (VisibilityListenerHolder)this);
      }
    }
    TextView playInfoView = (TextView)itemView.findViewById(Id.big_img_game_play_info);
    Intrinsics.checkExpressionValueIsNotNull(playInfoView, "it.big_img_game_play_info");
    BaseGameInfo playInfoGame = cardInfo.getGameInfo();
    String playInfo;
    CharSequence playInfoText;
    if (playInfoGame != null && (playInfo = playInfoGame.getPlayInfo()) != null) {
      playInfoText = (CharSequence)playInfo;
    } else {
      playInfoText = (CharSequence)"";
    }
    playInfoView.setText(playInfoText);
    TextView nameView = (TextView)itemView.findViewById(Id.big_img_game_name);
    Intrinsics.checkExpressionValueIsNotNull(nameView, "it.big_img_game_name");
    BaseGameInfo nameGame = cardInfo.getGameInfo();
    String appName;
    CharSequence nameText;
    if (nameGame != null && (appName = nameGame.getAppName()) != null) {
      nameText = (CharSequence)appName;
    } else {
      nameText = (CharSequence)"";
    }
    nameView.setText(nameText);
  }
  
  @Override
  protected void onCreateView(View view)
  {
    rootView = view;
    view = rootView;
    if (view == null) {
      return;
    }
    view.setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        BigImgCardInfo cardInfo = BigImgCard.getInfoData(BigImgCard.this);
        if (cardInfo == null) {
          return;
        }
        BaseGameInfo gameInfo = cardInfo.getGameInfo();
        if (gameInfo == null) {
          return;
        }
        GameUtils gameUtils = GameUtils.instance;
        Activity activity = BigImgCard.this.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        // Mask 4: the boolean argument takes its default value.
        GameUtils.openGame$default(gameUtils, gameInfo, activity, false, 4, null);
        // Mask 24: both int arguments take their default values.
        ExposureReporter.reportGameClick("recommend", (BaseCardInfo)cardInfo, gameInfo, 0, 0);
      }
    });
  }
  
  @Override
  protected int type()
  {
    return DistributeCardIds.INSTANCE.getBigImgCard();
  }
}
