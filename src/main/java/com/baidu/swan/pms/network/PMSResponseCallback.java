package com.baidu.swan.pms.network;

import com.baidu.swan.pms.callback.PMSCallback;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.task.PkgRequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the PMS server's answer {"errno":0,"errmsg":"","data":{...}} for one request: the data is
 * parsed, checked and handled by the subclass; every failure goes to the fetch callback.
 */
public abstract class PMSResponseCallback {
    protected final PMSCallback callback;
    protected final PkgRequestBase request;

    protected PMSResponseCallback(PMSCallback callback, PkgRequestBase request) {
        this.callback = callback;
        this.request = request;
    }

    /**
     * The request's name, for logs.
     */
    protected abstract String getRequestName();

    protected abstract Object parseData(JSONObject data);

    protected abstract boolean checkData(Object data);

    /**
     * Null when handled.
     */
    protected abstract PMSError handleData(Object data);

    void onFailure(Exception e) {
        callback.onFetchError(new PMSError(2101, getRequestName() + ": " + e.getMessage()));
    }

    void onResponse(String body) {
        PMSError error;
        try {
            JSONObject json = new JSONObject(body);
            int errno = json.optInt("errno", -1);
            if (errno != 0) {
                error = new PMSError(errno, json.optString("errmsg"));
            } else {
                Object data = parseData(json.optJSONObject("data"));
                error = checkData(data) ? handleData(data) : new PMSError(2102, getRequestName() + ": bad data");
            }
        } catch (JSONException e) {
            error = new PMSError(2102, getRequestName() + ": " + e.getMessage());
        }
        if (error != null) {
            callback.onFetchError(error);
        }
    }
}
