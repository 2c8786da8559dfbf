package com.baidu.gamenow.gamedistribute.info.card;

import com.baidu.gamenow.gamedistribute.search.SearchWordInfo;

import java.util.ArrayList;

/**
 * The search page's history card: the searched words, newest first.
 */
public class SearchHistoryCardnfo {
    private ArrayList<SearchWordInfo> wordList = new ArrayList<>();

    public ArrayList<SearchWordInfo> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<SearchWordInfo> wordList) {
        this.wordList = wordList;
    }
}
