package com.baidu.gamenow.gamedistribute.container

import android.util.Pair
import com.baidu.android.cf.containers.LinearGroupContainer
import com.baidu.android.cf.core.ContainerInfo
import com.baidu.android.cf.core.Containerable
import com.baidu.android.cf.infos.GroupContainerInfo
import com.baidu.gamenow.gamedistribute.classify.RecommendGroupContainer
import com.baidu.gamenow.service.k.HostConfig
import com.baidu.gamenow.service.race.UBCRankRaceInfo
import org.json.JSONObject

/**
 * A race page: its containers one under another, and the race's statistics the page was opened
 * with (extras "ubcRankRaceInfo" and "ubc_ext") for them. A page given by its url (a path is on
 * the host) loads its container from there.
 */
class RaceGroupContainer : LinearGroupContainer() {
    val ubcRankRaceInfo: UBCRankRaceInfo?
        get() = mBundle?.getSerializable("ubcRankRaceInfo") as? UBCRankRaceInfo

    override fun onCreate(info: ContainerInfo): Pair<List<Containerable>, List<ContainerInfo>> {
        val url = (info.data as GroupContainerInfo).url
        if (url.isNullOrEmpty()) {
            return super.onCreate(info)
        }
        mInfo = info
        // the loader shows loading, failure (tap to retry) and then the container the url answers
        val page = ContainerInfo()
        page.type = info.type
        page.data = GroupContainerInfo().apply { setUrl(if (url.startsWith("/")) HostConfig.getCurrentHost() + url else url) }
        mContainerables = mutableListOf<Containerable>(RecommendGroupContainer())
        return Pair(mContainerables, listOf(page))
    }

    fun getUbcThroughGameExt(): JSONObject {
        val ext = mBundle?.getString("ubc_ext")
        return if (ext != null && ext.startsWith("{")) JSONObject(ext) else JSONObject()
    }

    /** The race page stacks its parts without a collapsing header, so there is nothing to fold. */
    fun setAppbarIsOpen(isOpen: Boolean) {
    }
}
