package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of game tiles in rows of three (ContentGridAdapter).
 */
public class GridGameCardInfo extends BaseCardInfo {
    private final List<GameWithThemeInfo> gameList = new ArrayList<>();

    public List<GameWithThemeInfo> getGameList() {
        return gameList;
    }

    /** The card's data: its games. */
    public List<GameWithThemeInfo> getCardData() {
        return gameList;
    }
}
