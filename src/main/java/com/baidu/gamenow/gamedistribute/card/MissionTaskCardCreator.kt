/*
 * Binds one row of a task list: the task's title and coin reward, an action button whose text,
 * colours and clickability follow the task's state, and dashed connector lines above and below the
 * row. onBindView reads a MissionTaskInfo from the item and fills the texts. It then calls
 * updateUIbyState and finally hides the top dash on the first row and the bottom dash on the last.
 * All child lookups go through getViewById's cache. In the claimable state a click requests the
 * reward and logs a click event; on success the task is marked received and its row is rebound.
 */
package com.baidu.gamenow.gamedistribute.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.gamedistribute.GameDistributeResources.ColorRes
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Drawable2
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Id
import com.baidu.gamenow.gamedistribute.GameDistributeResources.Layout2
import com.baidu.gamenow.gamedistribute.GameDistributeResources.StringRes
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds
import com.baidu.gamenow.gamedistribute.container.MissionTaskContainer
import com.baidu.gamenow.gamedistribute.info.card.MissionTaskInfo
import com.baidu.gamenow.service.card.AbsCardCreator
import com.baidu.gamenow.service.config2.getRaceTaskReward
import com.baidu.gamenow.service.stats.UBCStatisticsManager
import com.baidu.gamenow.ui.view.RecyclerImageView

class MissionTaskCardCreator : AbsCardCreator() {

    override fun onCreateView(v: View?) {

    }

    override fun type(): Int {
        return DistributeCardIds.INSTANCE.h5RaceListCard
    }

    override fun layout(): Int {
        return Layout2.mission_task_card_layout
    }

    /**
     * Created on the first lookup and keyed by view id. A cached null is looked up again on the
     * next call, because only non-null hits return early.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Caches child views of the card by id; nothing is cached while there is no container view
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view != null) {
            return view
        }

        val root = containerView ?: return null
        view = root.findViewById(id)
        viewCache!![id] = view
        return view
    }

    override fun onBindView(item: CommonItemInfo?, pos: Int) {
        // Returns without touching the views when the item, its data, or its type does not match,
        // so the row keeps whatever it showed before.
        var cardInfo = item?.itemData as? MissionTaskInfo ?: return
        (getViewById(Id.through_game_task_title) as TextView).text = cardInfo.title
        (getViewById(Id.through_game_task_coins) as TextView).text = context.getString(StringRes.through_game_task_coins_hint, cardInfo.coins)

        // The state styling runs before the visibility checks below, which decide only whether
        // each dash is shown, not how it looks.
        updateUIbyState(cardInfo, pos)

        // The first row has nothing above it, so its top connector is hidden.
        if (pos == 0) {
            getViewById(Id.up_dash)!!.visibility = View.GONE
        } else {
            getViewById(Id.up_dash)!!.visibility = View.VISIBLE
        }
        // The last row hides its bottom connector. For example, with 5 items the row at pos 4
        // hides it, and a single-item list hides both dashes.
        if (pos == adapter.data.size - 1) {
            getViewById(Id.down_dash)!!.visibility = View.GONE
        } else {
            getViewById(Id.down_dash)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Styles the button, icon, hint image and both dashes from state. A state outside 0..2 leaves
     * those views as they were last bound. The dash-state blocks at the end can then replace the
     * dash backgrounds chosen here.
     */
    fun updateUIbyState(cardInfo: MissionTaskInfo, pos: Int) {
        // 0: unfinished, 1: finished and the reward can be received, 2: reward received
        when (cardInfo.state) {
            // Not finished: the button is shown but disabled and not clickable, with light dashes
            // and the not-ok hint.
            0 -> {
                (getViewById(Id.through_game_task_action) as TextView).setTextColor(context.resources.getColor(ColorRes.white_ffffff))
                (getViewById(Id.through_game_task_action) as TextView).text = context.resources.getString(StringRes.race_task_receive)
                (getViewById(Id.through_game_task_action) as TextView).setBackgroundResource(Drawable2.task_button_unstart)
                (getViewById(Id.through_game_task_img) as RecyclerImageView).setResource(Drawable2.through_game_unfinish, this)
                getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash)
                getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash)
                (getViewById(Id.through_game_ok_hint) as ImageView).setImageResource(Drawable2.through_game_not_ok)
                (getViewById(Id.through_game_task_action) as TextView).isEnabled = false
                (getViewById(Id.through_game_task_action) as TextView).isClickable = false
            }
            // Claimable: this is the only branch that enables the button and sets its click
            // listener. The other states only disable it.
            1 -> {
                (getViewById(Id.through_game_task_action) as TextView).text = context.resources.getString(StringRes.race_task_receive)
                (getViewById(Id.through_game_task_action) as TextView).setTextColor(context.resources.getColor(ColorRes.black_000000))
                (getViewById(Id.through_game_task_action) as TextView).setBackgroundResource(Drawable2.through_game_task_button_unfinish)
                (getViewById(Id.through_game_task_img) as RecyclerImageView).setResource(Drawable2.through_game_finish, this)
                getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
                getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
                (getViewById(Id.through_game_ok_hint) as ImageView).setImageResource(Drawable2.through_game_ok)
                (getViewById(Id.through_game_task_action) as TextView).isEnabled = true
                (getViewById(Id.through_game_task_action) as TextView).isClickable = true
                // Read once at bind time. The cast assumes the adapter's container is a
                // MissionTaskContainer. The puts below write into the object returned here.
                var ubcExt = (adapter.container as MissionTaskContainer).ubcExt
                (getViewById(Id.through_game_task_action) as TextView).setOnClickListener {
                    // The prompt text carries the coin amount and is handed to the reward request.
                    var message = context.resources.getString(StringRes.content_play_time_operate_dialog, cardInfo.coins)
                    var taskId = cardInfo.taskId
                    // On success this task is set to state 2, and its current row, if it is still
                    // in the data, is rebound so it shows state 2.
                    getRaceTaskReward(taskId, message, activity, "raceCoinMsg", "rush", ubcExt) {
                        // Only a true result changes anything; on failure the task stays in state
                        // 1 and the button remains active.
                        if (it) {
                            cardInfo.state = 2
                            // The row is found by identity of the info object rather than by the
                            // bound pos, because rows may have shifted since this card was bound.
                            val index = adapter.data.indexOfFirst { info -> info.itemData === cardInfo }
                            if (index >= 0) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                    // Logged right after the reward request is issued, without waiting for its
                    // result.
                    ubcExt.put("clickType", "31")
                    ubcExt.put("coinTotal", cardInfo.coins.toString())
                    // Reuses an existing ext object when present, so other keys in it are kept.
                    // couponRank records the pos captured at bind time.
                    var extValue = ubcExt.optJSONObject("ext") ?: org.json.JSONObject()
                    extValue.put("coinCost", 0)
                    extValue.put("couponRank", pos)
                    ubcExt.put("ext", extValue)
                    UBCStatisticsManager.INSTANCE.onClickEvent("racePage", "rush", ubcExt, context)
                }
            }
            // Received: the button shows the received text and is disabled, with deep dashes and
            // the ok hint.
            2 -> {
                (getViewById(Id.through_game_task_action) as TextView).setTextColor(context.resources.getColor(ColorRes.through_game_finish))
                (getViewById(Id.through_game_task_action) as TextView).text = context.resources.getString(StringRes.race_task_received)
                (getViewById(Id.through_game_task_action) as TextView).setBackgroundResource(Drawable2.through_game_task_button_finish)
                (getViewById(Id.through_game_task_img) as RecyclerImageView).setResource(Drawable2.through_game_finish, this)
                getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
                getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
                (getViewById(Id.through_game_ok_hint) as ImageView).setImageResource(Drawable2.through_game_ok)
                (getViewById(Id.through_game_task_action) as TextView).isEnabled = false
                (getViewById(Id.through_game_task_action) as TextView).isClickable = false
            }
        }


        // Overrides the bottom dash chosen by the state branch: 0 gives the light dash, 1 or 2 the
        // deep one. Any other value keeps the state branch's choice.
        when (cardInfo.downDashState) {
            0 -> getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash)
            1 -> getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
            2 -> getViewById(Id.down_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
        }

        // The top dash is deep only when both the upper link and this task are past state 0. For
        // example, upDashState 2 with state 0 still gives the light dash.
        when (cardInfo.upDashState) {
            0 -> getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash)
            1, 2 -> {
                if (cardInfo.state == 0)
                    getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash)
                else
                    getViewById(Id.up_dash)!!.setBackgroundResource(Drawable2.through_game_task_card_dash_deep)
            }
        }
    }
}
