/*
 * Runnable that clears GuideManager's current guide controller when run.
 */
package com.baidu.gamenow.tasks.container

import com.baidu.gamenow.service.newuserguide.GuideManager

internal object ClearGuideTask : Runnable {
    override fun run() {
        GuideManager.setCurrentController(null)
    }
}
