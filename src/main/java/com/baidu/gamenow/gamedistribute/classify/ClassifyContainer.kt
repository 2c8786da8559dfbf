/*
 * Builds a classify page with a vertical tab strip beside a ViewPager, and reports tab displays
 * and tab selections to UBCStatisticsManager. initNavigator installs a VerticalNavigator fed by
 * indicatorAdapter, and createTabView builds each tab, styled through bindTitleView. initView
 * inflates the layout, sends taps on the search box to the search page route and logs a click
 * event whenever a page is selected. onGetFocus sets the statistics page name and reports every
 * module; onLostFocus clears that name. Both reporting paths cast tabListInfo to
 * ClassifyMultiTypeContainerInfo to read its logid.
 */
package com.baidu.gamenow.gamedistribute.classify

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.baidu.android.cf.containers.MultiTabListContainer
import com.baidu.android.cf.core.ContainerInfo
import com.baidu.android.cf.infos.ListInfo
import com.baidu.android.cf.infos.NestContainerInfo
import com.baidu.android.cf.magicindicator.MagicIndicator
import com.baidu.android.cf.magicindicator.navigator.ScalePageTransformer
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView
import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader
import com.baidu.gamenow.gamedistribute.GameDistributeResources
import com.baidu.gamenow.gamedistribute.classify2.ClassifyListInfo
import com.baidu.gamenow.gamedistribute.classify2.ClassifyMultiTypeContainerInfo
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.ImageTitleView
import com.baidu.gamenow.ui.view.VerticalNavigator
import com.baidu.gamenow.ui.view.titlebar.SingleTitleBar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any tabListInfo that is not a ClassifyMultiTypeContainerInfo makes initView, onPageSelected and
 * reportModules throw ClassCastException.
 */
class ClassifyContainer : MultiTabListContainer() {
    /**
     * Set as UBCStatisticsManager's current page on focus, and used as the page for the module
     * display report.
     */
    private var pageName = "classify"

    /**
     * Returns null, so no indicator view is created; the selected tab is shown only through the
     * title view's colors and backgrounds.
     */
    override fun createIndicator(context: Context?): IPagerIndicator? {
        return null
    }

    /**
     * The adapter must be attached here so the navigator can ask indicatorAdapter for its tab
     * views.
     */
    override fun initNavigator() {
        navigator = VerticalNavigator(context)
        (navigator as VerticalNavigator).adapter = indicatorAdapter
        (navigator as VerticalNavigator).setAdjustMode(false)
    }

    /**
     * Gives text tabs and image tabs the same style: 14dp text, normal and selected colors, two
     * background drawables, minimum size and title text. Each tab captures its own index for the
     * click handler.
     */
    private fun bindTitleView(titleView: PagerTitleView, info: NestContainerInfo?, index: Int) {
        titleView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        titleView.setNormalColor(context.resources.getColor(GameDistributeResources.ColorRes.color_666))
        titleView.setSelectedColor(context.resources.getColor(GameDistributeResources.ColorRes.start_btn_purple))

        val drawable1 = context.resources.getDrawable(GameDistributeResources.ColorRes.white_ffffff)
        val drawable2 = context.resources.getDrawable(GameDistributeResources.ColorRes.f5f5f5_color)
        titleView.setBackgroundDrawables(drawable1, drawable2,true)
        titleView.mTextView.text = info?.mTitle
        titleView.setOnClickListener {
            // Skips the call when the tapped tab is already the current page; otherwise it scrolls
            // smoothly to that page.
            if (viewPager.currentItem != index) {
                viewPager.setCurrentItem(index, true)
            }
        }
        titleView.minimumHeight = context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_62)
        titleView.minimumWidth = context.resources.getDimensionPixelOffset(GameDistributeResources.Dimen.DP_86)
        // Caps the title width at four ems, so longer titles take more lines or are cut.
        titleView.mTextView.maxEms = 4
    }

    /**
     * Uses an ImageTitleView only when info is a ClassifyListInfo with a non-empty imageUrl. A
     * null info, another info type, or a null or "" URL all give a plain PagerTitleView, because
     * TextUtils.isEmpty treats null as empty.
     */
    override fun createTabView(info: NestContainerInfo?, index: Int): IPagerTitleView {
        var tabTitle : IPagerTitleView
        val classifyListInfo = info as? ClassifyListInfo
        val imageUrl = classifyListInfo?.imageUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            val titleView = ImageTitleView(context)
            bindTitleView(titleView, info, index)
            // The image loads asynchronously. The callback captures titleView and shows the image
            // view on success or hides it on failure.
            ImageLoader.getInstance().loadUrl(context, imageUrl, object : ImageLoadCallback(imageUrl) {
                override fun onLoadingSuccess(url: String?, resource: Drawable?) {
                    titleView.getImageView()?.visibility = View.VISIBLE
                    titleView.getImageView()?.setImageDrawable(resource)
                }

                override fun onLoadFailed() {
                    titleView.getImageView()?.visibility = View.GONE
                }
            })
            tabTitle = titleView
        } else {
            val titleView = PagerTitleView(context)
            bindTitleView(titleView, info, index)
            tabTitle = titleView
        }
        return tabTitle
    }

    override fun initView() {
        // mRoot, magicIndicator and viewPager are inherited fields, and this method assigns all
        // three from the inflated layout.
        mRoot = LayoutInflater.from(context).inflate(GameDistributeResources.Layout2.classify_tab_list_vertical_layout, null) as ViewGroup

        magicIndicator = mRoot.findViewById(GameDistributeResources.Id.indicator) as MagicIndicator

        viewPager = mRoot.findViewById(GameDistributeResources.Id.viewpager) as ViewPager

        // The true argument draws pages in reverse order while ScalePageTransformer animates them.
        viewPager.setPageTransformer(true, ScalePageTransformer())

        val titleBar = mRoot.findViewById(GameDistributeResources.Id.title_bar) as SingleTitleBar
        // This cast throws for any other container info type.
        val classifyMultiTypeContainerInfo = tabListInfo as ClassifyMultiTypeContainerInfo
        titleBar.setTitle(classifyMultiTypeContainerInfo.title)

        // Taps on the box and on its EditText both open search_page with from=classify, so the
        // result is the same wherever the user taps.
        val searchTitleBoxHintTextContainer = mRoot.findViewById<View>(GameDistributeResources.Id.search_box)
        searchTitleBoxHintTextContainer.setOnClickListener {
            val actionInfo = ActionInfo()
            actionInfo.path = "search_page"
            actionInfo.bundle.putString("from", "classify")
            PageRouter.route(context, actionInfo)
        }

        val searchTitleBoxHintText = mRoot.findViewById(GameDistributeResources.Id.search_text) as EditText
        searchTitleBoxHintText.setOnClickListener {
            val actionInfo = ActionInfo()
            actionInfo.path = "search_page"
            actionInfo.bundle.putString("from", "classify")
            PageRouter.route(context, actionInfo)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Pages are looked up by position in mCreatedInfos, so the page order must match
                // that list.
                val containerInfo = mCreatedInfos[position]
                // With a safe cast, a non-ClassifyListInfo gives null values here; org.json's put
                // with a null value removes the key, so moduleName and moduleId are then left out.
                val classifyListInfo = containerInfo.data as? ClassifyListInfo
                val ext = JSONObject()
                ext.put("moduleName", classifyListInfo?.mTitle)
                ext.put("moduleType", "1")
                ext.put("moduleId", classifyListInfo?.moduleId)
                val classifyMultiTypeContainerInfo = tabListInfo as ClassifyMultiTypeContainerInfo
                ext.put("logid", classifyMultiTypeContainerInfo.logid)
                // Positions are 1-based: selecting page 0 reports "1".
                ext.put("modulePos", (position + 1).toString())
                ext.put("sid", UBCStatisticsManager.INSTANCE.sid)
                ext.put("clickType", "58")

                val item = JSONObject()
                item.put("id", "")
                item.put("pos", (position + 1).toString())
                item.put("ext", ext)

                // The page argument is the literal "classify", not pageName.
                UBCStatisticsManager.INSTANCE.onGameClickEvent("classify", "", item, null)
            }
        })
    }

    /**
     * The report is sent each time the container gains focus, so showing the page again repeats
     * it.
     */
    override fun onGetFocus() {
        super.onGetFocus()
        UBCStatisticsManager.INSTANCE.page = pageName
        val infos = tabListInfo.mContainerInfos
        reportModules(infos)
    }

    /**
     * Builds one item per container info, in list order, and sends them all in a single show
     * event. For three infos, pos and row are "1", "2" and "3". A data object that isn't a
     * ListInfo gives a null moduleName, and org.json then leaves that key out.
     */
    private fun reportModules(infos: List<ContainerInfo>) {
        val classifyMultiTypeContainerInfo = tabListInfo as ClassifyMultiTypeContainerInfo
        val allItemsArray = JSONArray()
        for (i in infos.indices) {
            val containerInfo = infos[i]
            val tabInfo = containerInfo.data as? ListInfo

            val ext = JSONObject()
            ext.put("moduleName", tabInfo?.mTitle)
            ext.put("moduleType", "1")
            ext.put("logid", classifyMultiTypeContainerInfo.logid)
            ext.put("row", (i+1).toString())
            ext.put("sid", UBCStatisticsManager.INSTANCE.sid)

            val item = JSONObject()
            item.put("id", "")
            item.put("pos", (i+1).toString())
            item.put("ext", ext)

            allItemsArray.put(item)
        }

        // The array goes under the "item" key. An empty infos list still sends an event, with an
        // empty array.
        val content = JSONObject()
        content.put("item", allItemsArray)

        //上报模块展示
        UBCStatisticsManager.INSTANCE.onShowPartsEvent(pageName, content, null, null, null)
    }

    /**
     * Resets the statistics page to an empty string, so later events aren't credited to this page.
     */
    override fun onLostFocus() {
        super.onLostFocus()
        UBCStatisticsManager.INSTANCE.page = ""
    }
}
