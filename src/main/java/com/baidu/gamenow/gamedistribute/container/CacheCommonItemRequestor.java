package com.baidu.gamenow.gamedistribute.container;

import android.content.Context;

import com.baidu.android.cf.network.CommonItemListRequestor;
import com.baidu.gamenow.gamedistribute.classify.RecommendRequestor;
import com.baidu.gamenow.service.container.GameListRequestor;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0016\u00a8\u0006\t"},
   d2 = {"Lcom/baidu/gamenow/gamedistribute/container/CacheCommonItemRequestor;", "Lcom/baidu/gamenow/service/container/GameListRequestor;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "requestCache", "", "listener", "Lcom/baidu/android/cf/network/CommonItemListRequestor$OnRequestListener;", "business_game_distribute_release"}
)
public final class CacheCommonItemRequestor extends GameListRequestor {
   public CacheCommonItemRequestor(@NotNull Context context) {
      super(context);
   }

   @Override
   public void requestCache(@Nullable CommonItemListRequestor.OnRequestListener listener) {
      if(!this.isRequesting) {
         this.isRequesting = true;
         this.requestListener = listener;
         RecommendRequestor requestor = RecommendRequestor.Companion.getInstance();
         GameHttpCallback callback = new GameHttpCallback() {
            @Override
            public void onSuccessWithParse(int statusCode, @NotNull BaseResultData baseResultData) {
               Intrinsics.checkParameterIsNotNull(baseResultData, "baseResultData");
            }

            @Override
            public void onSuccess(int statusCode, @Nullable String response) {
               CacheCommonItemRequestor self = CacheCommonItemRequestor.this;
               CommonItemListRequestor.OnRequestListener currentListener = listener;
               self.success(response, currentListener, statusCode);
               if(statusCode != CommonItemListRequestor.CODE_CONTINUE) {
                  RecommendRequestor.Companion.getInstance().release();
               }

            }

            @Override
            public void onFailure(int statusCode, @Nullable String response, @Nullable String errorString) {
               CacheCommonItemRequestor.this.responseRequestFailed(statusCode, response, listener);
               RecommendRequestor.Companion.getInstance().release();
            }
         };
         String requestUrl = this.getRequestUrl();
         Intrinsics.checkExpressionValueIsNotNull(requestUrl, "requestUrl");
         requestor.requestRecommendData(callback, requestUrl);
      }

   }
}
