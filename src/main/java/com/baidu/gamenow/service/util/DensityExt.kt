package com.baidu.gamenow.service.util

import com.baidu.gamenow.service.config2.DensityUtils

/** This many dp in pixels of the app's screen. */
val Float.dpToPx: Float
    get() = DensityUtils.dpToPx(this)
