package com.baidu.gamenow.service.util

/**
 * Counts as shown to the user: up to 9999 as they are, larger ones in units of ten thousand (万)
 * with one decimal.
 */
object NumberFormatter {
    fun formatNumber(number: Int): String {
        return if (number < 10000) {
            number.toString()
        } else {
            String.format("%.1f万", number / 10000.0)
        }
    }
}
