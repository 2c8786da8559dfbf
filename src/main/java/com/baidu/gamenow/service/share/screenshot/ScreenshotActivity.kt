/*
 * Shows a just-taken screenshot full-screen and closes on a tap. OPEN_ON_SCREENSHOT turns a
 * screenshot event into a call to open, which packs the event's file path and uri into the intent
 * extras. onCreate reads them back, prefers decoding the file, and falls back to the uri.
 */
package com.baidu.gamenow.service.share.screenshot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.baidu.gamenow.util.SafeUtilsKt
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * Shows a screenshot that was just taken (extras: its path and its MediaStore uri). Opened by
 * [OPEN_ON_SCREENSHOT]; SystemScreenShotManager ignores screenshots taken while it is in front.
 */
class ScreenshotActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val uri = intent.getParcelableExtra<Uri>(EXTRA_IMAGE_URI)
        // decodeFile yields null when the path is missing or the file cannot be decoded, which
        // sends control to the uri branch.
        val bitmap = BitmapFactory.decodeFile(intent.getStringExtra(EXTRA_IMAGE_PATH))
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else if (uri != null) {
            // With neither a bitmap nor a uri the view stays empty, and tapping it still finishes
            // the page.
            imageView.setImageURI(uri)
        }
        imageView.setOnClickListener { finish() }
        setContentView(imageView)
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "image_path"
        const val EXTRA_IMAGE_URI = "image_uri"

        /**
         * Registered with SystemScreenShotManager: opens this page on each screenshot.
         */
        @JvmField
        val OPEN_ON_SCREENSHOT = object : IScreenshotCallback {
            override fun onScreenshot(event: SystemScreenShotManager.ScreenshotEvent) {
                // The application context is used because the callback has no activity of its own
                // to start from.
                open(AppRuntime.getAppContext(), event)
            }
        }

        @JvmStatic
        fun open(context: Context, event: SystemScreenShotManager.ScreenshotEvent) {
            val intent = Intent(context, ScreenshotActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_PATH, event.imagePath)
            intent.putExtra(EXTRA_IMAGE_URI, event.imageSourceUri)
            SafeUtilsKt.startActivitySafely(context, intent)
        }
    }
}
