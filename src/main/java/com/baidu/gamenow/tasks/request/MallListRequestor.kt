package com.baidu.gamenow.tasks.request

import android.content.Context
import com.baidu.android.cf.network.CommonItemListRequestor

/**
 * The mall page's list requests, named after the page.
 */
class MallListRequestor(context: Context?) : CommonItemListRequestor(context) {
    init {
        mPageName = "mallPage"
    }
}
