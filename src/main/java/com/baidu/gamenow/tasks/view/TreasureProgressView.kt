/*
 * For a treasure with progress, the bar gets max total and progress attend, and the text shows
 * both. Otherwise the bar is hidden and the view uses the CountDownManager entry keyed "treasure-"
 * plus the act id. An existing entry is reused; if there is none, a new CountDownInfo is made and
 * started only when its seconds are above 0. A one-second tick redraws the text from that entry's
 * count and stops at 0. pauseProgress stops only the redrawing.
 */
package com.baidu.gamenow.tasks.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.baidu.gamenow.rewardadvertisement.CountDownInfo
import com.baidu.gamenow.rewardadvertisement.CountDownManager
import com.baidu.gamenow.rewardadvertisement.countdown.CountDownCallback
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.info.card.TreasureInfo

/**
 * A treasure's state on its detail page: a bar of how many joined of how many needed, or the
 * time left of a timed draw (a countdown "treasure-" + its id of CountDownManager).
 */
class TreasureProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val text = TextView(context)
    /**
     * Null until a treasure without progress is bound.
     */
    private var countDown: CountDownManager.AbsCountDownInfo? = null
    private val tick = object : Runnable {
        override fun run() {
            showCountdown()
            // Redraws first and posts again only while the count is above 0, so the last run shows
            // 0:00:00.
            if ((countDown?.count ?: 0L) > 0L) {
                postDelayed(this, 1000L)
            }
        }
    }

    init {
        orientation = VERTICAL
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(text)
    }

    fun setTreasureProgressInfo(info: TreasureInfo) {
        val progress = info.progress
        if (progress != null) {
            bar.visibility = VISIBLE
            bar.max = progress.total
            bar.progress = progress.attend
            text.text = context.getString(R.string.treasure_progress, progress.attend, progress.total)
            return
        }
        bar.visibility = GONE
        val id = "treasure-${info.actId}"
        // Reusing the manager's entry lets every view of the same treasure show one countdown. A
        // countdown of 0 or less gets an entry that is never started.
        countDown = CountDownManager.getInstance().get(id) ?: CountDownInfo(info.countdown).also {
            it.id = id
            if (info.countdown > 0) {
                CountDownManager.getInstance().start(it)
            }
        }
        // Removing first avoids a second chain, and running now shows the time at once instead of
        // a second later.
        removeCallbacks(tick)
        tick.run()
    }

    private fun showCountdown() {
        text.text = context.getString(R.string.treasure_countdown, formatSeconds(countDown?.count ?: 0L))
    }

    fun addCountDownCallback(callback: CountDownCallback) {
        CountDownManager.getInstance().addCallback(callback)
        // Restarts the redrawing when a countdown is bound, for example after pauseProgress.
        if (countDown != null) {
            removeCallbacks(tick)
            tick.run()
        }
    }

    /**
     * The countdown entry in CountDownManager is left as it is; only this view's redrawing stops.
     */
    fun pauseProgress() {
        removeCallbacks(tick)
    }
}
