package com.baidu.gamenow.gamedistribute.requestor

import android.content.Context

/**
 * The pages of an integral race's ranking: pnum/psize plus the period and race asked for.
 */
class IntegralRaceRankListRequestor(context: Context) : RankListRequestor(context) {
    var periodicalId = 0
    var actId = 0

    override fun getRequestParams(): HashMap<String, String> {
        val params = super.getRequestParams()
        params["periodical_id"] = periodicalId.toString()
        params["act_id"] = actId.toString()
        return params
    }
}
