/*
 * Shows one row per medal range with its cash text and range, and selects each row whose range
 * holds the count given to setCurrentWeekMedal. A negative maxMedals means no upper end.
 */
package com.baidu.gamenow.gamedistribute.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.classify2.CashSplitContainerInfo

/**
 * The cash of each weekly medal range; the range holding the current weekly medals is selected.
 */
class MedalCashAdapter(private val medals: List<CashSplitContainerInfo.Medal>) :
        RecyclerView.Adapter<MedalCashAdapter.MedalHolder>() {
    private var weekMedal = 0

    /**
     * Only stored; rows already bound keep their selected state until the adapter is notified.
     */
    fun setCurrentWeekMedal(medal: Int) {
        weekMedal = medal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalHolder =
            MedalHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_medal_cash, parent, false))

    override fun onBindViewHolder(holder: MedalHolder, position: Int) {
        val medal = medals[position]
        holder.cash.text = medal.text
        // For example, min 10 with max -1 shows "10+"; min 5 with max 9 shows "5-9".
        holder.range.text = if (medal.maxMedals < 0) "${medal.minMedals}+" else "${medal.minMedals}-${medal.maxMedals}"
        // Both ends are inclusive: with weekMedal 9, the range 5-9 is selected and 10+ is not.
        holder.itemView.isSelected = weekMedal >= medal.minMedals && (medal.maxMedals < 0 || weekMedal <= medal.maxMedals)
    }

    override fun getItemCount(): Int = medals.size

    class MedalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cash: TextView = itemView.findViewById(R.id.medal_cash)
        val range: TextView = itemView.findViewById(R.id.medal_range)
    }
}
