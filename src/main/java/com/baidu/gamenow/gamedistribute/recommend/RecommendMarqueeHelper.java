/*
 * Keeps the marquee text for the recommend view in static fields shared through one instance.
 * fetchMarqueeData sends a throttled request to a configured URL. MarqueeFetchCallback passes the
 * returned JSON array to parseData, which joins the content items and records which ones are bold.
 * handleHighlightText turns that into a spannable and stores it. getMarqueeText falls back to a
 * default resource string while nothing has been stored.
 */
package com.baidu.gamenow.gamedistribute.recommend;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.config.ConfigManager;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendMarqueeHelper {
  public static final RecommendMarqueeHelper instance = new RecommendMarqueeHelper();

  /**
   * Time in milliseconds when the last request was sent; this is what the 3-second throttle
   * checks.
   */
  private static long lastRequestTime;
  /**
   * Set when a request is sent and cleared by the callback, which blocks overlapping requests.
   */
  private static boolean isFetching;
  /**
   * Starts empty, so the first read returns the default text.
   */
  private static CharSequence marqueeText = "";

  private RecommendMarqueeHelper() {
  }

  public static final void access$updateMarquee(RecommendMarqueeHelper helper, String data) {
    helper.parseData(data);
  }

  public static final void access$setFetching(RecommendMarqueeHelper helper, boolean fetching) {
    isFetching = fetching;
  }

  private final void handleHighlightText(String str, HashMap<Integer, Integer> highlightLen) {
    if (!TextUtils.isEmpty(str)) {
      SpannableStringBuilder ssb = new SpannableStringBuilder(str);
      // keys are start offsets, values are lengths of the bold ranges
      for (Map.Entry<Integer, Integer> keyValue : highlightLen.entrySet()) {
        int start = keyValue.getKey().intValue();
        int len = keyValue.getValue().intValue();
        // Ranges that run past the end are skipped: with text length 10, start 6 and length 5 end
        // at 11 and get no span.
        if (start < str.length() && (start + len) <= str.length()) {
          ssb.setSpan(new StyleSpan(Typeface.BOLD), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }

      // Empty joined text leaves the previous marquee text in place.
      marqueeText = ssb;
    }
  }

  private final void parseData(String dataStr) {
    try {
      JSONArray jsonArray = new JSONArray(dataStr);
      StringBuilder strBuilder = new StringBuilder();
      HashMap<Integer, Integer> highlightLen = new HashMap();

      for (int idx = 0; idx < jsonArray.length(); ++idx) {
        JSONObject jsonItem = jsonArray.getJSONObject(idx);
        String contentItem = jsonItem.optString("content");
        if (!TextUtils.isEmpty(contentItem)) {
          int showType = jsonItem.optInt("show_type");
          if (showType == 1) {
            // Offset is the builder length before the append: after "abc" plus the six-space
            // separator, a highlighted second item starts at 9.
            highlightLen.put(Integer.valueOf(strBuilder.length()), Integer.valueOf(contentItem.length()));
          }

          strBuilder.append(contentItem);
          // The separator follows every item except the array's last element.
          if (idx != jsonArray.length() - 1) {
            strBuilder.append("      ");
          }
        }
      }

      String text = strBuilder.toString();
      this.handleHighlightText(text, highlightLen);
    } catch (Throwable e) {
      // malformed data leaves the current marquee text unchanged
    }

  }

  public final CharSequence getMarqueeText() {
    if (TextUtils.isEmpty(marqueeText)) {
      // The default string is stored in marqueeText, so it stays until a fetch replaces it.
      String defaultText = AppRuntime.getAppContext().getString(GameDistributeResources.InnerRes.recommend_marquee_default);
      marqueeText = defaultText;
    }

    return marqueeText;
  }

  public final void fetchMarqueeData() {
    // at most one request in flight and at most one every 3 seconds
    if (!isFetching && System.currentTimeMillis() - lastRequestTime >= 3000L) {
      // Timestamp is taken before sending, so the throttle counts from when the request starts and
      // not from when it completes.
      lastRequestTime = System.currentTimeMillis();
      isFetching = true;
      HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
      String url = ConfigManager.getInstance().getUrl("recommend_marquee_url");
      HttpRequest err = builder.setUrl(url).build();
      HttpDispatcher.Companion companion = HttpDispatcher.Companion;
      HttpDispatcher dispatcher = companion.getInstance();
      dispatcher.sendRequest(err, (GameHttpCallback) (new MarqueeFetchCallback()));
    }

  }
}
