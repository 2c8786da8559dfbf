package com.baidu.swan.pms.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps PMS JSON to the public fields of a model and back; a field is named in snake case in JSON
 * (downloadUrl is "download_url").
 */
public final class PMSJsonParser {
    private PMSJsonParser() {
    }

    /**
     * Fills target from data and returns it; null when data is null. Keys that are missing leave
     * their fields as they are.
     */
    public static <T> T parse(JSONObject data, T target) {
        if (data == null || target == null) {
            return null;
        }
        for (Field field : target.getClass().getFields()) {
            String key = toKey(field.getName());
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || !data.has(key)) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(target, data.isNull(key) ? null : data.optString(key));
                } else if (type == long.class) {
                    field.setLong(target, data.optLong(key));
                } else if (type == int.class) {
                    field.setInt(target, data.optInt(key));
                } else if (type == boolean.class) {
                    field.setBoolean(target, data.optBoolean(key));
                }
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return target;
    }

    public static JSONObject toJson(Object source) {
        JSONObject json = new JSONObject();
        for (Field field : source.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                json.put(toKey(field.getName()), field.get(source));
            } catch (IllegalAccessException | JSONException e) {
                // public fields of plain types only
            }
        }
        return json;
    }

    static String toKey(String fieldName) {
        StringBuilder key = new StringBuilder();
        for (char c : fieldName.toCharArray()) {
            if (Character.isUpperCase(c)) {
                key.append('_').append(Character.toLowerCase(c));
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }
}
