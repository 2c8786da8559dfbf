/*
 * Shows a MarqueeCardInfo's texts as one scrolling line. onBindView joins the texts, sets them on
 * the marquee view and starts it, and onDestoryView stops the scroll when the card's view is
 * destroyed.
 */
package com.baidu.gamenow.tasks.card;

import android.text.TextUtils;
import android.view.View;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.mall.item.MarqueeCardInfo;
import com.baidu.gamenow.ui.view.MarqueeTextView;

/**
 * A marquee line of news (who won what), its texts in one scrolling line.
 */
public final class ShareTaskCard2 extends AbsCardCreator {
    @Override
    protected int layout() {
        return R.layout.task_marquee_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getShareTaskCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        if (data instanceof MarqueeCardInfo) {
            MarqueeTextView marquee = (MarqueeTextView) getViewById(R.id.card_marquee);
            // Four spaces separate the texts; an empty list gives an empty line.
            marquee.setText(TextUtils.join("    ", ((MarqueeCardInfo) data).getTexts()));
            // Called on every bind, so a rebound card starts scrolling again.
            marquee.startMarquee();
        }
    }

    @Override
    protected void onDestoryView() {
        // Stops the scroll so it does not keep running once the view is gone.
        super.onDestoryView();
        ((MarqueeTextView) getViewById(R.id.card_marquee)).stopScroll();
    }
}
