package com.baidu.gamenow.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.baidu.gamenow.R

/**
 * The app's toast: a short text in the app's own toast layout.
 */
class GameToast private constructor(private val toast: Toast) {

    /** True from show() until hide(). */
    var isShowing = false
        private set

    fun show() {
        toast.show()
        isShowing = true
    }

    fun hide() {
        toast.cancel()
        isShowing = false
    }

    companion object {
        /**
         * [layoutId] is a layout whose TextView "toast_text" shows the text.
         */
        @JvmOverloads
        fun makeText(context: Context, text: String, duration: Int = Toast.LENGTH_SHORT,
                     layoutId: Int = R.layout.game_toast_layout): GameToast {
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            view.findViewById<TextView>(R.id.toast_text).text = text
            val toast = Toast(context.applicationContext)
            toast.view = view
            toast.duration = duration
            toast.setGravity(Gravity.CENTER, 0, 0)
            return GameToast(toast)
        }

        /**
         * A long toast of [textResId]; [textColor] -1 keeps the layout's colour. Stays until hide().
         */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, textResId: Int, textColor: Int = -1,
                   layoutId: Int = R.layout.game_toast_layout): GameToast {
            val gameToast = makeText(context, context.getString(textResId), Toast.LENGTH_LONG, layoutId)
            if (textColor != -1) {
                gameToast.toast.view?.findViewById<TextView>(R.id.toast_text)?.setTextColor(textColor)
            }
            return gameToast
        }
    }
}
