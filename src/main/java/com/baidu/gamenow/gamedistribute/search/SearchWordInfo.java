package com.baidu.gamenow.gamedistribute.search;

/**
 * A searched word and when it was searched: a row of the SearchHistory table (SearchHistoryTableDef
 * stores ace as "key" and aeh as "search_time").
 */
public class SearchWordInfo {
    private String ace = "";
    private long aeh;

    public String getKey() {
        return ace;
    }

    public void setWord(String word) {
        ace = word;
    }

    public void setTime(long time) {
        aeh = time;
    }
}
