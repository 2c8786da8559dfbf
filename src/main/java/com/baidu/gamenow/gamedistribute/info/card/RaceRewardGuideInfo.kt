package com.baidu.gamenow.gamedistribute.info.card

import java.io.Serializable

/** A race reward the user won: the game, the rank and the beans, shown by RaceRewardGuideDialog. */
class RaceRewardGuideInfo : Serializable {
    var logId: String? = null
    var gameName: String? = null
    var raceRank: Int = 0
    var coinTotal: Int = 0
}
