/*
 * Binds one history-list row to the first game in a HistoryGameListSingleCardInfo, showing its
 * icon, name, date, a start or update button and an edit-mode checkbox. onBindView stores the info
 * and position, then fills child views found through getViewById, which caches them by id. In edit
 * mode a tap on the row flips the checkbox and records the choice in the info's isSelected.
 * Outside edit mode a tap opens the game and reports the click. onFirstViewAttachedToWindow later
 * uses the stored info and position to report exposure.
 */
package com.baidu.gamenow.gamedistribute.card

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.util.CommonUtils
import com.baidu.gamenow.asevent.EventCenter
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds
import com.baidu.gamenow.gamedistribute.info.card.HistoryGameListSingleCardInfo
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView
import com.baidu.gamenow.service.card.AbsCardCreator
import com.baidu.gamenow.service.game.BaseGameInfo
import com.baidu.gamenow.service.stats.ExposureReporter
import com.baidu.gamenow.service.veloce.VeloceLauncher
import com.baidu.gamenow.ui.view.DisplayUtils

class HistoryGameListSingleCard : AbsCardCreator() {
    /**
     * Created lazily by getViewById and kept for the life of this creator, mapping resource ids to
     * looked-up views.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Set on each bind so the exposure report in onFirstViewAttachedToWindow can read it.
     */
    private var gameSingleInfo: HistoryGameListSingleCardInfo? = null
    private var pos = 0

    override fun type(): Int = DistributeCardIds.INSTANCE.crossSlideCard

    override fun layout(): Int = R.layout.card_history_game_list

    override fun onBindView(itemInfo: CommonItemInfo?, pos: Int) {
        // A null item, or data of another type, leaves info null, so nothing is bound.
        val info = itemInfo?.itemData as? HistoryGameListSingleCardInfo
        this.pos = pos
        gameSingleInfo = info
        if (info != null && !info.gameList.isEmpty()) {
            // Only the first entry of gameList is shown, even when the list holds more.
            val gameInfo = info.gameList[0] as BaseGameInfo
            val iconUrl = gameInfo.iconUrl
            // Without an icon URL the icon view gets neither an image load nor the game info.
            if (iconUrl != null) {
                (getViewById(R.id.appicon) as VeloceProgressView).loadImage(R.drawable.game_icon_default,
                        iconUrl,
                        this)
                (getViewById(R.id.appicon) as VeloceProgressView).setAppInfo(gameInfo)
            }
            (getViewById(R.id.appname) as TextView).text = gameInfo.appName
            (getViewById(R.id.appdesc) as TextView).text = CommonUtils.getDateInfo(gameInfo.dateTime)
            (getViewById(R.id.total_view) as ConstraintLayout).setOnClickListener(object:View.OnClickListener {
                override fun onClick(view: View) {
                    // isEditMode is read at tap time from the info captured when the row was
                    // bound.
                    if (info.isEditMode) {
                        val checkBox = getViewById(R.id.game_history_item_checkbox) as CheckBox
                        // Changing isChecked also fires the checked-change listener set below,
                        // which updates isSelected and sends the event.
                        checkBox?.isChecked = (getViewById(R.id.game_history_item_checkbox) as CheckBox)?.isChecked?.not() ?: false
                        info.isSelected = (getViewById(R.id.game_history_item_checkbox) as CheckBox)?.isChecked ?: false
                    } else {
                        // Outside edit mode a tap opens the game and then reports the click for
                        // the list page.
                        GameLauncherKt.openHistoryGame(gameInfo, activity)
                        ExposureReporter.reportGameClick("listPage", info, gameInfo)
                    }
                }
            })
            (getViewById(R.id.start_btn) as TextView).setOnClickListener {
                (getViewById(R.id.total_view) as ConstraintLayout).performClick()
            }
            (getViewById(R.id.game_history_item_checkbox) as CheckBox).setCompoundDrawablesWithIntrinsicBounds(
                    context.resources.getDrawable(R.drawable.card_history_game_item_checkbox_selector),
                    null,
                    null,
                    null)
            (getViewById(R.id.game_history_item_checkbox) as CheckBox)?.visibility = if (info.isEditMode) View.VISIBLE else View.GONE
            (getViewById(R.id.start_btn) as TextView)?.visibility = if (info.isEditMode) View.GONE else View.VISIBLE
            // The button reads update when the launcher reports one for this game, and start
            // otherwise.
            if (VeloceLauncher.Companion.getInstance().hasUpdate(gameInfo)) {
                (getViewById(R.id.start_btn) as TextView)?.setText(R.string.veloce_update)
            } else {
                (getViewById(R.id.start_btn) as TextView)?.setText(R.string.start)
            }

            // The layout params are changed and then assigned back so the new margins are applied.
            val bottomViewParams = (getViewById(R.id.bottom) as View).layoutParams as ConstraintLayout.LayoutParams
            // In edit mode the bottom view has a 48 dp start margin and a 1 dp end margin.
            // Otherwise both margins are 15 dp, converted to pixels by dpToPx.
            bottomViewParams.marginStart = DisplayUtils.dpToPx(context, if (info.isEditMode) 48.0f else 15.0f)
            bottomViewParams.marginEnd = DisplayUtils.dpToPx(context, if (info.isEditMode) 1.0f else 15.0f)
            (getViewById(R.id.bottom) as View).layoutParams = bottomViewParams
            (getViewById(R.id.game_history_item_checkbox) as CheckBox).setOnCheckedChangeListener { _, b ->
                info.isSelected = b
                // Sent on every check change, including the one caused by restoring the state
                // below.
                EventCenter.getInstance(context).sendEvent("history_list_item_check")
            }
            (getViewById(R.id.game_history_item_checkbox) as CheckBox)?.isChecked = info.isSelected
        }
    }

    override fun onFirstViewAttachedToWindow() {
        gameSingleInfo?.also { info ->
            if (!info.gameList.isEmpty()) {
                // Nothing is reported if the bind left gameSingleInfo null or its game list empty.
                ExposureReporter.reportCardExposure("listPage", info, pos)
                ExposureReporter.reportCardShow("listPage", info)
            }
        }
    }

    override fun onCreateView(view: View?) {}

    // Looks up child views of the container once and caches them by id.
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // An id with no entry, or a null entry, leads to a new lookup, so a view that was not
        // found is looked up again on the next call.
        if (view == null) {
            // When there is no container yet, the method returns null and caches nothing.
            val container = containerView ?: return null
            view = container.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
