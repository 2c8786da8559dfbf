package com.baidu.gamenow.gamedistribute.caller

/** What the game pages tell the user's game assets: the race activity last started. */
object GameAssetsCommunicationManager {
    var startedRaceActId: String? = null
        private set

    fun onStartRace(actId: String?) {
        startedRaceActId = actId
    }
}
