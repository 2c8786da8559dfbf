package com.baidu.gamenow.service.newuserguide

import android.content.Context
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * The new user's guide: which step of it the user is at (kept across starts), which guides were
 * shown and finished, and the guide on screen (showing another dismisses it first).
 */
object GuideManager {
    private const val PREFS = "new_user_guide"
    private const val KEY_STEP = "guide_step"
    private var currentController: GuideController? = null

    private val prefs
        get() = AppRuntime.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getGuideStep(): Int = prefs.getInt(KEY_STEP, 1)

    @JvmStatic
    fun setGuideStep(step: Int) {
        prefs.edit().putInt(KEY_STEP, step).apply()
    }

    /**
     * Asks whether the guide of [step] is due (the user is at that step). [callback] gets the answer
     * and, to show the guide, a function that shows the controller it is given.
     */
    @JvmStatic
    fun requestGuide(step: Int, callback: (Boolean, ((GuideController?) -> Unit)?) -> Unit) {
        callback(step == getGuideStep(), ::show)
    }

    private fun show(controller: GuideController?) {
        currentController?.dismiss()
        currentController = controller
        controller?.show()
    }

    @JvmStatic
    fun setCurrentController(controller: GuideController?) {
        currentController = controller
    }

    @JvmStatic
    fun markGuideShown(name: String) {
        prefs.edit().putBoolean("shown_$name", true).apply()
    }

    /** The named guide is done: the user moves on to the next step. */
    @JvmStatic
    fun finishGuide(name: String) {
        prefs.edit().putBoolean("finished_$name", true).apply()
        setGuideStep(getGuideStep() + 1)
    }
}
