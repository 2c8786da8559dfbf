package com.baidu.gamenow.gamedistribute.alivetime;

/**
 * Holds the data of the action the app was first opened with (OpenGameChecker). Nothing in the
 * tree reads it yet.
 */
public final class AliveTimeManager {
    public static final AliveTimeManager instance = new AliveTimeManager();
    private String actionData;

    private AliveTimeManager() {
    }

    public void checkAndExecute(String data) {
        actionData = data;
    }
}
