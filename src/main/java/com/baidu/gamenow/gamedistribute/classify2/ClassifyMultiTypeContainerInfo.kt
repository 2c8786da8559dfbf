/*
 * Builds a classify tab container from a list JSON response by running the base multi-tab parser,
 * then adds a log id and title and numbers each classify list. It returns null when no containers
 * were parsed.
 */
package com.baidu.gamenow.gamedistribute.classify2

import com.baidu.android.cf.infos.MultiTabListInfo
import com.baidu.gamenow.gamedistribute.R
import com.baidu.searchbox.common.runtime.AppRuntime
import org.json.JSONObject

class ClassifyMultiTypeContainerInfo : MultiTabListInfo() {
    companion object {
        @JvmStatic
        fun parseFromJson(jsonObject: JSONObject): ClassifyMultiTypeContainerInfo? {
            val info = ClassifyMultiTypeContainerInfo()
            MultiTabListInfo.parseFromJson(jsonObject, info)
            if (info.mContainerInfos.size > 0) {
                // 从list返回json数据中获取数据
                info.logid = jsonObject.optString("logid")

                val data = jsonObject.optJSONObject("data")
                val moduleName = data?.optString("module_name")

                // data may be absent, so moduleName can be null or empty; either case uses the
                // app's classify tab string.
                if (moduleName.isNullOrEmpty()) {
                    info.title = AppRuntime.getAppContext().getString(R.string.main_tab_classify)
                } else {
                    info.title = moduleName
                }
                // Each classify list is numbered by its 1-based tab position
                val size = info.mContainerInfos.size
                for (i in 0 until size) {
                    val containerInfo = info.mContainerInfos[i]
                    val itemInfo = containerInfo.data
                    // Tabs holding other data types are skipped but still use up an index, so the
                    // third tab gets position 3.
                    if (itemInfo is ClassifyListInfo) {
                        itemInfo.setPosition(i + 1)
                    }
                }
            } else {
                return null
            }
            return info
        }
    }

    /**
     * Stays empty when the response has no "logid", because optString returns "" for a missing
     * key.
     */
    var logid: String = ""
    var title: String = ""
}
