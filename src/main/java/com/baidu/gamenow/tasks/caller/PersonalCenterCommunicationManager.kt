package com.baidu.gamenow.tasks.caller

import com.baidu.gamenow.e.a_2

object PersonalCenterCommunicationManager {
    /**
     * Does nothing when create returns null, so callers get no failure signal.
     */
    fun checkMergeAndCoinMerge() {
        // Resolves the personal center implementation through the communication interpreter, if one is registered
        a_2.nZ().oa().create(PersonalCenter::class.java)?.checkMergeAndCoinMerge()
    }
}
