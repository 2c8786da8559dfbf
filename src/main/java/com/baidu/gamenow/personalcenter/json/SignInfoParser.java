/*
 * Reads the sign-in type and the login-day count from JSON into a SignInfo; parseFromJson
 * allocates the object and fillFromJson fills it.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class SignInfoParser {
    public static SignInfo fillFromJson(SignInfo signInfo, JSONObject jSONObject) {
        if (jSONObject == null || signInfo == null) {
            signInfo = null;
        } else {
            signInfo.setType(jSONObject.optInt("type"));
            // The key is "logindays" with no underscore, unlike "login_days" in
            // WithdrawOptionInfoParser.
            signInfo.setLoginDays(jSONObject.optInt("logindays"));
        }
        return signInfo;
    }

    public static SignInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new SignInfo(), jSONObject);
    }
}
