package com.baidu.gamenow.base.utils

import kotlin.math.roundToInt

/** A fraction as a whole percent: 0.2 gives "20%". */
fun getPercentString(fraction: Double): String = "${(fraction * 100).roundToInt()}%"
