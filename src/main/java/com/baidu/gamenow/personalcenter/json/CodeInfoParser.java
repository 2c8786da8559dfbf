/*
 * Reads the "code" string and "status" integer of one code entry into a CodeInfo: parseFromJson
 * allocates the object and fillFromJson fills it in place.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class CodeInfoParser {
    public static CodeInfo fillFromJson(CodeInfo codeInfo, JSONObject jSONObject) {
        if (jSONObject == null || codeInfo == null) {
            codeInfo = null;
        } else {
            codeInfo.setCode(jSONObject.optString("code"));
            codeInfo.setStatus(jSONObject.optInt("status"));
        }
        return codeInfo;
    }

    public static CodeInfo parseFromJson(JSONObject jSONObject) {
        // A null input returns null, and TreasureInfoParser relies on that to skip bad list
        // entries.
        return jSONObject == null ? null : fillFromJson(new CodeInfo(), jSONObject);
    }
}
