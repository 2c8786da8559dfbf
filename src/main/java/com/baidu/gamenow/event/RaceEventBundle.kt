package com.baidu.gamenow.event

import android.os.Bundle

/**
 * The race type carried by a race event's bundle.
 */
class RaceEventBundle(bundle: Bundle) {
    val raceType: Int = bundle.getInt("race_type")
}
