/*
 * Hosts a WebView inside a container whose layout depends on WebViewContainerInfo. The layout is
 * either full screen, the bare web view pushed below the status bar, or a back-button title bar
 * above a web view that fills the rest. onCreateView builds the views and stores the start URL,
 * and onInitData loads it. Focus changes switch the activity between immersive and translucent
 * status-bar modes. shouldOverrideUrlLoading counts URL changes, and goBack uses that count to
 * decide whether back navigates inside the page or leaves the activity.
 */
package com.baidu.gamenow.gamedistribute.container

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.android.cf.core.BaseContainer
import com.baidu.gamenow.gamedistribute.info.container.WebViewContainerInfo
import com.baidu.gamenow.gamedistribute.webview.GameNowWebView
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.ui.view.DisplayUtils
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar

class WebViewContainer : BaseContainer(), GameNowWebView.WebViewCallBack {

    private var rootView: View? = null
    private var webView: WebView? = null
    private var titleBar: SingleBackTitleBar? = null
    private var mCurrentUrl: String? = null
    private var webViewInfo: WebViewContainerInfo? = null
    /**
     * Starts at -1. The first URL that differs from the start URL makes it 0, the second makes it
     * 1, and only from 1 does back navigate inside the page.
     */
    private var urlChangeCount: Int = -1

    override fun onCreateView(savedInstanceState: Bundle?): View? {
        val dataInfo = mInfo.data
        // On a null return no fields are set, so onInitData loads nothing and onGetFocus returns
        // early.
        if (dataInfo !is WebViewContainerInfo) {
            return null
        }
        webViewInfo = dataInfo
        val contentView = GameNowWebView(context)
        webView = contentView
        contentView.setWebViewCallBack(this)
        if (dataInfo.isFullScreen()) {
            //是否需要全屏沉浸
            rootView = contentView
        } else if (dataInfo.isHideTitleBar()) {
            //无标题栏
            rootView = contentView
            // Without existing params the view gets match-parent FrameLayout params, and the top
            // margin moves the page below the status bar.
            val layoutParams = contentView.layoutParams ?: FrameLayout.LayoutParams(-1, -1)
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = DisplayUtils.getStatusBarHeight(activity)
                contentView.layoutParams = layoutParams
            }
        } else {
            val container = LinearLayout(context)
            rootView = container
            container.orientation = LinearLayout.VERTICAL
            initTitleBar(dataInfo)
            container.addView(titleBar, LinearLayout.LayoutParams(-1, -2))

            // Zero height with weight 1 makes the web view take all space left below the title
            // bar.
            val contentViewLayoutParams = LinearLayout.LayoutParams(-1, 0)
            contentViewLayoutParams.weight = 1f
            container.addView(contentView, contentViewLayoutParams)
        }
        mCurrentUrl = dataInfo.url
        return rootView
    }

    private fun initTitleBar(info: WebViewContainerInfo) {
        titleBar = SingleBackTitleBar(context).apply {
            leftImage?.setOnClickListener {
                // When goBack returns false, back leaves through the activity instead of the web
                // view history.
                if (!this@WebViewContainer.goBack()) {
                    activity.onBackPressed()
                }
            }
            // Tapping the title scrolls the page to the top.
            title?.setOnClickListener {
                webView?.scrollTo(0, 0)
            }
            setTitle(info.title)
        }
    }

    private fun goBack(): Boolean {
        val currentWebView = this.webView ?: return false
        if (!currentWebView.canGoBack()) {
            return false
        }
        //传入首次访问的页面，返回按钮直接返回上一级
        if (this.urlChangeCount > 0) {
            // This is reached only when the web view has history and urlChangeCount is at least 1.
            currentWebView.goBack()
            return true
        }
        return false
    }

    override fun onProgressChanged(newProgress: Int) {
    }

    override fun onReceiveTitle(title: String?) {
    }

    /**
     * Full-screen pages get immersive mode. Others get a translucent status bar with light
     * status-bar colors.
     */
    override fun onGetFocus() {
        super.onGetFocus()
        val info = webViewInfo ?: return
        if (info.isFullScreen()) {
            AppUtils.setFullScreenImmersive(activity)
        } else {
            AppUtils.setTranslucentStatus(activity)
            AppUtils.setLightStatusBarColor(activity)
        }
    }

    override fun onInitData() {
        super.onInitData()
        if (!mCurrentUrl.isNullOrEmpty()) {
            webView?.loadUrl(mCurrentUrl)
        }
    }

    /**
     * Only full-screen mode is undone when focus is lost. The translucent status-bar settings are
     * left in place.
     */
    override fun onLostFocus() {
        super.onLostFocus()
        val info = webViewInfo
        if (info != null && info.isFullScreen()) {
            AppUtils.clearFullScreenImmersive(activity)
        }
    }

    override fun isAlwaysSkipOverrideUrl(): Boolean {
        return false
    }

    override fun onPageFinished() {
    }

    override fun onPageStarted() {
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Reloading the same URL does not change the count.
        if (url != null && url != this.mCurrentUrl) {
            this.urlChangeCount++
            this.mCurrentUrl = url
        }
        // Returning false lets the WebView load the URL itself.
        return false
    }

    override fun onPageLoadFail() {
    }
}
