package com.baidu.gamenow.service.newuserguide

import android.view.View

/**
 * A tip of a guide: its view and where it stands against the highlight.
 */
class GuideViewBuilder {
    enum class GuidePosition { BOTTOM }

    var view: View? = null
        private set
    var position = GuidePosition.BOTTOM
        private set
    val margins = IntArray(4)

    fun setView(view: View) = apply { this.view = view }

    fun setPosition(position: GuidePosition) = apply { this.position = position }

    fun setMargin(left: Int, top: Int, right: Int, bottom: Int) = apply {
        margins[0] = left
        margins[1] = top
        margins[2] = right
        margins[3] = bottom
    }
}
