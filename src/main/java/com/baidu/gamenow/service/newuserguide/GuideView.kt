/*
 * Draws a dark translucent layer with a rounded hole cut at the highlight. Each finished tap,
 * inside or outside that hole, goes to one of two hooks that GuideController sets.
 */
package com.baidu.gamenow.service.newuserguide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The guide's layer over a screen: dims everything but the highlight and holds the tips. A tap in
 * the highlight goes to onHighlightTap, any other tap to onOutsideTap.
 */
@SuppressLint("ViewConstructor")
class GuideView(context: Context, private val highlight: RectF?) : FrameLayout(context) {
    var onHighlightTap: (() -> Unit)? = null
    var onOutsideTap: (() -> Unit)? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // FrameLayout skips onDraw by default; without this call the dim and the hole would not be
        // drawn.
        setWillNotDraw(false)
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only this
        // view's dim pixels and lets the screen below show through.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        // Alpha 0xB3 is 179 of 255, about 70% black over the screen.
        canvas.drawColor(Color.argb(0xB3, 0, 0, 0))
        highlight?.let { canvas.drawRoundRect(it, 12f, 12f, clearPaint) }
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (highlight != null && highlight.contains(event.x, event.y)) {
                onHighlightTap?.invoke()
            } else {
                onOutsideTap?.invoke()
            }
        }
        // Returning true for every event keeps the whole gesture here, so taps never reach views
        // under the guide; the hooks run only on ACTION_UP, judged by where the finger lifts.
        return true
    }
}
