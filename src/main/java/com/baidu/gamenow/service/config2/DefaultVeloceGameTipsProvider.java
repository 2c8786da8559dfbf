package com.baidu.gamenow.service.config2;

import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15},
    d1 = {"\0\u0010\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u0012\u0012\u0004\u0012\u00020\u00020\u0001j\b\u0012\u0004\u0012\u00020\u0002`\u0003H\n\u00a2\u0006\u0002\b\u0004"},
    d2 = {"<anonymous>", "Ljava/util/ArrayList;", "", "Lkotlin/collections/ArrayList;", "invoke"})
final class DefaultVeloceGameTipsProvider extends Lambda implements Function0 {
  public static final DefaultVeloceGameTipsProvider INSTANCE =
      new DefaultVeloceGameTipsProvider();

  DefaultVeloceGameTipsProvider() {
    super(0);
  }

  public final ArrayList<String> getDefaultVeloceTips() {
    return CollectionsKt.arrayListOf(
        "com.outfit7.herodash.bd", "com.outfit7.herodash.bd");
  }

  @Override
  public Object invoke() {
    Object tips = this.getDefaultVeloceTips();
    return tips;
  }
}
