/*
 * Binds the mall page's tab strip inside the list: when the item data is an
 * ExchangeCashTaskParser, its tasks go to the MallPageTabView as tab info. Other data leaves the
 * tabs as they were.
 */
package com.baidu.gamenow.tasks.card;

import android.view.View;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.mall.item.ExchangeCashTaskParser;
import com.baidu.gamenow.tasks.view.MallPageTabView;

/**
 * The mall page's tabs in the list (the page floats a copy of them once this card scrolls away).
 */
public final class ExchangeCashTaskCard2 extends AbsCardCreator {
    @Override
    protected int layout() {
        // The layout must contain the card_tab_view that onBindView looks up.
        return R.layout.task_tab_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getNewUserTaskTitleCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        // Rebinding hands the tab view the parser's current task list again.
        if (data instanceof ExchangeCashTaskParser) {
            ((MallPageTabView) getViewById(R.id.card_tab_view)).setTabInfo(((ExchangeCashTaskParser) data).getTasks());
        }
    }
}
