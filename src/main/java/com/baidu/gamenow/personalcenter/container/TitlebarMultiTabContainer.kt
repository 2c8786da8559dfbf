/*
 * Supplies a tab container layout made of a back-button title bar, a tab indicator and a view
 * pager. It colours the indicator red and makes the status bar translucent and light before the
 * parent class builds the view. initView fills mRoot, magicIndicator and viewPager, which
 * subclasses such as RaceTaskMultiTabContainer use once super.onCreateView returns.
 */
package com.baidu.gamenow.personalcenter.container

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.android.cf.containers.MultiTabListContainer
import com.baidu.android.cf.magicindicator.MagicIndicator
import com.baidu.android.cf.magicindicator.navigator.indicators.ColorPagerIndicator
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator
import com.baidu.gamenow.personalcenter.PersonalCenterResources
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar

open class TitlebarMultiTabContainer : MultiTabListContainer() {

    override fun createIndicator(context: Context?): IPagerIndicator? {
        // as? yields null when the parent's indicator is not a ColorPagerIndicator, and that null
        // is returned unchanged.
        val indicator = super.createIndicator(context) as? ColorPagerIndicator
        indicator?.setColors(activity.resources.getColor(
                PersonalCenterResources.PersonalCenterDimens.gamenow_common_red))
        return indicator
    }

    override fun initView() {
        // Inflated without a parent view group. The inflated view becomes mRoot, and all later
        // lookups, including getTopDivider, search inside it.
        val content = LayoutInflater.from(context).inflate(
                PersonalCenterResources.PersonalCenterLayouts.personal_center_game_assets_multi_tab_layout, null)
        mRoot = content as ViewGroup
        magicIndicator = mRoot.findViewById(PersonalCenterResources.PersonalCenterIds.indicator) as MagicIndicator
        viewPager = mRoot.findViewById(PersonalCenterResources.PersonalCenterIds.viewpager) as ViewPager
        val titlebar = mRoot.findViewById(PersonalCenterResources.PersonalCenterIds.titlebar_view) as SingleBackTitleBar
        // The back button closes the whole hosting activity, not just this container.
        titlebar.setLeftOnClickListener {
            activity.finish()
        }

        // The title stays unset when the data is not a TitlebarMultiTabListInfo.
        val tabInfo = mInfo.data as? TitlebarMultiTabListInfo
        tabInfo?.let {
            titlebar.setTitle(it.title)
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        // Runs before super.onCreateView, so the status bar style is applied before the tabs and
        // pager are built.
        AppUtils.setTranslucentStatus(activity)
        AppUtils.setLightStatusBarColor(activity)

        val rootLayout = super.onCreateView(savedInstanceState)

        return rootLayout
    }

    fun getTopDivider(): View {
        // Reads from mRoot, so it only works after initView has assigned it.
        return mRoot.findViewById<View>(PersonalCenterResources.PersonalCenterIds.top_divider)
    }
}
