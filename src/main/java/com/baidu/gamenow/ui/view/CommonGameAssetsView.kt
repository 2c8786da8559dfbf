/*
 * Shows an asset bar with coin and coupon entries, plus a cash entry that appears only when a cash
 * exchange route is configured. Construction inflates the layout and attaches the click handlers.
 * Each handler opens a page first and then calls the matching optional host callback. The host
 * later calls updateGameAssets to fill in the amounts.
 */
package com.baidu.gamenow.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.util.NumberFormatter
import com.baidu.gamenow.service.config2.AppPreferences
import com.baidu.gamenow.service.util.RouteNavigator
import com.baidu.gamenow.ui.R

class CommonGameAssetsView : LinearLayout {
    /**
     * The host may set these callbacks at any time after construction, because the click handlers
     * read them only when a click happens.
     */
    var onCashClickCallback: (() -> Unit)? = null
    var onCoinClickCallback: (() -> Unit)? = null
    var onCouponClickCallback: ((coupon: String?) -> Unit)? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.game_asset_view, this)

        // The route is read only once, here, so a preference changed later takes effect only in a
        // newly built view.
        var routeName = AppPreferences.getConfigSp().getString("cashExchangeRoute", null)
        // The cash entry is only shown when an exchange route is configured
        if (!routeName.isNullOrEmpty()) {
            findViewById<View>(R.id.cash_split_line)?.visibility = View.VISIBLE
            findViewById<View>(R.id.game_assets_cash)?.visibility = View.VISIBLE
            // The context may be null, so the color is only applied when it resolves.
            val cashColor = context?.resources?.getColor(R.color.color_FF8D12)
            if (cashColor != null) {
                findViewById<View>(R.id.game_assets_cash)?.findViewById<TextView>(R.id.game_asset)?.setTextColor(cashColor)
            }
            findViewById<View>(R.id.game_assets_cash)?.findViewById<TextView>(R.id.game_asset_unit)?.text = context?.resources?.getString(R.string.game_cash_text)
            findViewById<View>(R.id.game_assets_cash)?.setOnClickListener {
                PageRouter.open(context, routeName, null)
                onCashClickCallback?.invoke()
            }
        }

        findViewById<View>(R.id.game_assets_coins)?.findViewById<TextView>(R.id.game_asset_unit)?.text = context?.resources?.getString(R.string.game_coins_text)
        findViewById<View>(R.id.game_assets_coins)?.setOnClickListener {
            // Navigation needs a non-null context and is skipped without one, but the coin
            // callback still fires.
            if (context != null) {
                RouteNavigator.openCoinPage(context)
            }
            onCoinClickCallback?.invoke()
        }
        findViewById<View>(R.id.game_assets_coupon)?.findViewById<TextView>(R.id.game_asset_unit)?.text = context?.resources?.getString(R.string.game_coupon_text)
        findViewById<View>(R.id.game_assets_coupon)?.setOnClickListener {
            PageRouter.open(context, "game_assets_detail_path", null)
            // The callback receives the coupon text as it is shown, so after updateGameAssets it
            // gets the formatted string, not the raw count. An empty field gives "0".
            val assetText = if (!TextUtils.isEmpty(findViewById<View>(R.id.game_assets_coupon)?.findViewById<TextView>(R.id.game_asset)?.text)) {
                findViewById<View>(R.id.game_assets_coupon)?.findViewById<TextView>(R.id.game_asset)?.text?.toString()
            } else {
                "0"
            }
            onCouponClickCallback?.invoke(assetText)
        }
    }

    /**
     * A null coin or coupon leaves that entry's current text as it is, while the cash text is
     * rewritten on every call, even when the cash entry is hidden.
     */
    fun updateGameAssets(coin: Int?, coupon: Int?, cashNum: Long) {
        coin?.apply {
            findViewById<View>(R.id.game_assets_coins)?.findViewById<TextView>(R.id.game_asset)?.text = NumberFormatter.formatNumber(coin)
        }
        coupon?.apply {
            findViewById<View>(R.id.game_assets_coupon)?.findViewById<TextView>(R.id.game_asset)?.text = NumberFormatter.formatNumber(coupon)
        }

        val amountStr = context.getString(R.string.game_cash, CommonUtils.getCash(cashNum))
        val spannableStr = SpannableStringBuilder(amountStr)
        // Only the last character of the formatted cash string is set to 12dp, where true means
        // the size is in density-independent units. For a six-character string the span covers
        // index 5 to 6.
        spannableStr.setSpan(AbsoluteSizeSpan(12, true), amountStr.length - 1, amountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<View>(R.id.game_assets_cash)?.findViewById<TextView>(R.id.game_asset)?.text = spannableStr
    }
}
