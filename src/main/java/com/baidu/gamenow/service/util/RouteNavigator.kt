package com.baidu.gamenow.service.util

import android.content.Context
import com.baidu.gamenow.router.PageRouter

/**
 * Opens the app's pages that several modules link to.
 */
object RouteNavigator {
    /** The wallet: the user's coins and their records. */
    fun openCoinPage(context: Context) {
        PageRouter.open(context, "my_wallet_path", null)
    }
}
