package com.baidu.gamenow.personalcenter.caller

/**
 * Gets the race types in which the user has an award not yet looked at.
 */
interface GameRaceAwardCallBack {
    fun fetchRaceAward(tasks: ArrayList<Int>)
}
