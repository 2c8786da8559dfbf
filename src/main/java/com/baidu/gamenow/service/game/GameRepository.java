package com.baidu.gamenow.service.game;

import android.os.Bundle;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The games the user has played, each kept once (by app key, else game id) as last saved.
 */
public final class GameRepository {
    public static final GameRepository INSTANCE = new GameRepository();

    private final Map<String, BaseGameInfo> games = new LinkedHashMap<>();

    private GameRepository() {
    }

    public synchronized void save(BaseGameInfo gameInfo) {
        games.put(key(gameInfo), gameInfo);
    }

    private static String key(BaseGameInfo gameInfo) {
        return TextUtils.isEmpty(gameInfo.getAppKey()) ? gameInfo.getGameId() : gameInfo.getAppKey();
    }

    /**
     * The played games, the last opened first.
     */
    public synchronized List<BaseGameInfo> getHistory() {
        List<BaseGameInfo> history = new ArrayList<>(games.values());
        Collections.sort(history, new Comparator<BaseGameInfo>() {
            @Override
            public int compare(BaseGameInfo a, BaseGameInfo b) {
                return Long.compare(b.getLastOpenTime(), a.getLastOpenTime());
            }
        });
        return history;
    }
    /** Forgets the games; the callback hears true once they are gone. */
    public void removeGames(List<BaseGameInfo> gameInfos, Function1<? super Boolean, Unit> callback) {
        synchronized (this) {
            for (BaseGameInfo gameInfo : gameInfos) {
                games.remove(key(gameInfo));
            }
        }
        callback.invoke(true);
    }

    /** Tells the pages that show the games (GAME_REPOSITORY_CHANGED_EVENT, with "type") that they changed. */
    public void notifyDataChanged(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("GAME_REPOSITORY_CHANGED_EVENT", bundle);
    }
}
