package com.baidu.gamenow.tasks.info.card

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.service.action.ActionInfo

/**
 * A banner: its image and where a tap on it leads.
 */
class SingleImageCardInfo : BaseCardInfo() {
    var id = ""
    var imageUrl = ""
    var routerInfo: ActionInfo? = null
}
