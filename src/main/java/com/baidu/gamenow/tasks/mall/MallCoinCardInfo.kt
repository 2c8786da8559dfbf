/*
 * Builds a coin card from JSON. The register list comes from CoinRegisterParser applied to the
 * "module_data" object, and the whole card is null when that parser returns null. Common card
 * fields are then filled from the outer object.
 */
package com.baidu.gamenow.tasks.mall

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser
import com.baidu.gamenow.tasks.mall.register.RegisterInfo
import org.json.JSONObject

class MallCoinCardInfo : BaseCardInfo() {

    var registers = arrayListOf<RegisterInfo>()
    var coinNumber = -1
    var beanRate = 0L

    companion object {

        /**
         * 从json解析签到卡片数据，并按顺序为每个签到项设置天数
         */
        @JvmStatic
        fun parseFromJson(jsonObject: JSONObject): MallCoinCardInfo? {
            val cardInfo = CoinRegisterParser.parseFromJson(jsonObject.optJSONObject("module_data")) ?: return null
            BaseCardInfoParser.fillFromJson(cardInfo, jsonObject)

            // Days are 1-based list positions, so three registers get days 1, 2 and 3.
            for (index in 0 until cardInfo.registers.size) {
                cardInfo.registers[index].day = index + 1
            }

            return cardInfo
        }
    }

}
