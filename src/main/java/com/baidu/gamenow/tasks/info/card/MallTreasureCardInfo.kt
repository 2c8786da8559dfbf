package com.baidu.gamenow.tasks.info.card

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo

/**
 * The treasure card of the mall: its treasures, marquee line (its "more" link is the base card's).
 */
class MallTreasureCardInfo : BaseCardInfo() {
    var marqueeText = ""
    var treasureList = arrayListOf<TreasureInfo>()
}
