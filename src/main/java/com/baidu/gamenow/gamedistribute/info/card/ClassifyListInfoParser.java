package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONObject;

/**
 * A suggestion row of the search page (SearchSugCard): its "word".
 */
public class ClassifyListInfoParser {
    private String sugText;

    /** Null when the row has no word. */
    public static ClassifyListInfoParser parseFromJson(JSONObject json) {
        String word = json.optString("word");
        if (word.isEmpty()) {
            return null;
        }
        ClassifyListInfoParser info = new ClassifyListInfoParser();
        info.sugText = word;
        return info;
    }

    public String getSugText() {
        return sugText;
    }
}
