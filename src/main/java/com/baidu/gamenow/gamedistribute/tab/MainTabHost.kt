/*
 * Hosts the main tabs. init builds one tab and one indicator per entry from MainTabRequestor, in
 * the same order, so an index into homePageInfos also picks the matching indicator. Tab switches
 * go through the overridden setCurrentTab, which updates indicator selection, notifies listeners
 * and, unless the switch came from a router intent, logs a click event. handlePageFrom applies a
 * router intent: it picks the tab by page_type, then may schedule a delayed toast or a
 * forced-logout dialog. onActivityStop cancels that toast when the activity stops.
 */
package com.baidu.gamenow.gamedistribute.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.dialog.CommonDialog
import com.baidu.gamenow.dialog.DialogManager
import com.baidu.gamenow.dialog.GameDialogClickListener
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.service.account.pass.PassAccountManager
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback
import com.baidu.gamenow.service.modulemng.ActivityLifecycleHolder
import com.baidu.gamenow.service.router.RouterKeys
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.NoStateFragmentTabHost
import org.json.JSONObject
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class MainTabHost(context: Context) : NoStateFragmentTabHost(context) {

    private var homePageInfos: CopyOnWriteArrayList<TabPageInfo> = CopyOnWriteArrayList()

    private val tabIndicators = ArrayList<MainTabIndicator>()

    /**
     * The flag is written on the view's thread and read on the Timer thread, which is why it is
     * volatile. While it is true, the delayed toast is blocked.
     */
    @Volatile
    private var isDetach = false

    /**
     * Because this is a set, the same lambda instance is registered only once, and removing it
     * needs that same instance.
     */
    private val onTabChangedListeners = CopyOnWriteArraySet<(Int, String) -> Unit>()

    /**
     * The flag is true only while handlePageFrom switches tabs, and it suppresses the click
     * statistic in setCurrentTab.
     */
    private var isFromRouter = false

    private var timer: Timer? = null

    var isFirstOpenToday = true

    var personalTabShowRedDot: Boolean = false
        set(value) {
            field = value
            // Only indicators with the tab key "personal" change. If there is no such tab, the
            // value is stored but nothing is shown.
            tabIndicators.filter {
                it.getTabConfig().getTabKey() == "personal"
            }.forEach {
                it.setShowRedDot(value)
            }
        }

    var mallTabShowRedDot: Boolean = false
        set(value) {
            // on the first open of the day the mall dot is always shown
            field = if (isFirstOpenToday) {
                true
            } else {
                value
            }
            tabIndicators.filter {
                it.getTabConfig().getTabKey() == "mall"
            }.forEach {
                it.setShowRedDot(field)
            }
        }

    /**
     * A tab's arguments start from the intent's extras, or from an empty Bundle if there are none.
     * The tab's decorator is added under "info" when it has one.
     */
    private fun createBundle(intent: Intent?, tabConfig: TabPageInfo): Bundle {
        var bundle = intent?.extras
        if (bundle == null) {
            bundle = Bundle()
        }
        if (tabConfig.getDecorator() != null) {
            bundle.putSerializable("info", tabConfig.getDecorator() as Serializable)
        }
        return bundle
    }

    fun addOnTabChangedListener(listener: (tabIndex: Int, tabPage: String) -> Unit) {
        onTabChangedListeners.add(listener)
    }

    fun removeOnTabChangedListener(listener: (tabIndex: Int, tabPage: String) -> Unit) {
        onTabChangedListeners.remove(listener)
    }

    fun init(intent: Intent) {
        homePageInfos = MainTabRequestor.INSTANCE.getTabs()
        homePageInfos.forEach {
            // Indicators are added in tab order, so tab positions can index tabIndicators
            // directly. Each indicator view is given the total tab count.
            val tabIndicator = MainTabIndicator(context, it)
            val tabSpec = newTabSpec(it.getTabKey())
            tabSpec.setIndicator(tabIndicator.createView(homePageInfos.size))
            tabIndicators.add(tabIndicator)
            addTab(tabSpec, it.getFragment(), createBundle(intent, it))
        }
        // The background is fetched only when a URL is configured, and it is applied only if
        // loading succeeds.
        if (!MainTabRequestor.INSTANCE.getTabBgUrl().isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(context, MainTabRequestor.INSTANCE.getTabBgUrl(),
                    object : ImageLoadCallback(MainTabRequestor.INSTANCE.getTabBgUrl()) {
                        override fun onLoadingSuccess(url: String?, drawable: Drawable?) {
                            setBackgroundDrawable(drawable)
                        }
                    }
            )
        }
    }

    fun handlePageFrom(intent: Intent) {
        // The flag is raised only around the tab switch, so the switch made for this intent is not
        // logged as a tab click.
        isFromRouter = true
        setCurrentTab(intent)
        handleIntentParam(intent)
        isFromRouter = false
        if (intent.getBooleanExtra("need_scroll_top", false)) {
            EventCenter.getInstance(context).sendEvent("scroll_to_top")
        }
        if (intent.getStringExtra(RouterKeys.getFromKey()) == "scroll_to_task") {
            EventCenter.getInstance(context).sendEvent("scroll_to_task")
        }
    }

    private fun setCurrentTab(intent: Intent?) {
        if (intent == null || homePageInfos == null) {
            return
        }
        // Without page_type the "recommend" tab is chosen, and an unknown key keeps the current
        // tab. Assigning currentTab runs the overridden setCurrentTab(Int).
        var subTabKey = intent.getStringExtra("page_type") ?: "recommend"
        var index = currentTab
        for ((i, value) in homePageInfos.withIndex()) {
            if (subTabKey == value.getTabKey()) {
                index = i
                break
            }
        }
        if (currentTab != index) {
            currentTab = index
        }
    }

    private fun handleIntentParam(intent: Intent) {
        // The flag is cleared so that a timer scheduled for this intent can fire even after an
        // earlier stop.
        isDetach = false
        val dialog = intent.getStringExtra(RouterKeys.getFromKey())?:return
        when (dialog) {
            "NoCoinOperateDialog" -> {
                // A cancelled Timer cannot schedule again, so any earlier timer is cancelled and
                // replaced. After 15 seconds the tip shows only if the app is in the foreground on
                // the first tab, and it is posted to the view's thread because run executes on the
                // Timer thread.
                timer?.cancel()
                timer = Timer()
                val timerTask = object : TimerTask() {
                    override fun run() {
                        if (isDetach) return
                        if (ActivityLifecycleHolder.isAppForeGround()
                                && currentTab == 0) {
                            post {
                                CommonUtils.showToastById(context, R.string.game_play_tips)
                            }
                        }
                    }
                }
                timer?.schedule(timerTask, 15 * 1000L)
            }
            "AccountStatusManager" -> {
                // After 300 ms a forced-logout message is shown, and confirming it logs the
                // account out. The context must be an Activity for the dialog to show.
                MainTabHost@postDelayed(Runnable {
                    var dialog = CommonDialog()
                    dialog.setClickListener(object : GameDialogClickListener{
                        override fun onClick() {
                            PassAccountManager.getInstance().logout()
                        }
                    })
                    var msg = context.getString(R.string.force_logout_msg)
                    dialog.setMessage(msg)
                    msg = context.getString(R.string.confirm_btn)
                    dialog.setConfirmText(msg)
                    DialogManager.showDialog(context as Activity, dialog)
                }, 300)
            }
        }
    }

    override fun setCurrentTab(index: Int) {
        val tabCount = homePageInfos.size
        // Indexes outside the tab list are ignored. Reselecting the current tab only marks its
        // indicator again and returns, so listeners and statistics fire only on a real change.
        if (index < 0 || tabCount <= index) return
        val oldset = currentTab
        super.setCurrentTab(index)
        val newset = currentTab
        if (newset == oldset && newset >= 0) {
            tabIndicators[newset].setTabSelected(true)
            return
        }
        if (oldset >= 0 && oldset < tabIndicators.size) {
            tabIndicators[oldset].setTabSelected(false)
        }
        if (newset >= 0 && newset < tabIndicators.size) {
            tabIndicators[newset].setTabSelected(true)
        }
        onTabChangedListeners.forEach {
            it.invoke(index, homePageInfos[index].getTabPage())
        }
        if (!isFromRouter) {
            val curPage = homePageInfos[index].getTabPage()
            // The last page is empty when there was no valid earlier tab, such as an oldset of -1.
            // Switching from tab 0 to tab 2 reports tab 2's page as current and tab 0's page as
            // last.
            val lastPage = if (oldset < 0 || homePageInfos.size <= oldset) "" else homePageInfos[oldset].getTabPage()
            val ext = JSONObject()
            ext.put("clickType", "3")
            ext.put("logid", "")
            ext.put("sid", UBCStatisticsManager.INSTANCE.getSid())
            val value = JSONObject()
            value.put("id", "")
            value.put("ext", ext)
            value.put("logid", MainTabRequestor.INSTANCE.getRequestId())
            value.put("pos", "")
            UBCStatisticsManager.INSTANCE.gameEvent("1388", "click", curPage, lastPage, value, context)
            UBCStatisticsManager.INSTANCE.setPage(curPage)
        }
    }

    fun onActivityStop() {
        // The flag stops a task that is already running, and cancel drops any task still
        // scheduled.
        isDetach = true
        timer?.cancel()
    }
}
