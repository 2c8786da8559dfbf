/*
 * Copies a fixed set of JSON keys into a VeloceAppInfo; fromJson makes a new instance and hands it
 * to fillFromJson, so both share one key mapping.
 */
package com.baidu.gamenow.service.veloce.db;

import org.json.JSONObject;

public class VeloceAppInfoParser {
    public static VeloceAppInfo fillFromJson(VeloceAppInfo appInfo, JSONObject jsonObject) {
        // A null on either side returns null rather than a partly filled object.
        if (jsonObject == null || appInfo == null) {
            return null;
        }
        // The opt accessors give a default for a missing or mistyped key instead of throwing, so a
        // sparse object still yields an info.
        appInfo.setPackageName(jsonObject.optString("packagename"));
        appInfo.setDownloadUrl(jsonObject.optString("downloadurl"));
        appInfo.setTotalSize(jsonObject.optLong("totalsize"));
        appInfo.setMd5(jsonObject.optString("md5"));
        appInfo.setVersion(jsonObject.optLong("version"));
        appInfo.setGameName(jsonObject.optString("game_name"));
        appInfo.setVersionName(jsonObject.optString("version_name"));
        appInfo.setErrNo(jsonObject.optInt("err_no"));
        return appInfo;
    }

    public static VeloceAppInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return fillFromJson(new VeloceAppInfo(), jsonObject);
    }
}
