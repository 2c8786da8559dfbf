package com.baidu.gamenow.gamedistribute.cashsplit

/** One row of a race's winners: who, with what score; the user's own row is highlighted. */
class GameWinnerInfo(var userName: String?, var score: Int, var iconUrl: String?, var isHighlight: Boolean = false)
