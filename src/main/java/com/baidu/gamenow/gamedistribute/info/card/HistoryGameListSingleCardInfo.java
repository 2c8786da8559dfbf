/*
 * Holds one history row: the base card fields plus the games that BaseCardInfoParser.parseGameList
 * reads from the same JSON. Parsing sets only those; editMode keeps its default false here and
 * selected changes only through setSelected, so both describe the row's state on screen rather
 * than server data.
 */
package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;
import com.baidu.gamenow.service.game.BaseGameInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A game played before (the first of its "list"), and whether the history list is being edited
 * and this row is selected.
 */
public class HistoryGameListSingleCardInfo extends BaseCardInfo {
    private List<BaseGameInfo> gameList = new ArrayList<>();
    private boolean editMode;
    private boolean selected;

    public List<BaseGameInfo> getGameList() {
        return gameList;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static HistoryGameListSingleCardInfo parseFromJson(JSONObject json) {
        HistoryGameListSingleCardInfo info = BaseCardInfoParser.fillFromJson(new HistoryGameListSingleCardInfo(), json);
        // Replaces the empty list made at construction, and the card is returned whatever this
        // list holds.
        info.gameList = BaseCardInfoParser.parseGameList(json);
        return info;
    }
}
