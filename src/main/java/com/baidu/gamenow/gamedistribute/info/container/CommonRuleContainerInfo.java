package com.baidu.gamenow.gamedistribute.info.container;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A rule page: its "title", the rule asked for ("action", e.g. cashExchangeRule) and the
 * statistics' "value" and "page"; logId is the answer's.
 */
public class CommonRuleContainerInfo implements Serializable {
    private String title;
    private String action;
    private String value;
    private String page;
    private String logId = "";

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public String getPage() {
        return page;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public static CommonRuleContainerInfo parseFromJson(JSONObject json) {
        CommonRuleContainerInfo info = new CommonRuleContainerInfo();
        info.title = json.optString("title");
        info.action = json.optString("action");
        info.value = json.optString("value");
        info.page = json.optString("page");
        return info;
    }
}
