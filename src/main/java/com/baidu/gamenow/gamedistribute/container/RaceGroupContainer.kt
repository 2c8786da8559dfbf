package com.baidu.gamenow.gamedistribute.container

import com.baidu.android.cf.containers.LinearGroupContainer
import com.baidu.gamenow.service.race.UBCRankRaceInfo
import org.json.JSONObject

/**
 * A race page: its containers one under another, and the race's statistics the page was opened
 * with (extras "ubcRankRaceInfo" and "ubc_ext") for them.
 */
class RaceGroupContainer : LinearGroupContainer() {
    val ubcRankRaceInfo: UBCRankRaceInfo?
        get() = mBundle?.getSerializable("ubcRankRaceInfo") as? UBCRankRaceInfo

    fun getUbcThroughGameExt(): JSONObject {
        val ext = mBundle?.getString("ubc_ext")
        return if (ext != null && ext.startsWith("{")) JSONObject(ext) else JSONObject()
    }

    /** The race page stacks its parts without a collapsing header, so there is nothing to fold. */
    fun setAppbarIsOpen(isOpen: Boolean) {
    }
}
