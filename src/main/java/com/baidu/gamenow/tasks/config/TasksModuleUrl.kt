package com.baidu.gamenow.tasks.config

import com.baidu.gamenow.config.BaseConfigURL
import com.baidu.gamenow.config.Injection
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * The tasks module's server addresses. Its keys have no paths of their own: each is served under
 * its key's name.
 */
class TasksModuleUrl private constructor() : BaseConfigURL(AppRuntime.getAppContext(), object : Injection() {
    override fun init() {
        mConfigs = HashMap()
    }
}) {
    companion object {
        private val urls by lazy { TasksModuleUrl() }

        /** Mall tasks: their list and status. */
        @JvmStatic
        fun getTaskUrlKey() = "task_url"

        /** A treasure draw. */
        @JvmStatic
        fun getPath() = "treasure_url"

        /** A treasure's detail page (its container json). */
        @JvmStatic
        fun getTreasureDetailUrlKey() = "treasure_detail_url"

        /** The list page of treasure draws. */
        @JvmStatic
        fun getRaffleUrlKey() = "raffle_url"

        /** The gifts to exchange coins for. */
        @JvmStatic
        fun getGiftExchangeUrlKey() = "gift_exchange_url"

        /** The day's sign-in. */
        @JvmStatic
        fun getSignUrlKey() = "sign_url"

        /** The user's coin balance. */
        @JvmStatic
        fun getAssetsUrlKey() = "assets_url"

        @JvmStatic
        fun getInstance(): TasksModuleUrl = urls
    }
}
