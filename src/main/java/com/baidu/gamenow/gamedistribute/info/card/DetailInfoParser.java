package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

/**
 * A race of the race list (MatchListSingleCard): the card's fields, its "game", its "match" (the
 * race, its button's action and its reward) and the "reward_icon_url" beside the reward.
 */
public class DetailInfoParser extends BaseCardInfo {
    private BaseGameInfo appInfo;
    private GameMatchInfo matchInfo;
    private String rewardIconUrl;

    public BaseGameInfo getAppInfo() {
        return appInfo;
    }

    public GameMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public String getRewardIconUrl() {
        return rewardIconUrl;
    }

    public static DetailInfoParser parseFromJson(JSONObject json) {
        DetailInfoParser info = BaseCardInfoParser.fillFromJson(new DetailInfoParser(), json);
        info.appInfo = BaseCardInfoParser.fillGame(new BaseGameInfo(), json.optJSONObject("game"));
        JSONObject match = json.optJSONObject("match");
        info.matchInfo = match == null ? null : GameMatchInfo.parseFromJson(match);
        info.rewardIconUrl = json.optString("reward_icon_url");
        return info;
    }
}
