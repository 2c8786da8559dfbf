package com.baidu.gamenow.service.newuserguide

import android.graphics.RectF

/**
 * Told what happens to a guide: shown, its highlight tapped, dismissed.
 */
interface GuideListener {
    fun onShow(guideView: GuideView) {}

    fun onHighlightClick(index: Int, rect: RectF, controller: GuideController?) {}

    fun onDismiss(controller: GuideController?) {}
}
