/*
 * Declares the "personalCenter" caller contract, which PersonalCenterCommunicationManager creates
 * an implementation of in order to call checkMergeAndCoinMerge.
 */
package com.baidu.gamenow.tasks.caller

import com.baidu.gamenow.annotation.communication.Caller
import com.baidu.gamenow.annotation.communication.CommuApiMethod

@Caller("personalCenter")
interface PersonalCenter {
    @CommuApiMethod
    fun checkMergeAndCoinMerge()
}
