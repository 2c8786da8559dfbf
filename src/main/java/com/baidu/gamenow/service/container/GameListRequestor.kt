/*
 * Performs the network requests for the game list and adds paging on top of the base requestor. It
 * sends a page number, a page size and an optional offset, and shifts each parsed card's position
 * by the number of earlier pages. From each successful response it keeps the server's cost value
 * and the next offset.
 */
package com.baidu.gamenow.service.container

import android.content.Context
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import org.json.JSONObject

open class GameListRequestor(context: Context) : CommonItemListRequestor(context) {
    /**
     * Zero means unset; getRequestParams replaces any value of zero or less with 10.
     */
    var mPageSize = 0
    var offset = 0
    var responseTime = ""
        private set

    override fun responseRequestSuccess(l: CommonItemListRequestor.OnRequestListener?, type:Int) {
        UbcStatistics.addEvent(getRequestUrl(), "parResponse")

        super.responseRequestSuccess(l, type)
    }

    override fun success(result: String?, l: CommonItemListRequestor.OnRequestListener?, type:Int) {
        super.success(result, l, type)
        try {
            // Parse errors are swallowed, so responseTime and offset keep their earlier values.
            val json = JSONObject(result)

            responseTime = json.optString("cost")
            // The stored offset is sent back as poffset on the next request.
            offset = json.optJSONObject("data").optInt("nextPoffset")


        } catch (e: Exception) {
        }

    }

    override fun parseItem(resultJson: JSONObject?, type:Int): CommonItemInfo? {

        val card = super.parseItem(resultJson, type)
        if (card != null) {
            // Converts a position within the page into a list-wide position; for example, with
            // page size 10, mPageNum 2 and pos 3, the result is 23.
            if (card.getItemData() != null && card.getItemData() is BaseCardInfo) {

                (card.getItemData() as BaseCardInfo).pos = (card.getItemData() as BaseCardInfo).pos + mPageSize * mPageNum


            }
        }
        return card
    }

    override fun getRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // pnum is one-based: mPageNum 0 sends "1".
        params["pnum"] = (mPageNum + 1).toString()
        if (mPageSize <= 0) {
            mPageSize = 10
        }
        params["psize"] = mPageSize.toString()

        // The offset is only sent once a response has supplied a positive one.
        if (offset > 0) {
            params["poffset"] = offset.toString()
        }
        return  params
    }
}
