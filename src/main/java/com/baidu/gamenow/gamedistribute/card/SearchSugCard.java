package com.baidu.gamenow.gamedistribute.card;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.ListContainer;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Id;
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Layout2;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.container.SearchContainer;
import com.baidu.gamenow.gamedistribute.info.card.ClassifyListInfoParser;
import com.baidu.gamenow.service.card.AbsCardCreator;

import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\u001a\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\u0004H\u0016J\u0012\u0010\n\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\u000bH\u0014J\b\u0010\f\u001a\u00020\u0004H\u0014\u00a8\u0006\r", d2 = {"Lcom/baidu/gamenow/gamedistribute/card/SearchSugCard;",
        "Lcom/baidu/gamenow/service/card/AbsBaseCardCreator;", "()V", "layout", "", "onBindView", "", "p0",
        "Lcom/baidu/android/cf/infos/CommonItemInfo;", "p1", "onCreateView", "Landroid/view/View;", "type",
        "business_game_distribute_release"})
public final class SearchSugCard
  extends AbsCardCreator
{
  private HashMap _$_findViewCache;
  
  public SearchSugCard() {}

  // Gives the click listener access to the card's adapter.
  public static final BaseListAdapter getAdapterFrom(SearchSugCard card)
  {
    return card.getAdapter();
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
    return Layout2.search_sug_card_layout;
  }
  
  @Override
  public void onBindView(CommonItemInfo info, int position)
  {
    super.onBindView(info, position);
    TextView sugTextView = (TextView)getViewById(Id.search_sug_text);
    Intrinsics.checkExpressionValueIsNotNull(sugTextView, "search_sug_text");
    Object itemData;
    if (info != null) {
      itemData = info.getItemData();
    } else {
      itemData = null;
    }
    ClassifyListInfoParser sugInfo = (ClassifyListInfoParser)(itemData instanceof ClassifyListInfoParser ? itemData : null);
    sugTextView.setText((CharSequence)(sugInfo != null ? sugInfo.getSugText() : null));
    ((ConstraintLayout)getViewById(Id.search_sug_root)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        BaseListAdapter adapter = SearchSugCard.getAdapterFrom(SearchSugCard.this);
        Intrinsics.checkExpressionValueIsNotNull(adapter, "adapter");
        ListContainer container = adapter.getContainer();
        SearchContainer searchContainer = (SearchContainer)(container instanceof SearchContainer ? container : null);
        if (searchContainer != null)
        {
          TextView sugText = (TextView)SearchSugCard.this.getViewById(Id.search_sug_text);
          Intrinsics.checkExpressionValueIsNotNull(sugText, "search_sug_text");
          // No statistics extras go with this search.
          searchContainer.searchGame(sugText.getText().toString(), new JSONObject());
        }
      }
    });
  }
  
  @Override
  protected void onCreateView(View view) {}
  
  @Override
  protected int type()
  {
    return DistributeCardIds.INSTANCE.getModuleIndicatorCard();
  }
}
