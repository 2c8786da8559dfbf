/*
 * Shows a one-time tap guide over a screen rectangle passed in the launching intent, then closes
 * itself. onCreate locks the orientation, may switch to landscape, makes the status bar
 * transparent, sets an empty full-screen FrameLayout, and builds a GuideController that highlights
 * the rect with a white caption below it. Tapping the highlight and dismissing the guide both lead
 * to closeGuide, which finishes the activity and logs a click. The back key is ignored, so only
 * those two paths close the screen.
 */
package com.baidu.gamenow.tasks.playtime

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.gamenow.ui.view.DisplayUtils
import com.baidu.gamenow.service.modulemng.INoAnimActivity
import com.baidu.gamenow.service.newuserguide.GuideController
import com.baidu.gamenow.service.newuserguide.GuideView
import com.baidu.gamenow.service.newuserguide.GuideListener
import com.baidu.gamenow.service.newuserguide.GuideStatistics
import com.baidu.gamenow.service.newuserguide.GuideViewBuilder
import com.baidu.searchbox.process.ipc.util.ScreenOrientation
import com.baidu.swan.apps.util.StatusBarHelper
import com.baidu.xray.agent.instrument.Instrumented

/**
 * @Description 小程序新手引导
 */
@Instrumented
class SwanNewUserGuideActivity : Activity(), INoAnimActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        //锁定当前Activity的方向，在super.onCreate之前执行
        overridePendingTransition(0, 0)
        ScreenOrientation.lockCurrent(this)
        super.onCreate(savedInstanceState)
        // Orientation changes only when "isLand" is true; if extras are missing or the flag is
        // false, the locked current orientation stays.
        if (intent.extras?.getBoolean("isLand", false) == true) {
            // If "requestOrientation" is absent, the default UNSPECIFIED makes the check below
            // fall back to plain landscape.
            val orientation = intent.extras?.getInt(
                "requestOrientation",
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            ) ?: 0
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                ScreenOrientation.setOrientation(this, orientation)
            } else {
                ScreenOrientation.setOrientation(this,  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }
        StatusBarHelper.applyTransparent(this)

        val rootView = FrameLayout(this)
        rootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(rootView)
        // If there is no "view_rect", the activity finishes and leaves onCreate, so no show event
        // is logged and no guide is built.
        val rect = intent.extras?.getParcelable<RectF>("view_rect") ?: run {
            finish()
            return
        }
        GuideStatistics.logShow("popup", "handGuide")
        val toastView = TextView(this)
        toastView.setTextColor(Color.WHITE)
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        toastView.text = "点击赚玩豆\n兑更多现金"
        // The same rect is used as both target and highlight area, and the caption sits 50 dp
        // below it.
        val guide = GuideController.GuideControllerBuilder()
            .setActivity(this)
            .setTargetRect(rect)
            .setHighlightRect(rect)
            .addGuideView(
                GuideViewBuilder().setView(toastView)
                .setPosition(GuideViewBuilder.GuidePosition.BOTTOM)
                .setMargin(0, DisplayUtils.dpToPx(this, 50f), 0, 0)
            ).setGuideListener(object : GuideListener {
                override fun onShow(guideView: GuideView) {
                    super.onShow(guideView)
                }

                override fun onHighlightClick(index: Int, rectF: RectF, guide: GuideController?) {
                    closeGuide()
                }

                override fun onDismiss(dialog: GuideController?) {
                    closeGuide()
                }
            }).build()
        // build() can return null, and then nothing is shown.
        guide?.show()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.applyTransparent(this)
    }

    /**
     * Both listener callbacks end here, so a highlight tap and a dismissal log the same click.
     * finish() only schedules teardown, so the log call after it still runs.
     */
    private fun closeGuide() {
        finish()
        GuideStatistics.logClick("popup", "handGuide", "71")
    }

    override fun onBackPressed() {
        // 屏蔽返回键
    }


}
