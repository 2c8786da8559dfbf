/*
 * Sets gaps between RecyclerView items by writing right and bottom offsets into outRect,
 * converting the stored dp values to pixels through DensityUtils. In a grid, the last row gets no
 * bottom offset, while other layout managers give every item both offsets.
 */
package com.baidu.gamenow.ui.view

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.baidu.gamenow.service.config2.DensityUtils

/**
 * 自定义RecyclerView分割线
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration {

    /**
     * Gap in dp for the right edge, converted to pixels on each offset query.
     */
    var horizontalSpace = 0f
    /**
     * Gap in dp for the bottom edge.
     */
    var verticalSpace = 0f

    /**
     * Uses one value for both directions.
     */
    constructor(space: Float) {
        this.horizontalSpace = space
        this.verticalSpace = space
    }

    constructor(horispace: Float, vertspace: Float) {
        this.horizontalSpace = horispace
        this.verticalSpace = vertspace
    }

    /**
     * Left and top are never set here, so they keep whatever outRect already holds.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (parent.layoutManager is GridLayoutManager) {
            outRect.right = DensityUtils.dpToPx(horizontalSpace).toInt()
            val adapter = parent.adapter
            // With a null adapter, a grid item gets only the right offset and its bottom is left
            // untouched.
            if (adapter != null) {
                // With 10 items and spanCount 3, only position 9 gets a zero bottom offset. An
                // itemCount not above spanCount gives every item zero.
                val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                // the last row gets no bottom spacing
                val lastRowStart = (adapter.itemCount - 1) / spanCount * spanCount
                if (itemPosition < lastRowStart) {
                    outRect.bottom = DensityUtils.dpToPx(verticalSpace).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        } else {
            // Non-grid managers, such as linear lists, give the last item a bottom gap too.
            outRect.right = DensityUtils.dpToPx(horizontalSpace).toInt()
            outRect.bottom = DensityUtils.dpToPx(verticalSpace).toInt()
        }

    }
}
