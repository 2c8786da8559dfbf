/*
 * Builds one SingleTreasureView per treasure of a MallTreasureCardInfo into a list, passing each
 * the card, the info's position and the "rafflePage" page name.
 */
package com.baidu.gamenow.tasks.card;

import android.view.View;
import android.widget.LinearLayout;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.info.card.MallTreasureCardInfo;
import com.baidu.gamenow.tasks.info.card.TreasureInfo;
import com.baidu.gamenow.tasks.view.SingleTreasureView;

/**
 * The treasures of a list page, one a row.
 */
public final class TreasureListItemCard extends AbsCardCreator {
    @Override
    protected int layout() {
        return R.layout.task_treasure_list_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getTreasureListCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        // Other item data leaves the list as it was.
        if (!(data instanceof MallTreasureCardInfo)) {
            return;
        }
        MallTreasureCardInfo info = (MallTreasureCardInfo) data;
        LinearLayout list = (LinearLayout) getViewById(R.id.treasure_list);
        // Cleared first so a reused card keeps no treasures from an earlier bind; an empty
        // treasure list leaves it empty.
        list.removeAllViews();
        for (TreasureInfo treasure : info.getTreasureList()) {
            // Each view is created in code with the card's context instead of being inflated.
            SingleTreasureView view = new SingleTreasureView(getContext());
            view.bindData(treasure, this, info.getPos(), "rafflePage");
            list.addView(view);
        }
    }
}
