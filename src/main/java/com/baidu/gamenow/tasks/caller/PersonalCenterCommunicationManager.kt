package com.baidu.gamenow.tasks.caller

import com.baidu.gamenow.e.a_2
import com.baidu.gamenow.tasks.R
import com.baidu.searchbox.common.runtime.AppRuntime

object PersonalCenterCommunicationManager {
    /** The name shown for a player who is not logged in. */
    fun getTouristName(): String = AppRuntime.getAppContext().getString(R.string.tourist_name)

    /**
     * Does nothing when create returns null, so callers get no failure signal.
     */
    fun checkMergeAndCoinMerge() {
        // Resolves the personal center implementation through the communication interpreter, if one is registered
        a_2.nZ().oa().create(PersonalCenter::class.java)?.checkMergeAndCoinMerge()
    }
}
