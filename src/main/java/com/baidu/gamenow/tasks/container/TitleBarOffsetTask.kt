/*
 * Posted runnable that grows the title bar by the status bar height, saves the new height on the
 * container and sets the tab strip's top margin to it, so the strip sits below the bar.
 */
package com.baidu.gamenow.tasks.container

import android.widget.FrameLayout
import android.widget.TextView

internal class TitleBarOffsetTask(
    private val titleView: TextView,
    private val offset: Int,
    private val container: CoinMallContainer
) :
    Runnable {
    override fun run() {
        (titleView.layoutParams as FrameLayout.LayoutParams).apply {
            height += offset
            container.titleBarHeight = height
            (container.tabView?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = container.titleBarHeight
            }
        }
    }
}
