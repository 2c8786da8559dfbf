/*
 * Shows one image per card, loaded from the bound item's image URL over a default drawable, and,
 * when that item has routing info, makes the image open that route and send a click statistic.
 * onBindView stores the bound item in singleImageCardInfo, and clickStatistic reads the id and
 * logId from that field, so a click reports whichever item was bound last.
 */
package com.baidu.gamenow.tasks.card

import android.view.View
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.card.AbsCardCreator
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.container.TaskCardIds
import com.baidu.gamenow.tasks.info.card.SingleImageCardInfo
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject

open class SingleImageCard : AbsCardCreator() {

    override fun type(): Int {
        return TaskCardIds.INSTANCE.getDailyTaskRewardVideoCardId()
    }

    override fun layout(): Int {
        return R.layout.single_image_layout
    }

    override fun onCreateView(convertView: View?) {

    }

    private var singleImageCardInfo: SingleImageCardInfo? = null

    override fun onBindView(data: CommonItemInfo?, position: Int) {

        // Kept in a field so the click listener's clickStatistic call can read this item's id and
        // logId later.
        singleImageCardInfo = data?.itemData as SingleImageCardInfo

        // banner图片
        val imageView: RecyclerImageView? = containerView?.findViewById(R.id.image)
        if (imageView != null) {
            // A missing imageUrl is passed on as an empty string.
            imageView.loadImage(
                    R.drawable.viewpager_default,
                    singleImageCardInfo?.imageUrl ?: "", this)
        }

        val url = singleImageCardInfo?.routerInfo
        if (url != null) {
            val clickView: RecyclerImageView? = containerView?.findViewById(R.id.image)
            clickView?.setOnClickListener {
                PageRouter.route(context, url)
                // 统计点击事件
                clickStatistic(
                        "mallPage",
                        "bannerList",
                        "36",
                        position)
            }
        } else {
            // Clears any listener that an earlier bind left on the image, so an item without
            // routeInfo does not open another item's route.
            containerView?.findViewById<RecyclerImageView>(R.id.image)?.setOnClickListener(null)
        }

    }

    // 统计点击
    private fun clickStatistic(page: String, value: String, clickType: String, pos: Int) {
        val item = JSONObject()
        val singleImageCardInfo = singleImageCardInfo
        // With no bound item, the event carries only pos, with no id or ext.
        if (singleImageCardInfo != null) {
            val ext = JSONObject()
            item.put("id", singleImageCardInfo.id)
            ext.put("logid", singleImageCardInfo.logId)
            ext.put("clickType", clickType)
            ext.put("sid", UBCStatisticsManager.INSTANCE.sid)
            item.put("ext", ext)
        }

        // The position is sent as text, so position 3 becomes "pos":"3".
        item.put("pos", pos.toString())
        UBCStatisticsManager.INSTANCE.onShareClickEvent(page, value, item, null)
    }

}
