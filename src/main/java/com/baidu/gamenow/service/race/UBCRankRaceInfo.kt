package com.baidu.gamenow.service.race

import java.io.Serializable

/**
 * A ranked race as its statistics report it.
 */
class UBCRankRaceInfo : Serializable {
    var raceKey = ""
    var actId = 0
    var logId = ""
    var raceRank = 0
    var raceEta = 0L
    var raceScore = 0
    var coinCost = 0
    var coinTotal = 0
    var gameName = ""
}
