/*
 * Gives the H5 race list its own background and top padding. It also keeps a race card's shown
 * rank in step with the result returned from a race screen opened with request code 11.
 */
package com.baidu.gamenow.gamedistribute.container

import android.app.Activity
import android.content.Intent

import com.baidu.android.cf.infos.CommonItemInfo
import com.baidu.gamenow.gamedistribute.R
import com.baidu.gamenow.gamedistribute.info.card.CommonRuleInfoParser

class H5GameRaceListContainer : CommonGameListContainer() {

    override fun initView() {
        super.initView()
        mRecyclerView.setBackgroundResource(R.color.h_race_game_bg)
        mRecyclerView.setPadding(0, context.resources.getDimensionPixelOffset(R.dimen.DP_5), 0, 0)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            val myRank = data?.getIntExtra("my_rank", -1)
            val raceId = data?.getIntExtra("key_race_id", -1)
            // A null intent gives nulls and a missing extra gives -1, so either case stops here.
            if (myRank == null || raceId == null || raceId < 0 || myRank < 0) return
            // Update the rank shown on the card of the returned race
            var pos = -1
            // Only the first searchHotWorkCard whose race id matches is updated. For example, rank
            // 3 for race 7 found at index 2 refreshes just item 2.
            for (i in 0 until adapter.data.size) {
                val item = adapter.data[i] as CommonItemInfo
                if (item.type == DistributeCardIds.INSTANCE.searchHotWorkCard) {
                    val info = item.itemData as CommonRuleInfoParser
                    if (info.getRaceId() == raceId) {
                        pos = i
                        info.setMyRank(myRank)
                        break
                    }
                }
            }
            if (pos >= 0) adapter.notifyItemChanged(pos)
        }
    }
}
