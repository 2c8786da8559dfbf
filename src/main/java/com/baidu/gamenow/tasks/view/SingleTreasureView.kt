/*
 * Binds one TreasureInfo into an inflated layout and routes a tap to the treasure detail path,
 * passing the act id and the calling page. When the treasure has no progress, the state line shows
 * a countdown held in secondsLeft. A self-posting one-second tick lowers that countdown. The owner
 * drives the tick: onCardAttached starts it, onCardDetached and release stop it, and bindData does
 * not start it.
 */
package com.baidu.gamenow.tasks.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.container.VisibilityListenerHolder
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.tasks.info.card.TreasureInfo
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject

/**
 * One treasure: its picture, name, price in coins and state (how many joined, or the time left).
 * A tap opens its detail page.
 */
class SingleTreasureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var treasure: TreasureInfo? = null
    /**
     * Copied from info.countdown at each bind and then counted down here, so a rebind resets it.
     */
    private var secondsLeft = 0L
    /**
     * Each run takes off one second, redraws, and posts itself again. A run that finds 0 does
     * nothing, which ends the chain: 2 shows 1, then 0, and then the tick stops.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (secondsLeft > 0) {
                secondsLeft--
                showState()
                postDelayed(this, 1000L)
            }
        }
    }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.single_treasure_view, this)
    }

    fun bindData(info: TreasureInfo, holder: VisibilityListenerHolder?, pos: Int, page: String) {
        treasure = info
        secondsLeft = info.countdown
        findViewById<RecyclerImageView>(R.id.treasure_icon).loadImage(R.drawable.game_icon_default, info.icon, holder)
        findViewById<TextView>(R.id.treasure_item_name).text = info.name
        findViewById<TextView>(R.id.treasure_cost).text = context.getString(R.string.treasure_cost, info.costCoins)
        showState()
        // The listener is replaced on each bind, so it always carries the latest info and page.
        setOnClickListener {
            val action = ActionInfo()
            action.path = "treasure_detail_path"
            action.data = JSONObject().put("act_id", info.actId).toString()
            action.bundle.putString("from", page)
            PageRouter.route(context, action)
        }
    }

    private fun showState() {
        // Does nothing before the first bind.
        val info = treasure ?: return
        val progress = info.progress
        // Progress wins when present; only treasures without it show the countdown.
        findViewById<TextView>(R.id.treasure_state).text = if (progress != null) {
            context.getString(R.string.treasure_progress, progress.attend, progress.total)
        } else {
            // 3725 s shows as 1:02:05.
            context.getString(R.string.treasure_countdown, formatSeconds(secondsLeft))
        }
    }

    fun onCardAttached() {
        // Removing first stops a repeated attach from running two chains, which would count down
        // two seconds every second.
        removeCallbacks(tick)
        // Treasures with progress never tick.
        if (treasure?.progress == null) {
            postDelayed(tick, 1000L)
        }
    }

    fun onCardDetached() {
        removeCallbacks(tick)
    }

    fun release() {
        removeCallbacks(tick)
        findViewById<RecyclerImageView>(R.id.treasure_icon).release()
    }
}

/** h:mm:ss of a number of seconds. */
internal fun formatSeconds(seconds: Long) =
    String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
