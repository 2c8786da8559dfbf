package com.baidu.gamenow.service.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer envelope: {"errno": 0, "errmsg": "", "logid": "...", "data": ...}. getData
 * gives "data" as text (an object or array as its JSON), "" when absent.
 */
public final class BaseResultData {
    private final int errorCode;
    private final String errorMsg;
    private final String logId;
    private final String data;

    private BaseResultData(JSONObject json) {
        errorCode = json.optInt("errno");
        errorMsg = json.optString("errmsg");
        logId = json.optString("logid");
        Object value = json.opt("data");
        data = value == null ? "" : value.toString();
    }

    public static BaseResultData parse(String body) throws JSONException {
        return new BaseResultData(new JSONObject(body));
    }

    /** The server's own code, 0 for success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLogId() {
        return logId;
    }

    public String getData() {
        return data;
    }
}
