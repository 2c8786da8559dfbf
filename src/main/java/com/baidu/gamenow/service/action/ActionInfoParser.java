package com.baidu.gamenow.service.action;

import org.json.JSONObject;

/**
 * Reads an ActionInfo: {"path": "...", "data": {...}} (data may also be a JSON text).
 */
public final class ActionInfoParser {
    private ActionInfoParser() {
    }

    /** Null for null json or one without a path. */
    public static ActionInfo parseFromJson(JSONObject json) {
        if (json == null || json.optString("path").isEmpty()) {
            return null;
        }
        ActionInfo info = new ActionInfo();
        info.setPath(json.optString("path"));
        Object data = json.opt("data");
        info.setData(data == null ? "" : data.toString());
        info.setTitle(json.optString("title", null));
        return info;
    }
}
