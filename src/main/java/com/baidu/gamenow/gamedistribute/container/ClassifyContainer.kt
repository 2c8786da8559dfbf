/*
 * Builds the classify page's screen on top of RecommendGroupContainer. getRootView inflates the
 * layout and wires the loading/fail widget with a retry that calls request(). It then sets the
 * title from the page's RuleInfo and makes both the search box and its text field open the search
 * page, tagged as coming from classify. onCreateView reports a show event before handing off to
 * the parent's view creation.
 */
package com.baidu.gamenow.gamedistribute.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.baidu.android.cf.loading.DefaultLoadingAndFailWidget
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.classify.RecommendGroupContainer
import com.baidu.gamenow.gamedistribute.classify2.RuleInfo
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.action.ActionInfo
import com.baidu.gamenow.service.container.loading.DefaultLoadingViewWidget
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.titlebar.SingleTitleBar

import org.json.JSONObject

class ClassifyContainer : RecommendGroupContainer() {
    override fun addLoadingWidget(parent: ViewGroup) {
        // The loading widget is taken from the inflated layout rather than created here, so the
        // view passed in must contain loading_fail_widget. Each retry runs request() again.
        loadingTrigger = parent.findViewById<DefaultLoadingAndFailWidget>(R.id.loading_fail_widget).apply {
            setLoadingViewWidget(DefaultLoadingViewWidget(this))
            setRetryable {
                request()
            }
        }
    }

    override fun getRootView(): ViewGroup {
        val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.classify_container_layout, mParent, false) as ViewGroup
        addLoadingWidget(view)
        initTitleBar(view)
        view.findViewById<View>(R.id.search_box).setOnClickListener {
            PageRouter.route(context, ActionInfo().apply {
                path = "search_page"
                bundle.putString("from", "classify")
            })
        }
        // The EditText gets its own listener, so a tap on the text field routes the same way as a
        // tap on the surrounding box.
        view.findViewById<EditText>(R.id.search_text).setOnClickListener {
            PageRouter.route(context, ActionInfo().apply {
                path = "search_page"
                bundle.putString("from", "classify")
            })
        }
        return view
    }

    private fun initTitleBar(group: ViewGroup) {
        // mInfo.data must be a RuleInfo; any other type makes this cast throw.
        group.findViewById<SingleTitleBar>(R.id.title).setTitle((mInfo.data as RuleInfo).title)
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        val info = JSONObject().apply {
            put("sid", UBCStatisticsManager.INSTANCE.sid)
            put("logid", "")
        }
        val content = JSONObject().apply {
            put("id", "")
            put("pos", "")
            put("ext", info)
        }
        UBCStatisticsManager.INSTANCE.gameEvent("1388", "show", null, "classify", content, null)
        return super.onCreateView(savedInstanceState)
    }
}
