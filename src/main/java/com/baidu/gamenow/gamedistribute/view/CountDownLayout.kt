package com.baidu.gamenow.gamedistribute.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.gamenow.rewardadvertisement.CountDownManager
import java.util.Locale

/**
 * The time left ("HH:mm:ss") of the CountDownManager countdown of its id, redrawn each second
 * while started.
 */
class CountDownLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftText = TextView(context)
    private val timeText = TextView(context)
    private var countDownId: String? = null
    private val refresh = object : Runnable {
        override fun run() {
            val info = countDownId?.let { CountDownManager.getInstance().get(it) }
            val left = info?.count ?: 0L
            timeText.text = String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            if (info != null) {
                postDelayed(this, 1000L)
            }
        }
    }

    init {
        addView(leftText)
        addView(timeText)
    }

    /** Shows the countdown of this id, first starting one of seconds when none runs, and ticks. */
    fun setCountDown(seconds: Long, id: String) {
        if (CountDownManager.getInstance().get(id) != null) setCountDownId(id) else initCountDown(seconds, id)
        startCountDown()
    }

    fun refresh() = startCountDown()

    fun pause() = stopCountDown()

    fun release() = stopCountDown()

    fun setLeftText(text: String) {
        leftText.text = text
    }

    /** The colour of the text around the time. */
    fun setUnitColor(color: Int) {
        leftText.setTextColor(color)
    }

    fun setTimeTextSize(sp: Float) {
        timeText.textSize = sp
    }

    fun setTimeTextMargin(px: Int) {
        (timeText.layoutParams as MarginLayoutParams).leftMargin = px
        timeText.requestLayout()
    }

    fun setTextBackgroundDrawable(resId: Int) {
        timeText.setBackgroundResource(resId)
    }

    /** Shows the running countdown of this id. */
    fun setCountDownId(id: String) {
        countDownId = id
    }

    /** Starts a countdown of seconds under this id and shows it. */
    fun initCountDown(seconds: Long, id: String) {
        val info = object : CountDownManager.AbsCountDownInfo(seconds) {
            override fun onTimeUp() {}
        }
        info.id = id
        CountDownManager.getInstance().start(info)
        countDownId = id
    }

    fun startCountDown() {
        removeCallbacks(refresh)
        refresh.run()
    }

    fun stopCountDown() {
        removeCallbacks(refresh)
    }

    fun setTextColor(color: Int) {
        timeText.setTextColor(color)
    }
}
