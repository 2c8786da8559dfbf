package com.baidu.gamenow.gamedistribute.cashsplit

/** The race id of each cash split activity the user was matched in, by activity id. */
object PermissionResultParser {
    val raceIdMap = HashMap<String, String>()
}
