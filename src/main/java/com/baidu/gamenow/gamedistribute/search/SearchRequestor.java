/*
 * Builds the query parameters for a search request from word, flag, pageKey and ubcExt, with flag
 * choosing which ones are sent. A new request cancels any request still running. On success with
 * flag 7 or 8, the response's page_key is kept and sent on later flag-8 requests. ubcExt is sent
 * once and then cleared.
 */
package com.baidu.gamenow.gamedistribute.search;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.android.cf.network.CommonItemListRequestor;
import com.baidu.gamenow.util.Base64Utils;
import com.baidu.gamenow.service.container.GameListRequestor;

import java.util.HashMap;

import org.json.JSONObject;

public final class SearchRequestor extends GameListRequestor {
    private String word = "";
    /**
     * The default -1 matches none of the handled flags, so only traceinfo can be sent until a flag
     * is set.
     */
    private int flag = -1;
    private String pageKey = "";
    private String ubcExt = "";

    public final void setWord(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        word = str;
    }

    public final void setFlag(int i) {
        flag = i;
    }

    public final void setPageKey(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        pageKey = str;
    }

    public final void setUbcExt(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        ubcExt = str;
    }

    public SearchRequestor(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void request(CommonItemListRequestor.OnRequestListener listener) {
        // Drops the running request first, so only the latest query's response is handled.
        if (isRequesting) {
            cancel();
        }
        super.request(listener);
    }

    @Override
    protected void success(String result, CommonItemListRequestor.OnRequestListener listener, int responseCode) {
        super.success(result, listener, responseCode);
        int currentFlag = flag;
        if (currentFlag == 7 || currentFlag == 8) {
            try {
                // If "data" is absent, optJSONObject returns null and the resulting exception is
                // swallowed, leaving pageKey unchanged.
                String optString = new JSONObject(result).optJSONObject("data").optString("page_key");
                Intrinsics.checkExpressionValueIsNotNull(optString, "json.optJSONObject(JSON_\u2026LT).optString(\"page_key\")");
                pageKey = optString;
            } catch (Exception unused) {
            }
        }
    }

    @Override
    protected HashMap<String, String> getRequestParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        int i = flag;
        // Flag 6 sends search_key only; 7 sends psize 20 and search_key; 8 adds page_key when
        // known and uses psize 15; any other flag sends none of these. Example: flag 8, word
        // "abc", empty pageKey gives {psize=15, search_key=abc}.
        if (i != 6) {
            if (i != 7) {
                if (i == 8) {
                    String currentPageKey = pageKey;
                    if (currentPageKey.length() > 0) {
                        hashMap.put("page_key", pageKey);
                    }
                    hashMap.put("psize", "15");
                    String searchWord = word;
                    if (searchWord.length() > 0) {
                        hashMap.put("search_key", word);
                    }
                }
            } else {
                hashMap.put("psize", "20");
                String searchWord = word;
                if (searchWord.length() > 0) {
                    hashMap.put("search_key", word);
                }
            }
        } else {
            String searchWord = word;
            if (searchWord.length() > 0) {
                hashMap.put("search_key", word);
            }
        }
        String currentUbcExt = ubcExt;
        if (currentUbcExt.length() > 0) {
            // Sent Base64-encoded under traceinfo and then cleared, so a later request resends it
            // only if setUbcExt is called again.
            hashMap.put("traceinfo", Base64Utils.encodeBase64(ubcExt));
            ubcExt = "";
        }
        return hashMap;
    }
}
