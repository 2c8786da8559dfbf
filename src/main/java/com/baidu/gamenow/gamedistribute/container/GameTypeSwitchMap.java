/*
 * Builds an int table, sized to every GameType value and indexed by ordinal, so a switch can use
 * fixed small integers.
 */
package com.baidu.gamenow.gamedistribute.container;

import com.baidu.gamenow.service.config2.GameType;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 15}
)
public final class GameTypeSwitchMap {
   // Maps GameType ordinals to switch case indices.
   public static final int[] $SwitchMap$com$baidu$gamenow$service$config2$GameType = new int[GameType.values().length];

   static {
      // Only SWAN_GAME (1) and VELOCE_GAME (2) get entries; any other type reads the default 0.
      $SwitchMap$com$baidu$gamenow$service$config2$GameType[GameType.SWAN_GAME.ordinal()] = 1;
      $SwitchMap$com$baidu$gamenow$service$config2$GameType[GameType.VELOCE_GAME.ordinal()] = 2;
   }
}
