/*
 * Builds a guide from GuideControllerBuilder's settings and puts it over an activity's content
 * view. show() lays each tip out as a child of a new GuideView, wires the view's two tap hooks to
 * the listener and to dismiss(), then adds the view at full size. dismiss() takes the view off and
 * tells the listener. The two methods share guideView, so dismiss() has nothing to remove until
 * show() has run.
 */
package com.baidu.gamenow.service.newuserguide

import android.app.Activity
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * One guide over an activity: a GuideView on its content with the highlight and tips. A tap on
 * the highlight is told to the listener; a tap elsewhere dismisses a cancelable guide.
 */
class GuideController private constructor(private val builder: GuideControllerBuilder) {
    private var guideView: GuideView? = null

    fun show() {
        // Without an activity or a content view nothing is shown and guideView stays null, so a
        // later dismiss() does nothing.
        val activity = builder.activity ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = GuideView(activity, builder.highlightRect)
        val target = builder.targetRect
        for (tip in builder.guideViews) {
            val tipView = tip.view ?: continue
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Tips go below the target: the left edge is target.left plus the left margin, and the
            // top is target.bottom plus the top margin. For example, a target with left 40 and
            // bottom 300 and margins (16, 8, 0, 0) puts the tip at 56, 308. Without a target both
            // start from 0.
            params.leftMargin = (target?.left?.toInt() ?: 0) + tip.margins[0]
            params.topMargin = (target?.bottom?.toInt() ?: 0) + tip.margins[1]
            params.rightMargin = tip.margins[2]
            params.bottomMargin = tip.margins[3]
            view.addView(tipView, params)
        }
        // The index passed is always 0, and a missing highlight is reported as an empty RectF.
        view.onHighlightTap = {
            builder.listener?.onHighlightClick(0, builder.highlightRect ?: RectF(), this)
        }
        view.onOutsideTap = {
            if (builder.cancelable) {
                dismiss()
            }
        }
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        guideView = view
        builder.listener?.onShow(view)
    }

    fun dismiss() {
        val view = guideView ?: return
        // Cleared before the removal and the listener call, so a second dismiss(), even one made
        // from onDismiss, returns at once.
        guideView = null
        (view.parent as? ViewGroup)?.removeView(view)
        builder.listener?.onDismiss(this)
    }

    class GuideControllerBuilder {
        internal var activity: Activity? = null
        internal var targetRect: RectF? = null
        internal var highlightRect: RectF? = null
        internal var cancelable = true
        internal val guideViews = ArrayList<GuideViewBuilder>()
        internal var listener: GuideListener? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setTargetRect(rect: RectF?) = apply { targetRect = rect }

        fun setHighlightRect(rect: RectF?) = apply { highlightRect = rect }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun addGuideView(guideView: GuideViewBuilder) = apply { guideViews.add(guideView) }

        fun setGuideListener(listener: GuideListener) = apply { this.listener = listener }

        fun build() = GuideController(this)
    }
}
