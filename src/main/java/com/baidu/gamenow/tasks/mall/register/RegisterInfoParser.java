/*
 * Reads one sign-in day's coins and signed state from JSON.
 */
package com.baidu.gamenow.tasks.mall.register;

import org.json.JSONObject;

/**
 * Reads a sign-in day: {"coin": 10, "status": 1} (status 1: signed).
 */
public final class RegisterInfoParser {
    private RegisterInfoParser() {
    }

    public static RegisterInfo parseFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        RegisterInfo info = new RegisterInfo();
        info.setCoin(json.optInt("coin"));
        // Any status other than 1 counts as unsigned; the day number is not read here and stays 0.
        info.setRegistered(json.optInt("status") == 1);
        return info;
    }
}
