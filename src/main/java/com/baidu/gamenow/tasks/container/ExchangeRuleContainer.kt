/*
 * Shows a page with a title bar and a scrollable exchange-rule text. getRootView inflates the
 * layout and keeps it in rootView, and containerView returns that field, so the findViewById
 * lookups in onInitData only find views after getRootView has run. onCreateView lets the
 * superclass build the view and then makes the status bar translucent with a light colour.
 */
package com.baidu.gamenow.tasks.container

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.android.cf.containers.GroupContainer
import com.baidu.gamenow.service.config2.AppUtils
import com.baidu.gamenow.tasks.R
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar
import kotlinx.android.extensions.LayoutContainer

class ExchangeRuleContainer : GroupContainer(),LayoutContainer {

    override fun getRootView(): ViewGroup {
        rootView = LayoutInflater.from(context).inflate(
            R.layout.exchange_rule_layout,
            null
        )
        return rootView as ViewGroup
    }

    /**
     * Stays null until getRootView inflates the layout, and containerView returns null until then.
     */
    private var rootView: View? = null

    override fun onCreateView(savedInstanceState: Bundle?): View {
        val view = super.onCreateView(savedInstanceState)

        AppUtils.setTranslucentStatus(activity)
        AppUtils.setLightStatusBarColor(activity)

        return view
    }

    override fun onInitData() {
        super.onInitData()

        val titleBar: SingleBackTitleBar? = containerView?.findViewById(R.id.titlebar)
        titleBar?.setTitle(context.getString(R.string.exchange_rule))

        val backTitleBar: SingleBackTitleBar? = containerView?.findViewById(R.id.titlebar)
        // The back button closes the hosting activity.
        backTitleBar?.setLeftOnClickListener {
            activity?.finish()
        }

        val tvContent: TextView? = containerView?.findViewById(R.id.exchange_rule_content)
        tvContent?.text = context.getString(R.string.exchange_rule_content)
        // 需要用到ScrollingMovementMethod
        val typeContent: TextView? = containerView?.findViewById(R.id.exchange_rule_content)
        // Lets the long rule text scroll inside the TextView itself.
        typeContent?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override val containerView: View?
        get() = rootView
}
