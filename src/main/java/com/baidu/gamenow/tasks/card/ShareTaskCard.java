package com.baidu.gamenow.tasks.card;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.mall.MallTaskTitleCardInfo;

/**
 * The title row of a task group, with a dot while one of its tasks can be rewarded. Its place on
 * screen (getRect) is what the task guide highlights.
 */
public abstract class ShareTaskCard extends AbsCardCreator {
    @Override
    protected int layout() {
        return R.layout.task_title_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        if (data instanceof MallTaskTitleCardInfo) {
            MallTaskTitleCardInfo info = (MallTaskTitleCardInfo) data;
            ((TextView) getViewById(R.id.group_title)).setText(info.getGroupTitle().isEmpty() ? info.getTitle() : info.getGroupTitle());
            getViewById(R.id.reward_dot).setVisibility(info.getCanReward() ? View.VISIBLE : View.GONE);
        }
    }
}
