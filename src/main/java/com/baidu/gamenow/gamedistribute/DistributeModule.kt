package com.baidu.gamenow.gamedistribute

import android.content.Context

/**
 * The game distribution module; holds the application context that its classes read. The
 * Application sets it before anything of the module runs.
 */
class DistributeModule {
    companion object {
        lateinit var mContext: Context
    }
}
