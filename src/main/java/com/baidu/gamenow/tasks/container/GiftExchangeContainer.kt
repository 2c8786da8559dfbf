/*
 * Builds the gift exchange page. onCreateView inflates the layout with a back title bar and keeps
 * the root. onInitData requests the gift list for the signed-in user. On a parsed success the list
 * is rebuilt with one item per gift, showing its icon, name, and price and count text. The empty
 * view shows when no item was added or the request failed.
 */
package com.baidu.gamenow.tasks.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.android.cf.core.BaseContainer
import com.baidu.gamenow.okhttp.HttpRequest
import com.baidu.gamenow.service.net.BaseResultData
import com.baidu.gamenow.service.net.GameHttpCallback
import com.baidu.gamenow.service.net.HttpDispatcher
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.config.TasksModuleUrl
import com.baidu.gamenow.tasks.mall.ItemInfoParser
import com.baidu.gamenow.ui.view.RecyclerImageView
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar
import org.json.JSONObject

/**
 * The gift exchange page (type 10022): the gifts the server lists ({"list": [gift, ...]}), each
 * with its price in coins and how many are left.
 */
class GiftExchangeContainer : BaseContainer() {
    /**
     * Kept from onCreateView for the callbacks; while it is null, the success callback returns
     * without drawing.
     */
    private var root: View? = null

    override fun onCreateView(savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.gift_exchange_layout, null)
        view.findViewById<SingleBackTitleBar>(R.id.titlebar).apply {
            setTitle(context.getString(R.string.gift_exchange_title))
            // The back button finishes the hosting activity, if there is one.
            setLeftOnClickListener { activity?.finish() }
        }
        root = view
        return view
    }

    override fun onInitData() {
        super.onInitData()
        val request = HttpRequest.HttpRequestBuilder()
            .setUrl(TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getGiftExchangeUrlKey()))
            .setNeedLogin(true)
            .build()
        HttpDispatcher.getInstance().sendRequest(request, object : GameHttpCallback {
            override fun onSuccess(statusCode: Int, response: String?) {}

            override fun onSuccessWithParse(statusCode: Int, baseResultData: BaseResultData) {
                // Data that is not a JSON object, or has no "list" array, gives null and so a
                // zero-length loop, which leaves the empty view showing.
                val list = try {
                    JSONObject(baseResultData.data).optJSONArray("list")
                } catch (e: Exception) {
                    null
                }
                val container = root?.findViewById<LinearLayout>(R.id.gift_list) ?: return
                container.removeAllViews()
                for (i in 0 until (list?.length() ?: 0)) {
                    // Entries the parser returns null for are skipped, so they neither add an item
                    // nor count in the empty check.
                    val gift = ItemInfoParser.parseFromJson(list?.optJSONObject(i)) ?: continue
                    val item = LayoutInflater.from(context).inflate(R.layout.task_award_item, container, false)
                    item.findViewById<RecyclerImageView>(R.id.award_icon).loadImage(R.drawable.game_icon_default, gift.icon, null)
                    item.findViewById<TextView>(R.id.award_name).text = gift.name
                    item.findViewById<TextView>(R.id.award_coin).text =
                        context.getString(R.string.gift_exchange_item, gift.coin, gift.number)
                    container.addView(item)
                }
                // Decided from the children actually added: a list of three where one fails to
                // parse still shows two items and hides the empty view.
                root?.findViewById<View>(R.id.gift_empty)?.visibility = if (container.childCount == 0) View.VISIBLE else View.GONE
            }

            override fun onFailure(statusCode: Int, errorMsg: String?, logId: String?) {
                root?.findViewById<View>(R.id.gift_empty)?.visibility = View.VISIBLE
            }
        })
    }
}
