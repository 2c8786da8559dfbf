/*
 * Turns a decoded suffix JSON object into a SuffixInfo, returning null when either input is null
 * or the filled object fails SuffixInfo.isValid.
 */
package com.baidu.gamenow.gamedistribute.check;

import org.json.JSONObject;

public class SuffixInfoParser {

  public static SuffixInfo parse(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }
    return fillSuffixInfo(new SuffixInfo(), jsonObject);
  }

  public static SuffixInfo fillSuffixInfo(SuffixInfo suffixInfo, JSONObject jsonObject) {
    if (jsonObject == null || suffixInfo == null) {
      return null;
    }
    // The opt getters do not throw on missing keys: type and time fall back to 0 and the text
    // fields to an empty string, leaving isValid to reject incomplete data.
    suffixInfo.setType(jsonObject.optInt("type"));
    suffixInfo.setKey(jsonObject.optString("key"));
    suffixInfo.setTime(jsonObject.optLong("time"));
    suffixInfo.setDocid(jsonObject.optString("docid"));
    suffixInfo.setGameName(jsonObject.optString("game_name"));
    suffixInfo.setIcon(jsonObject.optString("icon"));

    if (!suffixInfo.isValid()) {
      return null;
    }
    return suffixInfo;
  }
}
