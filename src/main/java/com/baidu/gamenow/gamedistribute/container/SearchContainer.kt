/*
 * Runs a search screen as a small state machine keyed by an integer flag. Flag 5 is the middle
 * page with history and hot words, 6 fetches suggestions while the user types, 7 loads the first
 * page of results and 8 appends later pages. The same flag goes to request, is set on the
 * SearchRequestor with word, page key and URL in onPreRequest, and picks how onRequestSuccess and
 * onRequestFailed update the list. Assigning currentFlag restyles the search box and logs a page
 * start. middlePageItems caches the middle page, and every submitted word is written to
 * SearchHistoryDBHelper.
 */
package com.baidu.gamenow.gamedistribute.container

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.android.cf.infos.ListInfo
import com.baidu.android.cf.network.CommonItemListRequestor
import com.baidu.appsearch.phdatabase.IQueryCallback
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.config.ConfigManager
import com.baidu.gamenow.gamedistribute.info.card.SearchHistoryCardnfo
import com.baidu.gamenow.gamedistribute.search.SearchHistoryDBHelper
import com.baidu.gamenow.gamedistribute.search.SearchRequestor
import com.baidu.gamenow.gamedistribute.search.SearchWordInfo
import com.baidu.gamenow.service.container.BaseCommonListContainer
import com.baidu.gamenow.service.container.UbcStatistics
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.titlebar.SingleBackTitleBar
import org.json.JSONObject

class SearchContainer : BaseCommonListContainer() {
    /**
     * Trimmed word of the last submitted search. Flags 7 and 8 reuse it, so later pages query the
     * same word even if the box text has changed since. It is saved and restored with the instance
     * state.
     */
    private var searchWord = ""

    /**
     * Starts at -1, meaning no request yet. The setter restyles only when the value changes but
     * logs stats on every assignment. pageName is read after the field is updated, so a move from
     * 6 to 7 logs "searchResult".
     */
    private var currentFlag = -1
        set(value) {
            val oldFlag = field
            field = value
            if (oldFlag != field) {
                showUIByFlag(value)
            }
            UBCStatisticsManager.INSTANCE.setPage(pageName)
            UbcStatistics.addEvent(pageName, "pageStart")
        }

    /**
     * Holds the history card at index 0 when one exists, followed by hot-word items added in
     * onRequestSuccess for flag 5. An empty list means the middle page has not been built yet.
     */
    private var middlePageItems = ArrayList<CommonItemInfo>()

    /**
     * Attached and detached around programmatic setText calls, so only real edits reach it.
     */
    private var textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Every non-empty change sends a suggestion request, one per keystroke. Emptying the
            // box falls back to the middle page inside showUIbyTextSize.
            showUIbyTextSize(sequence)
            if (!sequence.isNullOrEmpty()) {
                request(6)
            }
        }
    }
    private var pageFrom = ""

    /**
     * Empty text hides the clear icon, disables and greys the search button and switches to the
     * middle page, which sets currentFlag to 5. Non-empty text only restyles the box; the caller
     * decides whether to request.
     */
    private fun showUIbyTextSize(s: CharSequence?) {
        if (s.isNullOrEmpty()) {
            mRoot.findViewById<View>(R.id.search_box).findViewById<View>(R.id.search_clear).visibility = View.GONE
            mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn).isClickable = false
            mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn)
                .setTextColor(context.resources.getColor(R.color.color_999))
            showSearchMiddlePage()
        } else {
            mRoot.findViewById<View>(R.id.search_box).findViewById<View>(R.id.search_clear).visibility = View.VISIBLE
            mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn).isClickable = true
            mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn)
                .setTextColor(context.resources.getColor(R.color.color_333))
        }
    }

    private fun showUIByFlag(flag: Int) {
        // The flag setter can fire in onCreateView before the base view exists. onCreateView
        // therefore calls this again once mRoot is built.
        if (mRoot == null) {
            return
        }
        when (flag) {
            // suggestions while typing
            6 -> {
                // Removing before adding keeps exactly one watcher attached. A second copy would
                // send every suggestion request twice.
                mRoot.findViewById<EditText>(R.id.search_text).removeTextChangedListener(textWatcher)
                mRoot.findViewById<EditText>(R.id.search_text).addTextChangedListener(textWatcher)
                mRoot.findViewById<TextView>(R.id.search_btn).visibility = View.VISIBLE
                mRoot.findViewById<View>(R.id.search_divider).visibility = View.VISIBLE
                listInfo.mIsFooterViewVisible = false
                showUIbyTextSize(mRoot.findViewById<EditText>(R.id.search_text).text)
            }

            // search results and their following pages
            7, 8 -> {
                // Results mode hides the input controls. A visible footer is what lets loadMore
                // fetch further pages.
                mRoot.findViewById<View>(R.id.search_clear).visibility = View.GONE
                mRoot.findViewById<TextView>(R.id.search_btn).visibility = View.GONE
                mRoot.findViewById<View>(R.id.search_divider).visibility = View.GONE
                listInfo.mIsFooterViewVisible = true
            }

            else -> {
                mRoot.findViewById<EditText>(R.id.search_text).removeTextChangedListener(textWatcher)
                mRoot.findViewById<EditText>(R.id.search_text).addTextChangedListener(textWatcher)
                mRoot.findViewById<TextView>(R.id.search_btn).visibility = View.VISIBLE
                mRoot.findViewById<View>(R.id.search_divider).visibility = View.VISIBLE
                listInfo.mIsFooterViewVisible = false
            }
        }
    }

    /**
     * Reads stored history asynchronously. A non-empty list is wrapped in a card and put at the
     * front of middlePageItems. The callback runs on success and on failure, and callers post to
     * the RecyclerView before touching the adapter.
     */
    private fun insertGameHistoryCard(callback: (() -> Unit)?) {
        SearchHistoryDBHelper.companion.getInstance()
            .readHistoryList(object : IQueryCallback<SearchWordInfo> {
                override fun onFail(errorCode: Int) {
                    callback?.invoke()
                }

                override fun onSuccess(list: MutableList<SearchWordInfo>?) {
                    if (!list.isNullOrEmpty()) {
                        val commonItemInfo = CommonItemInfo(DistributeCardIds.INSTANCE.playerRankCard)
                        commonItemInfo.setItemData(SearchHistoryCardnfo())
                        (commonItemInfo.getItemData() as SearchHistoryCardnfo).setWordList(list as ArrayList<SearchWordInfo>)
                        middlePageItems.add(0, commonItemInfo)
                    }
                    callback?.invoke()
                }
            })
    }

    private fun initTitleBar() {
        mRoot.findViewById<SingleBackTitleBar>(R.id.title).setTitle(R.string.search)
        // Routes the title back arrow through onBackPressed, so it follows the same flag-dependent
        // steps as the system back key.
        mRoot.findViewById<SingleBackTitleBar>(R.id.title).setLeftOnClickListener {
            onBackPressed()
        }
    }

    private fun initSearchBox() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).isClickable = true
        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).isFocusable = true
        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).isFocusableInTouchMode = true
        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).isCursorVisible = true

        // When the screen is restored into results, the box is not focused and no watcher is
        // added. This stops restored text from starting suggestion requests.
        if (currentFlag != 7 && currentFlag != 8) {
            mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).requestFocus()
            mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text)
                .addTextChangedListener(textWatcher)
        }
        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                imm.showSoftInput(v, 0)
                // Focusing the box from results or the middle page with text present, such as
                // tapping it on a results page, switches to suggestions for that text. The flag is
                // set before request, so the box is restyled at once.
                if (currentFlag != 6) {
                    val editText = mRoot.findViewById<EditText>(R.id.search_text)
                    if (editText.text.length > 0) {
                        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text)
                            .removeTextChangedListener(textWatcher)
                        mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text)
                            .addTextChangedListener(textWatcher)
                        currentFlag = 6
                        request(6)
                    }
                }
            } else {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        // A touch-down anywhere clears focus, and the focus listener then hides the keyboard.
        // Returning false lets the touch still scroll or click.
        mRoot.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).clearFocus()
                EventCenter.getInstance(context).sendEvent("search_page_touch_down")
            }
            false
        }
        mRecyclerView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).clearFocus()
                EventCenter.getInstance(context).sendEvent("search_page_touch_down")
            }
            false
        }
        mRoot.findViewById<View>(R.id.search_box).findViewById<View>(R.id.search_clear).setOnClickListener {
            // The watcher sees the empty text and switches back to the middle page.
            mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).setText("")
        }
        // The keyboard search key goes through the button click, so both paths share the stats and
        // searchGame. Returning false leaves the default editor handling in place.
        mRoot.findViewById<EditText>(R.id.search_text).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val editText = mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text)
                if (editText.text.length > 0) {
                    mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn).performClick()
                }
            }
            return@setOnEditorActionListener false
        }
        mRoot.findViewById<View>(R.id.search_box).findViewById<TextView>(R.id.search_btn).setOnClickListener {
            if (mRoot.findViewById<EditText>(R.id.search_text).text.isNotEmpty()) {
                // Builds the click stats payload: empty id and pos, a fixed clickType, a literal
                // logid template, the session id and the typed words. generateUbcExt wraps it and
                // searchGame receives it.
                val ubcExt = JSONObject()
                ubcExt.put("id", "")
                ubcExt.put("pos", "")
                val extObj = JSONObject()
                extObj.put("clickType", "59")
                extObj.put("logid", "{{logid}}")
                extObj.put("sid", UBCStatisticsManager.INSTANCE.sid)
                extObj.put("searchwords", mRoot.findViewById<EditText>(R.id.search_text).text.toString())
                ubcExt.put("ext", extObj)
                searchGame(mRoot.findViewById<EditText>(R.id.search_text).text.toString(), UBCStatisticsManager.INSTANCE.generateUbcExt("click", "", "searchPage", ubcExt))
            }
        }
    }

    /**
     * Cancelling any running request stops a late suggestion or result from being added on top of
     * the middle page.
     */
    private fun showSearchMiddlePage() {
        if (mRequestor.isRequesting()) {
            mRequestor.cancel()
        }
        currentFlag = 5
        // First build runs the history read and the hot-word request side by side. When history
        // comes back, the adapter is refilled from the whole cache with history first, so either
        // arrival order ends with history at the top.
        if (middlePageItems.size == 0) {
            insertGameHistoryCard {
                mRecyclerView.post {
                    if (middlePageItems.size > 0) {
                        adapter.removeAll()
                        adapter.insertAll(middlePageItems)
                    }
                }
            }
            request(5)
        } else {
            // Cached path with no request. onPreRequest does not run here, so loading state and
            // footer are reset directly.
            loadingTrigger.onSuccess()
            mRecyclerView.visibility = View.VISIBLE
            footerView.onIdle()
            // A cached history card gets its word list refreshed. If history is now empty, the
            // card is dropped from the cache before the adapter is refilled.
            if (middlePageItems[0].type == DistributeCardIds.INSTANCE.playerRankCard) {
                // update the history data
                SearchHistoryDBHelper.companion.getInstance().readHistoryList(object : IQueryCallback<SearchWordInfo> {
                    override fun onSuccess(list: MutableList<SearchWordInfo>?) {
                        mRecyclerView.post {
                            val commonItemInfo = middlePageItems[0]
                            if (!list.isNullOrEmpty()) {
                                val historyCardInfo = commonItemInfo.getItemData() as SearchHistoryCardnfo
                                historyCardInfo.setWordList(list as ArrayList<SearchWordInfo>)
                                adapter.removeAll()
                                adapter.insertAll(middlePageItems)
                            } else {
                                middlePageItems.removeAt(0)
                                adapter.removeAll()
                                adapter.insertAll(middlePageItems)
                            }
                        }
                    }

                    override fun onFail(errorCode: Int) {
                        mRecyclerView.post {
                            adapter.removeAll()
                            adapter.insertAll(middlePageItems)
                        }
                    }
                })
            } else {
                // The cache holds no history card, so the history read runs again. The cache still
                // holds hot words, so the adapter is refilled even when history stays empty.
                adapter.removeAll()
                insertGameHistoryCard {
                    mRecyclerView.post {
                        if (middlePageItems.size > 0) {
                            adapter.insertAll(middlePageItems)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before each fetch. It records the flag and sets word, page key and URL on the requestor
     * for that mode.
     */
    override fun onPreRequest(flag: Int) {
        (mRequestor as SearchRequestor).setFlag(flag)
        currentFlag = flag
        when (flag) {
            // middle page with hot words
            5 -> {
                // pageIndex -1 makes the requested page number 0.
                pageIndex = -1
                mRecyclerView.visibility = View.VISIBLE
                loadingTrigger.onSuccess()
                footerView.onIdle()
                mRequestor.setPageNum(pageIndex + 1)
                (mRequestor as SearchRequestor).setPageKey("")
                mRequestor.mUrl = ConfigManager.getInstance().getUrl("search_hotwords_url")
            }
            // suggestions for the typed text
            6 -> {
                mRecyclerView.visibility = View.VISIBLE
                loadingTrigger.onSuccess()
                footerView.onIdle()
                // Old items are cleared, so a new suggestion list replaces the previous one
                // instead of adding to it.
                adapter.removeAll()
                (mRequestor as SearchRequestor).setPageKey("")
                (mRequestor as SearchRequestor).setWord(mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).text.toString())
                mRequestor.mUrl = ConfigManager.getInstance().getUrl("search_sug_url")
            }
            // first page of search results
            7 -> {
                // Hides the list and shows loading until the first page arrives. Clearing the page
                // key starts paging from the beginning.
                mRecyclerView.visibility = View.GONE
                loadingTrigger.onRequest()
                (mRequestor as SearchRequestor).setPageKey("")
                footerView.onIdle()
                adapter.removeAll()
                (mRequestor as SearchRequestor).setWord(searchWord)
                mRequestor.mUrl = ConfigManager.getInstance().getUrl("search_game_url")
            }
            // following pages of search results
            8 -> {
                (mRequestor as SearchRequestor).setWord(searchWord)
                mRequestor.mUrl = ConfigManager.getInstance().getUrl("search_game_url")
            }
        }
    }

    /**
     * The parameter is ignored; the requestor is built with the container's own context.
     */
    override fun getRequestor(context: Context?): CommonItemListRequestor = SearchRequestor(this.context)

    override fun onRequestSuccess(flag: Int, data: ArrayList<CommonItemInfo>, responseCode: Int) {
        // Runs for every flag, since refresh may have been started by pull-to-refresh.
        mRecyclerView.setRefreshing(false)
        when (flag) {
            5 -> {
                // Hot words are also copied into middlePageItems, so the middle page can later be
                // redrawn without a request.
                if (data.isNotEmpty()) {
                    adapter.appendAll(data)
                    middlePageItems.addAll(data)
                }
            }
            7 -> {
                if (data.isNotEmpty()) {
                    adapter.appendAll(data)
                    mRecyclerView.visibility = View.VISIBLE
                    loadingTrigger.onSuccess()
                } else {
                    // An empty first page shows the empty state and leaves the list hidden.
                    loadingTrigger.onEmpty()
                }
                // hasNextPage decides whether the footer stays idle, so loadMore may fetch again,
                // or shows the end marker.
                if (hasNextPage) {
                    footerView.onIdle()
                } else {
                    footerView.onEnd()
                }
            }
            8 -> {
                if (data.isNotEmpty()) {
                    adapter.appendAll(data)
                    mRecyclerView.visibility = View.VISIBLE
                }
                if (hasNextPage) {
                    footerView.onIdle()
                } else {
                    footerView.onEnd()
                }
            }
            else -> {
                // Suggestions land here. onPreRequest already cleared the adapter, so appending
                // gives just the new list.
                if (data.isNotEmpty()) {
                    adapter.appendAll(data)
                }
            }
        }
        addUbcStatistic(responseCode, data)
    }

    override fun onRequestFailed(flag: Int, errorCode: Int) {
        // Only result pages show errors: a full-page error for the first page and a footer error
        // for later pages. Failed hot-word or suggestion requests leave the screen unchanged.
        when (flag) {
            7 -> loadingTrigger.onFailed(errorCode)
            8 -> footerView.onError()
        }
    }

    override fun onInitData() {
        // dataLoaded is set on restore in onCreateView, so the middle page is built here only on a
        // fresh start.
        if (!dataLoaded) {
            UBCStatisticsManager.INSTANCE.setPage(pageName)
            UbcStatistics.addEvent(pageName, "pageStart")
            showSearchMiddlePage()
        }
    }

    /**
     * A blank key does nothing. The trimmed word is stored and searched, while the box shows the
     * key as given. A default empty ext means no stats are attached.
     */
    fun searchGame(key: String, ext: JSONObject = JSONObject()) {
        if (key.trim().toString().isEmpty()) {
            return
        } else {
            searchWord = key.trim().toString()
            // The watcher is detached while the text is set, so no suggestion request competes
            // with the search.
            mRoot.findViewById<EditText>(R.id.search_text).removeTextChangedListener(textWatcher)
            mRoot.findViewById<EditText>(R.id.search_text).setText(key)
            mRoot.findViewById<EditText>(R.id.search_text).addTextChangedListener(textWatcher)
            mRoot.findViewById<EditText>(R.id.search_text).clearFocus()
            // A non-empty ext is wrapped with a fixed numeric id and handed to the requestor as
            // stats data.
            if (ext.length() > 0) {
                val json = JSONObject()
                json.put("id", "1388".toInt())
                json.put("content", ext)
                (mRequestor as SearchRequestor).setUbcExt(json.toString())
            }
            request(7)
            mRoot.findViewById<View>(R.id.search_box).findViewById<EditText>(R.id.search_text).clearFocus()
            // The word is stored with the current time and no callback. The next middle-page
            // refresh then shows it in history.
            val searchWordInfo = SearchWordInfo()
            searchWordInfo.setWord(searchWord)
            searchWordInfo.setTime(System.currentTimeMillis())
            SearchHistoryDBHelper.companion.getInstance().insertOrUpdateSearchInfo(searchWordInfo, null)
        }
    }

    override fun getLayoutId(): Int = R.layout.search_container_layout

    override fun onCreateView(savedInstanceState: Bundle?): View {
        pageFrom = (mInfo.data as? ListInfo)?.mFrom ?: ""
        // Screens opened from "classify" play the custom enter animation.
        if (pageFrom == "classify") {
            activity.overridePendingTransition(R.anim.search_page_enter, R.anim.search_page_stay)
        }
        if (savedInstanceState != null) {
            // Restore path. dataLoaded stops onInitData from rebuilding the middle page, and the
            // flag > 0 check keeps -1 when nothing was requested. mRoot does not exist yet here,
            // so the setter skips restyling. The explicit showUIByFlag after super.onCreateView
            // makes up for it.
            dataLoaded = true
            val flag = savedInstanceState.getInt("flag", -1)
            if (flag > 0) {
                currentFlag = flag
            }
            val rootView = super.onCreateView(null)
            searchWord = savedInstanceState.getString("search_word", "")
            // A restored middle page is rebuilt from the cache or network. Any other flag repeats
            // its request, using the restored searchWord for results.
            if (currentFlag == 5) {
                showSearchMiddlePage()
            } else {
                request(currentFlag)
            }
            showUIByFlag(currentFlag)
            return rootView
        }
        return super.onCreateView(savedInstanceState)
    }

    override fun loadMore() {
        // Paging runs only in results mode and only with an idle footer, which stops a second page
        // load from starting while one is running.
        if (!listInfo.mIsFooterViewVisible || !footerView.isIdle()) {
            return
        }
        if (hasNextPage) {
            footerView.onLoading()
            request(8)
        } else {
            // With no next page, fewer than 4 items keeps the footer idle instead of showing the
            // end marker. For example, 3 results leave the footer idle.
            if (adapter.data.size < 4) {
                footerView.onIdle()
            } else {
                footerView.onEnd()
            }
        }
    }

    override fun initView() {
        super.initView()
        initTitleBar()
        initSearchBox()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Read back by onCreateView to restore the same mode and word.
        outState?.putString("search_word", searchWord)
        outState?.putInt("flag", currentFlag)
    }

    override fun onBackPressed(): Boolean {
        // Middle page: back closes the screen. Results: back returns to suggestions for the box
        // text. Otherwise, clearing the box lets the watcher switch to the middle page. Back is
        // always reported as handled.
        when (currentFlag) {
            5 -> {
                activity.finish()
                if (pageFrom == "classify") {
                    activity.overridePendingTransition(R.anim.search_page_enter, R.anim.search_page_back)
                }
            }
            7, 8 -> {
                showUIbyTextSize(mRoot.findViewById<EditText>(R.id.search_text).text)
                request(6)
            }
            else -> {
                mRoot.findViewById<EditText>(R.id.search_text).setText("")
            }
        }
        return true
    }

    /**
     * The flag setter reads this, so page stats follow the current mode.
     */
    override val pageName: String get() = when (currentFlag) {
        7, 8 -> "searchResult"
        else -> "searchPage"
    }

    override fun reload() {
        // Repeats the current mode's request. For 8 it asks for the next page, not the first.
        request(currentFlag)
    }
}
