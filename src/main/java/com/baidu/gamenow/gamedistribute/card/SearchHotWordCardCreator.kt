/*
 * Builds a search-page card that shows hot words as tappable TextViews inside a WrapLinearLayout,
 * each labelled with its 1-based position and the word passed through cutString with 18. Binding
 * stores the parsed item in cardInfo7, clears extJson, then either rebuilds or relabels the word
 * views. Attaching to the window fills extJson from cardInfo7 if it is empty and sends a show
 * event. A tap builds a click ext from the item that is bound at that moment and asks the
 * adapter's SearchContainer to search that word.
 */
package com.baidu.gamenow.gamedistribute.card

import android.support.constraint.ConstraintLayout
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.android.cf.core.BaseListAdapter
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.magicindicator.util.UIUtil
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds
import com.baidu.gamenow.gamedistribute.container.SearchContainer
import com.baidu.gamenow.gamedistribute.info.card.ClassifyMultitabInfoParser
import com.baidu.gamenow.service.card.AbsCardCreator
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.WrapLinearLayout
import com.baidu.gamenow.util.cutString
import org.json.JSONArray
import org.json.JSONObject

class SearchHotWordCardCreator : AbsCardCreator() {

    /**
     * Created on first lookup and keyed by view id; it belongs to this creator, so each cached
     * view comes from this card's containerView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var cardInfo7: ClassifyMultitabInfoParser? = null
    private var extJson: JSONObject = JSONObject()

    /**
     * Returns the cached view when one is present, otherwise searches containerView and stores the
     * result. A null result is stored but does not stick, because the next call sees null and
     * searches again; with no containerView nothing is stored and null is returned.
     */
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        if (view == null) {
            val containerView = containerView
            var viewContent: View? = null
            if (containerView != null) {
                viewContent = containerView.findViewById(id)
                viewCache!![id] = viewContent
            }
            return viewContent
        }
        return view
    }

    override fun type(): Int {
        return DistributeCardIds.INSTANCE.missionCashRewardTaskCard
    }

    override fun layout(): Int {
        return R.layout.search_hot_word_card
    }

    override fun onCreateView(view: View?) {

    }

    override fun onBindView(itemInfo: CommonItemInfo?, position: Int) {
        super.onBindView(itemInfo, position)
        // Any other item type yields null, so the word views keep their old content while the
        // title margin below is still applied.
        cardInfo7 = itemInfo?.itemData as? ClassifyMultitabInfoParser
        extJson = JSONObject()
        cardInfo7?.let {
            val root = getViewById(R.id.word_root) as WrapLinearLayout
            // Word views are rebuilt whenever their count differs from the item's word count;
            // otherwise the existing views are reused and only their text is rewritten.
            if (root.childCount != it.words.size) {
                root.removeAllViews()
                initWords(it)
            } else {
                updateWords(it)
            }
        }

        // The card at adapter position 0 gets a DP_12 top margin on its title and every other
        // position gets DP_20; both branches set the value, so recycled views never keep a stale
        // margin.
        if (position == 0) {
            val cardTitle = getViewById(R.id.card_title) as TextView
            (cardTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_12)
        }else{
            val cardTitle = getViewById(R.id.card_title) as TextView
            (cardTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = context.resources.getDimensionPixelOffset(R.dimen.DP_20)
        }
    }

    override fun onViewAttachedToWindow() {
        // The payload is built on the first attach after each bind; later attachments resend the
        // same extJson until the next bind.
        if (extJson.length() == 0) {
            extJson.put("id", "")
            extJson.put("pos", "")
            //ext
            val extParams = JSONObject()
            val wordList = JSONArray()
            (cardInfo7 as ClassifyMultitabInfoParser).let {
                for (i in 0 until it.words.size) {
                    // Entries join the 1-based position and the full, uncut word, so "abc" at
                    // index 0 becomes "1_abc".
                    wordList.put("${i + 1}_${it.words[i]}")
                }
            }
            extParams.put("wordList", wordList)
            extParams.put("logid", cardInfo7?.logId)
            extParams.put("sid", UBCStatisticsManager.INSTANCE.sid)

            extJson.put("ext", extParams)
        }
        UBCStatisticsManager.INSTANCE.onShareShowEvent("searchPage", "hotWords", extJson, context)
    }

    private fun updateWords(cardInfo7: ClassifyMultitabInfoParser) {
        (0 until cardInfo7.words.size).forEach { i ->
            val root = getViewById(R.id.word_root) as WrapLinearLayout
            val wordView = root.getChildAt(i) as? TextView
            wordView?.let {
                val pos = i + 1
                val word = cardInfo7.words[i]
                // For index 2 the label is "3" followed by five spaces and the shortened word,
                // matching the label that initWords builds.
                it.text = "$pos     ${cutString(word, 18)}"
            }
        }
    }

    private fun initWords(cardInfo7: ClassifyMultitabInfoParser) {
        val size = cardInfo7.words.size
        for (i in 0 until size) {
            val word = TextView(context)
            val pos = i + 1
            val name = cardInfo7.words[i]
            word.text = "$pos     ${cutString(name, 18)}"
            word.setPadding(context.resources.getDimensionPixelOffset(R.dimen.DP_18),0,0,0)
            word.gravity = Gravity.CENTER_VERTICAL
            word.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            word.setTextColor(context.resources.getColor(R.color.color_333))
            val screenWidth = UIUtil.getScreenWidth(context)
            // Width is fixed when the view is created, for example 540 px on a 1080 px screen, and
            // updateWords does not recompute it.
            val expectedWidth = screenWidth / 2
            val wordView = word
            val w = expectedWidth
            val h = context.resources.getDimensionPixelOffset(R.dimen.DP_40)
            val param =  ViewGroup.LayoutParams(w, h)
            (getViewById(R.id.word_root) as WrapLinearLayout).addView(wordView, param)
            // Only the index is captured, and the word is read from the current cardInfo7 at tap
            // time, so a view reused by updateWords searches the new item's word at that index.
            val wordPos = i
            wordView.setOnClickListener {
                // A tap before any item is bound, or after a bind with a non-matching type, does
                // nothing.
                val cardInfo7 = this@SearchHotWordCardCreator.cardInfo7 ?: return@setOnClickListener
                val extParams = JSONObject()
                extParams.put("id", cardInfo7.words[wordPos])
                extParams.put("pos", "${wordPos + 1}")
                //ext
                val extExtParams = JSONObject()
                extExtParams.put("clickType", "60")
                extExtParams.put("logid", "{{logid}}")
                extExtParams.put("sid", UBCStatisticsManager.INSTANCE.sid)
                extParams.put("ext", extExtParams)
                // The ext is built before the container check, and if the adapter's container is
                // not a SearchContainer no search starts.
                val ubcExt = UBCStatisticsManager.INSTANCE.generateUbcExt("click", "hotWords", "searchPage", extParams)
                ((getAdapter() as BaseListAdapter).getContainer() as? SearchContainer)?.searchGame(cardInfo7.words[wordPos],ubcExt)
            }
        }
    }
}
