/*
 * Shows a titled row of awards priced in coins. onBindView passes a MallAwardCardInfo's title and
 * award list to bindRewards, which subclasses reuse with their own data. Each award becomes an
 * inflated item with icon, name and coin price, and a tap on it routes to that award's jump.
 */
package com.baidu.gamenow.tasks.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.mall.MallAwardCardInfo;
import com.baidu.gamenow.tasks.mall.RewardInfo;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.List;

/**
 * A row of awards to exchange coins for: icon, name and price each; a tap follows the award's jump.
 */
public class DailyTaskPlayGameCard extends AbsCardCreator {
    @Override
    protected int layout() {
        return R.layout.task_award_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getDailyTaskPlayGameCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        // Other item data leaves the row unchanged.
        if (data instanceof MallAwardCardInfo) {
            bindRewards(((MallAwardCardInfo) data).getTitle(), ((MallAwardCardInfo) data).getAwardInfo());
        }
    }

    protected final void bindRewards(String title, List<RewardInfo> rewards) {
        ((TextView) getViewById(R.id.award_title)).setText(title);
        LinearLayout row = (LinearLayout) getViewById(R.id.award_row);
        // Clearing first keeps a reused card from stacking items from an earlier bind; an empty
        // list leaves just the title.
        row.removeAllViews();
        for (final RewardInfo reward : rewards) {
            // Inflated against the row with attachToRoot false so it takes the row's layout
            // params, then added explicitly below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.task_award_item, row, false);
            ((RecyclerImageView) item.findViewById(R.id.award_icon)).loadImage(R.drawable.game_icon_default, reward.getRewardIcon(), this);
            ((TextView) item.findViewById(R.id.award_name)).setText(reward.getRewardName());
            ((TextView) item.findViewById(R.id.award_coin)).setText(String.valueOf(reward.getRewardCoin()));
            // Each listener captures its own reward, so each item routes to its own jump.
            item.setOnClickListener(v -> PageRouter.route(getActivity(), reward.getRewardJump()));
            row.addView(item);
        }
    }
}
