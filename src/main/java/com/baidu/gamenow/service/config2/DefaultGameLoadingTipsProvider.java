package com.baidu.gamenow.service.config2;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15},
    d1 = {"\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0001j\b\u0012\u0004\u0012\u00020\u0002`\u0003H\n\u00a2\u0006\u0002\b\u0004"},
    d2 = {"<anonymous>", "Ljava/util/ArrayList;", "", "Lkotlin/collections/ArrayList;", "invoke"})
final class DefaultGameLoadingTipsProvider extends Lambda implements Function0 {
  public static final DefaultGameLoadingTipsProvider INSTANCE =
      new DefaultGameLoadingTipsProvider();

  DefaultGameLoadingTipsProvider() {
    super(0);
  }

  public final ArrayList<String> getDefaultTips() {
    return CollectionsKt.arrayListOf(
        "游戏中点击右上角可累计玩豆", "累计玩豆可在商城中兑换奖品", "完成指定闯关数即可获得玩豆"
    );
  }

  @Override
  public Object invoke() {
    Object tips = this.getDefaultTips();
    return tips;
  }
}
