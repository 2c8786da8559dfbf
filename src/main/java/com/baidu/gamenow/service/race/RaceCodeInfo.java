package com.baidu.gamenow.service.race;

/**
 * The race a veloce game is played in (RaceHelperKt.veloceRaceCodes, by package).
 */
public class RaceCodeInfo {
}
