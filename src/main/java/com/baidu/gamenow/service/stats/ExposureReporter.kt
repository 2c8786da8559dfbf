package com.baidu.gamenow.service.stats

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo
import com.baidu.gamenow.service.game.BaseGameInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The statistics of cards: which cards and games were shown (exposure), and which were tapped.
 * Each goes to UBCStatisticsManager as the page's event; an item is
 * {"id": game id, "pos": its 1-based position, "ext": {cardId, moduleType, logid, resourceKey, classifyId, sid}}.
 */
object ExposureReporter {

    @JvmStatic
    fun build(ext: Map<String, String>): JSONObject = JSONObject(ext)

    /** Null when the json cannot be built. */
    @JvmStatic
    fun buildItemJson(card: BaseCardInfo, game: BaseGameInfo, pos: Int, classifyId: Int = 0): JSONObject? {
        return try {
            val ext = JSONObject()
                    .put("cardId", card.cardId)
                    .put("moduleType", card.moduleType)
                    .put("logid", card.logId)
                    .put("resourceKey", game.resourceKey)
                    .put("sid", UBCStatisticsManager.INSTANCE.sid)
            if (classifyId > 0) {
                ext.put("classifyId", classifyId)
            }
            JSONObject().put("id", game.gameId).put("pos", pos.toString()).put("ext", ext)
        } catch (e: Exception) {
            null
        }
    }

    private fun cardJson(card: BaseCardInfo, pos: Int): JSONObject =
            JSONObject().put("id", card.cardId).put("pos", (pos + 1).toString())
                    .put("ext", JSONObject().put("moduleType", card.moduleType).put("logid", card.logId))

    /** The card's module is reported once per process. */
    @JvmStatic
    fun reportPageExposure(page: String?, card: BaseCardInfo) {
        val content = JSONObject().put("item", JSONArray().put(cardJson(card, card.pos)))
        UBCStatisticsManager.INSTANCE.onShowPartsEvent(page, content, card.cardId, null, null)
    }

    /** The card, or its games when given, as shown. */
    @JvmStatic
    fun reportCardExposure(page: String?, card: BaseCardInfo, pos: Int = card.pos, games: List<BaseGameInfo>? = null,
                           classifyId: Int = 0, firstScreen: Boolean = false) {
        val items = JSONArray()
        if (games == null) {
            items.put(cardJson(card, pos))
        } else {
            games.forEachIndexed { i, game -> buildItemJson(card, game, i + 1, classifyId)?.let { items.put(it) } }
        }
        val content = JSONObject().put("item", items)
        if (firstScreen) {
            content.put("firstScreen", "1")
        }
        UBCStatisticsManager.INSTANCE.onShowItemsEvent(page, content, null)
    }

    @JvmStatic
    fun reportCardShow(page: String?, card: BaseCardInfo) {
        UBCStatisticsManager.INSTANCE.onShowEvent(page, "card", cardJson(card, card.pos), null)
    }

    @JvmStatic
    fun reportGameClick(page: String?, card: BaseCardInfo, game: BaseGameInfo, pos: Int = 0, classifyId: Int = 0) {
        UBCStatisticsManager.INSTANCE.onGameClickEvent(page, "", buildItemJson(card, game, pos + 1, classifyId), null)
    }

    @JvmStatic
    fun reportMoreClick(page: String?, card: BaseCardInfo) {
        UBCStatisticsManager.INSTANCE.onClickEvent(page, "more", cardJson(card, card.pos), null)
    }
}
