package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.action.ActionInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

/**
 * A game with its race: the game's fields, the race item "id", "act_id", "act_type" (0..3),
 * "race_desc", "race_eta", the page a tap opens ("action"), "carve_cash" and a countdown
 * ("count_down_time", "count_down_color") and its reward ("reward_type", "reward_amount", "reward_text").
 */
public class GameMatchInfo extends BaseGameInfo {
    private String id;
    private int actId;
    private int actType;
    private String raceDesc;
    private long raceEta;
    private transient ActionInfo actionInfo;
    private String carveCash;
    private long countDownTime;
    private String countDownColor;
    private long matchGameId;
    private int rewardType;
    private String rewardAmount;
    private String rewardText;

    public String getId() {
        return id;
    }

    /** The server's game type (GameUtils.getGameType). */
    public int getType() {
        return getGameType();
    }

    public int getActId() {
        return actId;
    }

    public int getActType() {
        return actType;
    }

    public String getRaceDesc() {
        return raceDesc;
    }

    public long getRaceEta() {
        return raceEta;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public String getCarveCash() {
        return carveCash;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    /** 1 mission reward, 2 cash reward (of rewardAmount); else rewardText says it. */
    public int getRewardType() {
        return rewardType;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardText() {
        return rewardText;
    }

    /** The game's id as a number (0: none). */
    public long getMatchGameId() {
        return matchGameId;
    }

    public String getCountDownColor() {
        return countDownColor;
    }

    public static GameMatchInfo parseFromJson(JSONObject json) {
        GameMatchInfo info = BaseCardInfoParser.fillGame(new GameMatchInfo(), json);
        info.id = json.optString("id");
        info.actId = json.optInt("act_id");
        info.actType = json.optInt("act_type");
        info.raceDesc = json.optString("race_desc");
        info.raceEta = json.optLong("race_eta");
        info.actionInfo = ActionInfoParser.parseFromJson(json.optJSONObject("action"));
        info.carveCash = json.optString("carve_cash");
        info.countDownTime = json.optLong("count_down_time");
        info.countDownColor = json.optString("count_down_color", null);
        info.matchGameId = json.optLong("game_id");
        info.rewardType = json.optInt("reward_type");
        info.rewardAmount = json.optString("reward_amount");
        info.rewardText = json.optString("reward_text");
        return info;
    }
}
