/*
 * Shows one row of a winner list: the player's name, avatar and score, plus an optional one-based
 * rank number. The host inflates the row once, then calls setDataSource for each winner. That call
 * sets the texts, moves the avatar to make room for the rank, and uses the highlight color when
 * the winner is marked.
 */
package com.baidu.gamenow.gamedistribute.cashsplit

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.service.util.dpToPx
import com.baidu.gamenow.ui.view.CircleImageView

class GameWinnerView : FrameLayout {

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.game_player_result_item_view, this)
    }

    /**
     * Every view is looked up again on each call, and every branch writes visibility, margin and
     * color, so a reused row keeps nothing from the winner shown before.
     */
    fun setDataSource(isShowIndex: Boolean, index: Int, info: GameWinnerInfo) {
        (findViewById(R.id.user_name) as TextView).text = info.userName
        val layoutParams = findViewById<CircleImageView>(R.id.user_icon)?.layoutParams as? ConstraintLayout.LayoutParams
        if (isShowIndex) {
            // The 10dp left margin pushes the avatar right so it does not overlap the visible rank
            // number.
            layoutParams?.leftMargin = 10f.dpToPx.toInt()
            (findViewById(R.id.order_number) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.order_number) as TextView).text = (index + 1).toString()
        } else {
            layoutParams?.leftMargin = 0f.dpToPx.toInt()
            (findViewById(R.id.order_number) as TextView).visibility = View.GONE
        }
        // Assigning the params back is what makes the changed margin take effect, because editing
        // the object alone does not request a new layout.
        findViewById<CircleImageView>(R.id.user_icon)?.layoutParams = layoutParams

        (findViewById(R.id.score) as TextView).text = String.format("%d分", info.score)
        findViewById<CircleImageView>(R.id.user_icon)?.loadImage(R.drawable.race_challenger_user_icon, info.iconUrl
                ?: "", null)
        // The chosen color goes to the score, rank and name together, so a highlighted winner
        // stands out across the whole row.
        val color: Int = if (info.isHighlight) {
            resources.getColor(R.color.game_bean_total_text_color)
        } else {
            resources.getColor(R.color.color_333333)
        }
        (findViewById(R.id.score) as TextView).setTextColor(color)
        (findViewById(R.id.order_number) as TextView).setTextColor(color)
        (findViewById(R.id.user_name) as TextView).setTextColor(color)
    }

}
