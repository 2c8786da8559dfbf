/*
 * Turns a raw list response into the framework's Page, returning null on any failure: a non-zero
 * errno, a body that is not valid JSON, or a null value along the way.
 */
package com.baidu.gamenow.service.container;

import com.baidu.android.cf.network.IResultParser;
import com.baidu.gamenow.service.net.BaseResultData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a list page from the server's envelope:
 * {"errno": 0, "data": {"list": [card, ...], "has_more": true, "total": 42}}.
 */
public final class ContainerResultParser implements IResultParser {

    @Override
    public Page parse(String response) {
        try {
            BaseResultData result = BaseResultData.parse(response);
            if (result.getErrorCode() != 0) {
                return null;
            }
            JSONObject data = new JSONObject(result.getData());
            // Missing fields fall back to the opt defaults: a null list, false for has_more and 0
            // for total.
            return new Page(data.optJSONArray("list"), data.optBoolean("has_more"), data.optInt("total"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
