/*
 * Shows the detail of one game asset card that arrives through the launching intent. onCreate
 * applies the status bar style and the layout, then calls init. init wires the title bar and the
 * copy button, then calls bindViewData. bindViewData stores the card in mCardInfo and fills in the
 * icon, the name and the HTML description; unless the type is "3", it also shows the account and
 * code. The copy button reads mCardInfo only when clicked, so it acts on whatever bindViewData
 * stored, and account and code always pass through resetDecode before they are shown or copied.
 */
package com.baidu.gamenow.personalcenter.assets

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.util.copyToClipboard
import com.baidu.gamenow.personalcenter.R
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.ui.view.HtmlImageGetter
import com.baidu.gamenow.ui.view.RoundCornerImageView
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar
import com.baidu.util.Base64Encoder

/**
 * 实体卡详情页
 */
class PersonalEntityCardDetailActivity: FragmentActivity() {
    /**
     * Set once by bindViewData; while it is null, the copy button does nothing.
     */
    private var mCardInfo: GameAssetCardInfo? = null

    /**
     * Turns an encoded field into text by passing its bytes to Base64Encoder.b64Decode with a
     * fixed numeric argument; an empty input returns an empty string without decoding.
     */
    private fun resetDecode(code: String): String {
        return if (TextUtils.isEmpty(code)) {
            ""
        } else {
            String(Base64Encoder.b64Decode(code.toByteArray(), 39847))
        }
    }

    private fun init() {
        findViewById<SingleBackTitleBar>(R.id.titlebar_view)
            .setTitle(getString(R.string.game_assets_title))

        findViewById<SingleBackTitleBar>(R.id.titlebar_view)
            .setLeftOnClickListener {
                onBackPressed()
            }

        // Only a non-empty code is copied, and it is decoded first; the toast appears only when
        // copyToClipboard reports success.
        findViewById<Button>(R.id.button_copy).setOnClickListener {
            mCardInfo?.gameAssetInfo?.run {
                //复制
                if (!TextUtils.isEmpty(code)) {
                    if (resetDecode(code).copyToClipboard()) {
                        CommonUtils.showToastById(this@PersonalEntityCardDetailActivity, R.string.entity_card_detail_copy_msg)
                    }
                }
            }
        }

        bindViewData()
    }

    /**
     * 绑定数据
     */
    private fun bindViewData() {
        // The launching intent must carry a GameAssetCardInfo under this key; this is a plain
        // cast, not a safe one, so a missing or differently typed extra throws here.
        mCardInfo = intent.getSerializableExtra("game_asset_card_info") as GameAssetCardInfo
        mCardInfo?.run {
            gameAssetInfo?.run {
                //图标
                findViewById<RoundCornerImageView>(R.id.asset_icon)
                    .loadImage(
                        R.drawable.game_icon_default,
                        iconUrl, null)
                //名称
                findViewById<TextView>(R.id.asset_name)
                    .text = title

                //详情
                findViewById<TextView>(R.id.assets_desc).text = Html.fromHtml(desc,
                    HtmlImageGetter(this@PersonalEntityCardDetailActivity, findViewById<TextView>(R.id.assets_desc)),
                    null)
                // Type "3" is shown as a physical card with the card info area hidden; every other
                // type shows the decoded account and code over the coupon background.
                if (type == "3") {
                    //隐藏卡密
                    findViewById<RelativeLayout>(R.id.layout_card_info)?.run {
                        visibility = View.GONE
                    }
                    // 实体卡背景
                    findViewById<LinearLayout>(R.id.asset_container)?.run {
                        setBackgroundResource(R.drawable.entity_card_bg)
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.layout_card_info)?.run {
                        visibility = View.VISIBLE
                    }
                    //卡号 券
                    findViewById<TextView>(R.id.text_info).text = String.format(getString(R.string.entity_card_detail_account),
                        resetDecode(account),
                        resetDecode(code))

                    // 普通券背景
                    findViewById<LinearLayout>(R.id.asset_container)?.run {
                        setBackgroundResource(R.drawable.function_card_bg)
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.setTranslucentStatus(this)
        AppUtils.setLightStatusBarColor(this)

        // The layout must be set before init, because init and bindViewData look up their views in
        // it.
        setContentView(R.layout.personal_center_entity_card_act_layout)

        init()
    }
}
