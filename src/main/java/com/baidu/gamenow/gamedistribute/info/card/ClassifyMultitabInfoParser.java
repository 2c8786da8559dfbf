package com.baidu.gamenow.gamedistribute.info.card;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot words card of the search page (SearchHotWordCardCreator): its "words" and "logid".
 */
public class ClassifyMultitabInfoParser {
    private final List<String> words = new ArrayList<>();
    private String logId = "";

    /** Null when the card has no words. */
    public static ClassifyMultitabInfoParser parseFromJson(JSONObject json) {
        JSONArray array = json.optJSONArray("words");
        if (array == null || array.length() == 0) {
            return null;
        }
        ClassifyMultitabInfoParser info = new ClassifyMultitabInfoParser();
        for (int i = 0; i < array.length(); i++) {
            info.words.add(array.optString(i));
        }
        info.logId = json.optString("logid");
        return info;
    }

    public List<String> getWords() {
        return words;
    }

    public String getLogId() {
        return logId;
    }
}
