/*
 * Holds a table indexed by GameType ordinal that maps SWAN_GAME to 1 and VELOCE_GAME to 2, leaves
 * every other constant at 0, and is sized to the enum when the class loads.
 */
package com.baidu.gamenow.gamedistribute.container;

import kotlin.Metadata;
import com.baidu.gamenow.service.config2.GameType;

@Metadata(mv = {1, 1, 15})
public final class GameTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$baidu$gamenow$service$game$GameType = new int[GameType.values().length];

    static {
        $SwitchMap$com$baidu$gamenow$service$game$GameType[GameType.SWAN_GAME.ordinal()] = 1;
        $SwitchMap$com$baidu$gamenow$service$game$GameType[GameType.VELOCE_GAME.ordinal()] = 2;
    }
}
