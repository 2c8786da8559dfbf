/*
 * Shows a floating promotional entry, fixed to the bottom-end corner, with an icon or a downloaded
 * Lottie animation that opens a routed link when tapped. onCreateView inflates a hidden layout,
 * takes the OperationEntryInfo from mInfo.data, and passes it to displayView. displayView first
 * asks checkCanShow, which reads two JSON records in AppSettings: the last close of this entry and
 * its show count. checkCanShow also writes the new count back. Every change to showEnable is
 * passed to the listener set through setShowListener, and focus changes start or stop the
 * animation.
 */
package com.baidu.gamenow.gamedistribute.container

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.appsearch.lib.appsetting.AppSettings
import com.baidu.down.manage.Download
import com.baidu.down.manage.DownloadManager
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.info.container.OperationEntryInfo
import com.baidu.gamenow.router.Router
import com.baidu.gamenow.service.container.AbsVisibilityListenableContainer
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.RecyclerImageView
import org.json.JSONObject
import java.io.File
import com.baidu.gamenow.util.FileUtilsKt

class BottomOperationEntryContainer : AbsVisibilityListenableContainer() {

    private var rootView: View? = null

    private var visibilityChangeListener: ((Boolean) -> Unit)? = null

    private var operationInfo : OperationEntryInfo? = null

    /**
     * The setter calls the listener on every assignment, even when the value does not change, so
     * hiding paths such as cancelLottieWhileException also notify the listener.
     */
    var showEnable: Boolean = false
        get() = field
        private set(value) {
            field = value
            visibilityChangeListener?.invoke(field)
        }

    fun getRoot(): View? = rootView

    fun getPageName(): String = "recommend"

    /**
     * The view stays hidden while the file downloads, and the result is checked once, 2000 ms
     * later. A download still running at that moment is handled like a failure: the entry is
     * hidden and nothing is retried.
     */
    private fun playLottieFile(view: View, lottieFileUrl : String) {
        try {
            view.visibility = View.GONE
            val downloadId = DownloadManager.getInstance(context).start(lottieFileUrl, false,
                "BottomOperationEntryContainer"
            )
            // 延迟 2 秒后检查下载结果，下载完成才播放动画
            view.postDelayed({
                // A non-positive id means the download manager did not start a task, so there is
                // nothing to look up.
                if (downloadId > 0) {
                    val downloadInfo = DownloadManager.getInstance(context).getDownloadInfo(downloadId)
                    if (downloadInfo == null || downloadInfo.state != Download.DownloadState.FINISH) {
                        cancelLottieWhileException(view)
                    } else {
                        // The animation JSON is read from the download's real directory and file
                        // name, then passed to Lottie as a string.
                        val downloadLottieFile = File(downloadInfo.realDownloadDir, downloadInfo.fileName)
                        if (downloadLottieFile.exists()) {
                            val lottieJsonString =
                                FileUtilsKt.readFileTextFromFile(downloadLottieFile)
                            try {
                                view.visibility = View.VISIBLE
                                val lottieView =
                                    view.findViewById<LottieAnimationView>(R.id.operation_lottie)
                                lottieView.visibility = View.VISIBLE
                                lottieView.setAnimationFromJson(
                                    lottieJsonString,
                                    "BottomOperationEntryContainer"
                                )
                                lottieView.playAnimation()
                            } catch (e: Exception) {
                                cancelLottieWhileException(view)
                            }
                        } else {
                            cancelLottieWhileException(view)
                        }
                    }
                } else {
                    cancelLottieWhileException(view)
                }
            }, 2000)
        } catch (t: Throwable) {
            // This catches exceptions thrown while the download is started or the callback is
            // posted. Errors inside the delayed block are handled by its own branches.
            cancelLottieWhileException(view)
        }
    }

    /**
     * Returns false if this entry was closed less than 24 hours ago, or if it has already reached
     * maxShowCount. When it returns true it also stores the count plus one, so each call counts as
     * one show.
     */
    private fun checkCanShow(info: OperationEntryInfo) : Boolean {
        var canShow = true
        var showTimes = 0
        if (info.canClose) {
            val operationCloseInfo =
                AppSettings.getDefaultInstance(context).getString("operation_entry_close_info", "")
            // Only one closed entry is remembered. A record with a different id, or unparseable
            // JSON, leaves canShow true.
            if (operationCloseInfo.isNotEmpty()) {
                try {
                    val closeInfoJsonObject = JSONObject(operationCloseInfo)
                    val closeInfoEntryId = closeInfoJsonObject.optString("id")
                    if (closeInfoEntryId == info.id) {
                        if (closeInfoJsonObject.has("last_close_time")) {
                            val equalCurrent =
                                System.currentTimeMillis() - closeInfoJsonObject.optLong("last_close_time") > 24 * 3600 * 1000
                            canShow = canShow && equalCurrent
                        } //operationCloseInfo包含last_close_time字段
                    } //operationCloseInfo存的条目id 与 当前识别到的id一样
                } catch (e: Exception) {
                }
            } // operationCloseInfo不为空
        } // operation entry可以被关闭
        if (canShow) {
            // A maxShowCount of zero or less means no limit, and the stored count is not read.
            if (info.maxShowCount > 0) {
                val operationShowInfo =
                    AppSettings.getDefaultInstance(context).getString("operation_entry_show_info", "")
                if (operationShowInfo.isNotEmpty()) {
                    try {
                        val showInfoJsonObject = JSONObject(operationShowInfo)
                        val showInfoEntryId = showInfoJsonObject.optString("id")
                        if (showInfoEntryId == info.id) {
                            val showCount = showInfoJsonObject.optInt("show_count", 0)
                            showTimes = showCount
                            // For example, with maxShowCount 3 and a stored count of 2, 2 < 3
                            // passes and 3 is written. On the next call 3 < 3 fails.
                            canShow = canShow && showCount < info.maxShowCount
                        } //operationShowInfo存的条目id 与 当前识别到的id一样
                    } catch (e: Exception) {
                    }
                } // operationShowInfo不为空
            } // operation设定了展示次数
        } // 如果通过了last close备案验证
        if (canShow) {
            // This replaces the whole record. A count stored for another id is dropped, and this
            // entry starts again at 1, because showTimes stays 0 when the ids differ.
            val operationShowJson = JSONObject()
            operationShowJson.put("id", info.id)
            operationShowJson.put("show_count", showTimes + 1)
            AppSettings.getDefaultInstance(context).putString("operation_entry_show_info", operationShowJson.toString())
        }
        return canShow
    }

    fun setShowListener(listener: (Boolean) -> Unit) {
        this.visibilityChangeListener = listener
    }

    /**
     * Hides both the animation and the entry, and sets showEnable to false so the listener hears
     * that the entry is gone.
     */
    fun cancelLottieWhileException(rootView : View) {
        showEnable = false
        val lottieView =
            rootView.findViewById<LottieAnimationView>(R.id.operation_lottie)
        lottieView.cancelAnimation()
        lottieView.visibility = View.GONE
        rootView.visibility = View.GONE
    }

    /**
     * checkCanShow runs before the root view is checked, so the show is counted even if the method
     * returns early.
     */
    private fun displayView(info : OperationEntryInfo) {
        try {
            if (!checkCanShow(info)) {
                showEnable = false
                return
            }
            val view = rootView ?: return
            showEnable = true
            val width =
                context.resources.getDimensionPixelOffset(R.dimen.flowing_view_width)
            val height =
                context.resources.getDimensionPixelOffset(R.dimen.flowing_view_height)
            // Fixes the entry's size from dimension resources and pins it to the bottom-end corner
            // of a FrameLayout parent.
            val lp = FrameLayout.LayoutParams(width, height, Gravity.END or Gravity.BOTTOM)
            view.layoutParams = lp
            val operationIcon =
                view.findViewById<RecyclerImageView>(R.id.operation_icon)
            operationIcon.visibility = View.VISIBLE
            val operationLottie =
                view.findViewById<LottieAnimationView>(R.id.operation_lottie)
            operationLottie.visibility = View.GONE
            // The same id payload is used for the show event now and for each later click event.
            val jsonObject = JSONObject()
            jsonObject.put("id", info.id)
            UBCStatisticsManager.INSTANCE.onShowEvent("homeIcon", "", jsonObject, context)
            view.setOnClickListener {
                Router.openUrl(context, info.jumpUrl)
                UBCStatisticsManager.INSTANCE.onClickEvent("homeIcon", "", jsonObject, context)
            }
            view.findViewById<RecyclerImageView>(R.id.close_icon)
                .setResource(R.drawable.guide_close, this)
            view.findViewById<RecyclerImageView>(R.id.operation_icon).loadImage(
                R.drawable.game_icon_default,
                info.iconUrl,
                this
            )
            // A close writes the id and the current time, which starts the 24-hour block that
            // checkCanShow applies on later creations.
            view.findViewById<RecyclerImageView>(R.id.close_icon)
                .setOnClickListener {
                    try {
                        view.visibility = View.GONE
                        showEnable = false
                        val closeOperationJson = JSONObject()
                        closeOperationJson.put("id", info.id)
                        closeOperationJson.put("last_close_time", System.currentTimeMillis())
                        AppSettings.getDefaultInstance(context).putString(
                            "operation_entry_close_info",
                            closeOperationJson.toString()
                        )
                        rootView?.findViewById<LottieAnimationView>(R.id.operation_lottie)?.visibility = View.GONE
                        rootView?.findViewById<LottieAnimationView>(R.id.operation_lottie)?.cancelAnimation()
                    } catch (t : Throwable) {
                        throw t
                    }
                }
            view.visibility = View.VISIBLE
            // The icon is preferred. Only when iconUrl is empty is the icon hidden and the Lottie
            // file used. If both URLs are empty, the entry is hidden.
            if (TextUtils.isEmpty(info.iconUrl)) {
                val operationIconView =view.findViewById<RecyclerImageView>(R.id.operation_icon)
                operationIconView.visibility = View.GONE
                if (TextUtils.isEmpty(info.lottieUrl)) {
                    view.visibility = View.GONE
                } else {
                    playLottieFile(view, info.lottieUrl)
                }
            } //根据是否存在操作图标请求不同资源并显示
        } catch (t : Throwable) {
            throw t
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?): View? {
        // Inflated with no parent, and hidden until displayView decides whether to show it, so a
        // failed check never flashes the entry.
        rootView = LayoutInflater.from(context).inflate(R.layout.bottom_operation_entry_layout, null)
        rootView?.visibility = View.GONE
        // If data is not an OperationEntryInfo, operationInfo stays null. The root is then
        // returned still hidden and no counts are touched.
        if (mInfo.data is OperationEntryInfo) {
            operationInfo = mInfo.data as OperationEntryInfo
        }
        operationInfo?.let {
            displayView(it)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener so that later showEnable changes, such as from the delayed download
        // check, no longer reach it.
        visibilityChangeListener = null
    }

    override fun onGetFocus() {
        super.onGetFocus()
        // The animation restarts only if the entry is still enabled and its Lottie view was made
        // visible by a finished download.
        if (showEnable) {
            rootView?.findViewById<LottieAnimationView>(R.id.operation_lottie)?.let {
                if (it.visibility == View.VISIBLE) {
                    it.playAnimation()
                }
            }
        }
    }

    override fun onLostFocus() {
        super.onLostFocus()
        // Stops the animation whenever focus is lost, whatever the state, and onGetFocus restarts
        // it later.
        rootView?.findViewById<LottieAnimationView>(R.id.operation_lottie)?.cancelAnimation()
    }
}
