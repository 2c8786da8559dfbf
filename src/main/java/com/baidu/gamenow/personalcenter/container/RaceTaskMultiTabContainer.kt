/*
 * Shows race lists as tabs under a title bar and marks the tabs of race types returned by the
 * award fetch with a red dot. createTabView records each tab's title view by race type in
 * titleViews, and the fetch callback adds race types to showIndexes. Whichever of the two happens
 * second draws the dot, so the result does not depend on their order. A no_unfinished_task_event
 * received between onResume and onStop restores the plain title for its race type, and selecting
 * the tab with race type 3 sends a statistics event.
 */
package com.baidu.gamenow.personalcenter.container

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.baidu.android.cf.infos.ListInfo
import com.baidu.android.cf.infos.NestContainerInfo
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView
import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.asevent.IEventHandler
import com.baidu.gamenow.event.RaceEventBundle
import com.baidu.gamenow.personalcenter.PersonalCenterResources
import com.baidu.gamenow.personalcenter.caller.GameAssetsCaller
import com.baidu.gamenow.personalcenter.caller.GameRaceAwardCallBack
import com.baidu.gamenow.personalcenter.json.RaceRankListInfo
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.CenteredImageSpan
import org.json.JSONObject

class RaceTaskMultiTabContainer : TitlebarMultiTabContainer() {

    /**
     * Tab title views keyed by race type. Only tabs with a non-negative race type are stored, so
     * other keys give null.
     */
    val titleViews = HashMap<Int, PagerTitleView>()

    /**
     * Race types from the award fetch, checked with contains when each tab is created.
     */
    val showIndexes = ArrayList<Int>()

    override fun createTabView(info: NestContainerInfo?, index: Int): IPagerTitleView {
        val titleView = super.createTabView(info, index) as PagerTitleView
        // Stays null when the mCreatedInfos entry is missing or its data is not a
        // RaceRankListInfo; such tabs get no dot and no entry in titleViews.
        val raceType = (mCreatedInfos[index]?.data as? RaceRankListInfo)?.raceType

        if (raceType != null && raceType >= 0) {

            // Covers the case where the award fetch answered before this tab was built; otherwise
            // updateTabTitle draws the dot later.
            if (showIndexes.contains(raceType) && info != null) {
                val dotStr = info.mTitle + "    "
                val sb = SpannableString(dotStr)
                CenteredImageSpan(context,
                        PersonalCenterResources.PersonalCenterDrawables.red_dot_bg).apply {
                    // The four trailing spaces make room for the image, and the span covers the
                    // single character at length-2. For example, "Race" becomes 8 characters and
                    // the dot sits on index 6, leaving one space after it.
                    sb.setSpan(this, sb.length - 2, sb.length - 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                titleView.mTextView.text = sb
            }

            titleViews[raceType] = titleView
        }

        return titleView
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        val rootLayout = super.onCreateView(savedInstanceState)

        // Each race type is added to showIndexes before its title is updated, so a tab created
        // after the callback still finds it in createTabView.
        GameAssetsCaller.instance.getGameRaceAward(object : GameRaceAwardCallBack {
            override fun fetchRaceAward(tasks: ArrayList<Int>) {
                tasks.forEach {
                    showIndexes.add(it)
                    updateTabTitle(it)
                }
            }
        })
        // Added here and removed in onDestroyView, so each created view holds a single
        // registration.
        viewPager.addOnPageChangeListener(pageChangeListener)

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            val raceInfo = mCreatedInfos[position]?.data as? RaceRankListInfo
            // Only the tab with race type 3 reports a selection; the other tabs do nothing.
            if (raceInfo != null && raceInfo.raceType == 3) {
                val id = ""
                val pos = ""
                val logid = ""
                val clickType = 93
                val sid = UBCStatisticsManager.INSTANCE.sid

                val pageId = "myRacePage"

                // Builds content holding id, pos and an ext object with logid, clickType as text
                // and the current session id, then reports it under page "myRacePage".
                val content = JSONObject()
                val ext = JSONObject()

                content.put("id", id)

                ext.put("logid", logid)
                ext.put("clickType", clickType.toString())
                ext.put("sid", sid)

                content.put("pos", pos)
                content.put("ext", ext)
                UBCStatisticsManager.INSTANCE.onShareClickEvent(pageId, id, content, null)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onStop, so events sent while the fragment is stopped are
        // not handled.
        EventCenter.getInstance(context)
                .register("no_unfinished_task_event", eventHandler)
    }

    override fun onStop() {
        super.onStop()
        EventCenter.getInstance(context)
                .unregister("no_unfinished_task_event",
                        eventHandler)
    }

    private val eventHandler = object : IEventHandler {
        override fun handleEvent(event_name: String?, bundle: Bundle) {
            val raceEvent = RaceEventBundle(bundle)
            // Ignores race types with no tab view, so only tabs built by createTabView are reset.
            if (titleViews[raceEvent.raceType] == null) return
            tabListInfo.mContainerInfos.forEach { info ->
                if (info.data is RaceRankListInfo) {
                    val raceInfo = info.data as RaceRankListInfo
                    if (raceInfo.raceType == raceEvent.raceType) {
                        // Setting the plain title replaces the spanned text, which removes the red
                        // dot.
                        titleViews[raceEvent.raceType]?.mTextView?.text = raceInfo.mTitle
                    }
                }
            }
        }
    }

    private fun updateTabTitle(raceType: Int) {
        // Unchecked cast, so it throws ClassCastException if mInfo.data is another type.
        val tabInfo = mInfo.data as TitlebarMultiTabListInfo
        if (titleViews[raceType] != null) {
            // first throws NoSuchElementException when no container entry has this race type.
            val containerInfo = tabInfo.mContainerInfos.first { (it.data as? RaceRankListInfo)?.raceType == raceType }
            val info = containerInfo.data as ListInfo
            val mTitle = info.mTitle

            // Uses the same padding and span as createTabView, so both paths produce the same
            // dotted title.
            val dotStr = mTitle + "    "
            val sb = SpannableString(dotStr)
            CenteredImageSpan(context,
                    PersonalCenterResources.PersonalCenterDrawables.red_dot_bg).apply {
                sb.setSpan(this, sb.length - 2, sb.length - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleViews[raceType]?.mTextView?.text = sb
        }
    }

}
