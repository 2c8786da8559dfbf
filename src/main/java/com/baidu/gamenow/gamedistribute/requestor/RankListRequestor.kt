/*
 * Pages a rank list through the shared item-list requestor. getRequestParams builds the page
 * query, success stores the server's page key for the next request, and parseItem shifts each
 * card's position so positions keep counting across pages. pageKey and mPageSize persist between
 * calls, so every later page request reuses them.
 */
package com.baidu.gamenow.gamedistribute.requestor

import android.content.Context
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.service.container.UbcStatistics
import org.json.JSONObject

open class RankListRequestor : CommonItemListRequestor {

    var pageKey: String = ""
    var mPageSize: Int = 0

    constructor(context: Context) : super(context)

    override fun responseRequestSuccess(onRequestListener: CommonItemListRequestor.OnRequestListener?, responseCode: Int) {
        // The "parResponse" event is recorded against the request URL before the superclass
        // handles the response.
        UbcStatistics.addEvent(getRequestUrl(), "parResponse")
        super.responseRequestSuccess(onRequestListener, responseCode)
    }

    override fun success(result: String?, listener: CommonItemListRequestor.OnRequestListener?, responseCode: Int) {
        super.success(result, listener, responseCode)
        // A null or non-JSON result, or a missing "data" object, throws here and is swallowed,
        // which leaves the previous pageKey in place.
        try {
            val obj = JSONObject(result).optJSONObject("data")
            pageKey = obj.optString("pageKey")
        } catch (e: Exception) {
        }
    }

    override fun parseItem(resultJson: JSONObject?, flag: Int): CommonItemInfo? {
        val card = super.parseItem(resultJson, flag)
        if (card?.getItemData() != null && card.getItemData() is BaseCardInfo) {
            // With a page size of 10 and mPageNum 2, an in-page pos of 3 becomes 23.
            val cardInfo = card.getItemData() as BaseCardInfo
            // shift the in-page position by the items of the pages already loaded
            cardInfo.pos = cardInfo.pos + mPageSize * mPageNum
        }
        return card
    }

    override fun getRequestParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // The page number sent is mPageNum plus one, and an unset page size falls back to 10 and
        // is stored for parseItem.
        params["pnum"] = (mPageNum + 1).toString() + ""
        if (mPageSize <= 0) mPageSize = 10
        params["psize"] = mPageSize.toString() + ""
        if (pageKey.isNotEmpty()) {
            params["page_key"] = pageKey
        }
        return params
    }
}
