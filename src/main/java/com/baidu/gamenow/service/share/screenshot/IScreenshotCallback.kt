package com.baidu.gamenow.service.share.screenshot

/**
 * Told of each new screenshot that SystemScreenShotManager lets through.
 */
interface IScreenshotCallback {
    fun onScreenshot(event: SystemScreenShotManager.ScreenshotEvent)
}
