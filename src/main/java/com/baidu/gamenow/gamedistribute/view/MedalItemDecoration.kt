/*
 * Puts an 8 dp gap on the left of each item of a RecyclerView except the first, so items are
 * spaced apart while the first one stays at the list's edge.
 */
package com.baidu.gamenow.gamedistribute.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.baidu.gamenow.ui.view.DisplayUtils

/** A gap between the medal ranges of the horizontal list. */
class MedalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = DisplayUtils.dpToPx(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed reports NO_POSITION (-1), so it gets no gap, the same as position
        // 0.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = gap
        }
    }
}
