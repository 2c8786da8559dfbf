/*
 * Routes the marquee HTTP request's results back into RecommendMarqueeHelper. A parsed success
 * with data replaces the marquee text. Failure and the plain success callback clear the fetching
 * flag so another fetch can start.
 */
package com.baidu.gamenow.gamedistribute.recommend;

import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;

public final class MarqueeFetchCallback implements GameHttpCallback {
   MarqueeFetchCallback() {
   }

   @Override
   public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
      // Empty data leaves the current marquee text as it is.
      if (baseResultData.getData().length() != 0) {
         RecommendMarqueeHelper.access$updateMarquee(RecommendMarqueeHelper.instance, baseResultData.getData());
      }

   }

   @Override
   public void onFailure(int statusCode, String errorMsg, String data) {
      RecommendMarqueeHelper.access$setFetching(RecommendMarqueeHelper.instance, false);
   }

   @Override
   public void onSuccess(int statusCode, String data) {
      RecommendMarqueeHelper.access$setFetching(RecommendMarqueeHelper.instance, false);
   }
}
