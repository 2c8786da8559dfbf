/*
 * Provides a titled list screen with load-more, built on BaseCommonListContainer. initView
 * inflates container_game_list, sets up the recycler view with its adapter and layout manager,
 * hides the bottom operate bar and adds a back title bar. The loading/fail widget is looked up
 * inside that inflated root, so the loading trigger can only be created after initView has set
 * mRoot. onCreateView makes the status bar translucent and light before the base class builds the
 * view, and pageName names the page for statistics.
 */
package com.baidu.gamenow.gamedistribute.container

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.DefaultItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.baidu.android.cf.core.view.XRecyclerView
import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.android.cf.loading.LoadingTrigger
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.classify2.BannerInfo
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget
import com.baidu.gamenow.service.stats.ExposureReporter
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar

open class CommonGameListContainer : BaseCommonListContainer() {
    override fun initLoadingTrigger(context: Context) {
        loadingTrigger = createLoadingTrigger(getContext())
        loadingTrigger.setRetryable {
            reload()
        }
    }

    /**
     * Reuses the widget already inside mRoot instead of building one, so initView must have set
     * mRoot before this runs.
     */
    override fun createLoadingTrigger(context: Context): LoadingTrigger {
        return (mRoot.findViewById<View>(R.id.loading_fail_widget) as DefaultLoadingAndFailWidget).apply {
            setLoadingViewWidget(DefaultLoadingViewWidget(this))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.container_game_list
    }

    override fun initView() {
        mRoot = LayoutInflater.from(context).inflate(R.layout.container_game_list, null) as ViewGroup
        mRecyclerView = mRoot.findViewById<View>(R.id.recyclerview) as XRecyclerView
        topDivider = mRoot.findViewById(R.id.top_divider)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.setLoadMoreEnabled(true)
        initAdapter()
        initLayoutManager()
        mRecyclerView.setXAdapter(adapter)
        mRoot.findViewById<ConstraintLayout>(R.id.bottom_operate_container).visibility = View.GONE
        initTitleBar()
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        AppUtils.setTranslucentStatus(activity)
        AppUtils.setLightStatusBarColor(activity)
        return super.onCreateView(savedInstanceState)
    }

    override val pageName: String
        get() = (listInfo as? BannerInfo)?.page ?: "listPage"

    /** Only a list without a title (the home's recommend list) shows the new user's guide. */
    fun canShowGuide(): Boolean = listInfo?.mTitle.isNullOrEmpty()

    open fun initTitleBar() {
        val titleBar = SingleBackTitleBar(context)
        listInfo?.apply {
            mTitle?.apply { titleBar.setTitle(this) }
        }
        // Back closes the activity and then reports the click under this page's name with
        // clickType 50.
        titleBar.setLeftOnClickListener {
            activity.finish()
            UBCStatisticsManager.INSTANCE.onShareClickEvent(pageName, "", ExposureReporter.build(mapOf("clickType" to "50")), null)
        }
        mRoot.findViewById<LinearLayout>(R.id.title_bar_container).addView(titleBar)
    }
}
