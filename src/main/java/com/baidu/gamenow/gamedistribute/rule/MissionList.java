package com.baidu.gamenow.gamedistribute.rule;

import java.util.ArrayList;

/**
 * The games that have a mission race ("gamelist").
 */
public class MissionList {
    private ArrayList<MissionListItemInfo> items = new ArrayList<>();

    public ArrayList<MissionListItemInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<MissionListItemInfo> items) {
        this.items = items;
    }
}
