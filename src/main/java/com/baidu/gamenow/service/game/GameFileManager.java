package com.baidu.gamenow.service.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.appsearch.callback.ResultCallback;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;
import java.util.Collections;

/**
 * The files the app keeps for a game: the folder games/{package name} of the app's files.
 */
public final class GameFileManager {
    public static final GameFileManager INSTANCE = new GameFileManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GameFileManager() {
    }

    public File getGameDir(BaseGameInfo game) {
        return new File(AppRuntime.getAppContext().getFilesDir(), "games/" + game.getPackageName());
    }

    /**
     * Deletes the game's files on a background thread; the callback hears, on the main thread,
     * onSuccess (no results) once they are gone, or onFailed(-1).
     */
    public void deleteGameFiles(final BaseGameInfo game, final ResultCallback<?> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean deleted = TextUtils.isEmpty(game.getPackageName()) || delete(getGameDir(game));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (deleted) {
                            callback.onSuccess(Collections.emptyList());
                        } else {
                            callback.onFailed(-1);
                        }
                    }
                });
            }
        }, "GameFileManager").start();
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
