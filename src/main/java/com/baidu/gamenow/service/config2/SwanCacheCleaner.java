package com.baidu.gamenow.service.config2;

import com.baidu.swan.apps.storage.cache.SwanAppCacheManager;
import com.baidu.swan.apps.env.SwanAppEnv;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15},
    d1 = {"\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
    d2 = {"<anonymous>", "", "run"})
final class SwanCacheCleaner implements Runnable {
  public static final SwanCacheCleaner INSTANCE = new SwanCacheCleaner();

  @Override
  public final void run() {
    SwanAppEnv env = SwanAppEnv.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(env, "SwanAppEnv.get()");
    env.getPurger().deleteCache(null);
    SwanAppCacheManager.getInstance().release();
  }
}
