package com.baidu.gamenow.service.container

import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.ubc.Flow
import java.util.concurrent.ConcurrentHashMap

/**
 * The load statistics of a page: one stats flow per page name, from beginPage to endPage, with the
 * steps of its loading as events (request, reNet, reFail, quit, ...).
 */
object UbcStatistics {
    const val PAGE_FLOW_ID = "page_load"

    private val flows = ConcurrentHashMap<String, Flow>()

    /** A page whose flow is still open keeps it. */
    @JvmStatic
    fun beginPage(page: String?) {
        if (page != null && !flows.containsKey(page)) {
            UBCStatisticsManager.INSTANCE.beginFlowWithoutCheck(PAGE_FLOW_ID)?.let { flows[page] = it }
        }
    }

    @JvmStatic
    fun addEvent(page: String?, event: String) {
        addEventWithExt(page, event, null, null)
    }

    @JvmStatic
    fun addEventWithParam(page: String?, event: String, value: String?) {
        addEventWithExt(page, event, value, null)
    }

    /** An event of a page without an open flow is dropped. */
    @JvmStatic
    fun addEventWithExt(page: String?, event: String, value: String?, ext: Map<String, String>?) {
        val flow = flows[page ?: return] ?: return
        UBCStatisticsManager.INSTANCE.flowAddEvent(flow, event, value, ext?.let { HashMap(it) })
    }

    @JvmStatic
    fun endPage(page: String?) {
        flows.remove(page ?: return)?.let { UBCStatisticsManager.INSTANCE.endFlow(it, page) }
    }
}
