/*
 * A centred grey TextView with the empty race-list text, built in code; the parent only supplies
 * the context, and the view is not added to it.
 */
package com.baidu.gamenow.personalcenter.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.gamenow.personalcenter.R

/**
 * The empty view of the user's race lists.
 */
class EmptyViewWidget(parent: ViewGroup) : TextView(parent.context) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#999999"))
        setText(R.string.race_list_empty)
    }
}
