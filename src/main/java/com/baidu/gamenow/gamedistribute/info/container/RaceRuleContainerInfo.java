package com.baidu.gamenow.gamedistribute.info.container;

import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.action.ActionInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The head of a race page: its banner "icon_url", the rule page to open ("action": {"path",
 * "data"}) and the "race_type" (0 ranking).
 */
public class RaceRuleContainerInfo implements Serializable {
    private String iconUrl;
    private String action;
    private transient ActionInfo actionInfo;
    private int raceType;

    public String getIconUrl() {
        return iconUrl;
    }

    /** Made from the kept JSON text, as ActionInfo is not serializable. */
    public ActionInfo getActionInfo() {
        if (actionInfo == null && action != null) {
            try {
                actionInfo = ActionInfoParser.parseFromJson(new JSONObject(action));
            } catch (JSONException e) {
                return null;
            }
        }
        return actionInfo;
    }

    public int getRaceType() {
        return raceType;
    }

    public static RaceRuleContainerInfo parseFromJson(JSONObject json) {
        RaceRuleContainerInfo info = new RaceRuleContainerInfo();
        info.iconUrl = json.optString("icon_url");
        JSONObject action = json.optJSONObject("action");
        info.action = action == null ? null : action.toString();
        info.raceType = json.optInt("race_type");
        return info;
    }
}
