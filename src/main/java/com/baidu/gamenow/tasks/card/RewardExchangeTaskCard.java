/*
 * Reuses its parent's award row for a RewardExchangeTaskParser: the title and rewards go through
 * bindRewards, so layout, items and tap routing are the parent's.
 */
package com.baidu.gamenow.tasks.card;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.mall.item.RewardExchangeTaskParser;

/**
 * The awards of a reward exchange card, shown as the award row.
 */
public final class RewardExchangeTaskCard extends DailyTaskPlayGameCard {
    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getRewardExchangeTaskCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        // Other item data, including the MallAwardCardInfo the parent accepts, leaves the row
        // unchanged.
        if (data instanceof RewardExchangeTaskParser) {
            bindRewards(((RewardExchangeTaskParser) data).getTitle(), ((RewardExchangeTaskParser) data).getRewards());
        }
    }
}
