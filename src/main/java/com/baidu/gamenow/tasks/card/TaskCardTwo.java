/*
 * Shows the user's coins and a sign-in row from a MallCoinCardInfo, and signs in for today.
 * refresh redraws everything from the held info. The first unsigned day counts as today, and only
 * that day's view gets a click listener. register posts the sign-in. On a parsed success it marks
 * that day signed, adds its coins to the balance and redraws, so the card updates without a new
 * bind.
 */
package com.baidu.gamenow.tasks.card;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.config.TasksModuleUrl;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.mall.MallCoinCardInfo;
import com.baidu.gamenow.tasks.mall.register.RegisterInfo;
import com.baidu.gamenow.util.CommonUtils;

/**
 * The coin card at the top of the mall: the user's coins (and their cash value) and the sign-in
 * row. The first unsigned day is today's; tapping it (or register) signs in on the server.
 */
public final class TaskCardTwo extends AbsCardCreator {
    /**
     * Set on each MallCoinCardInfo bind and null until then, which makes register do nothing.
     */
    private MallCoinCardInfo coinInfo;

    @Override
    protected int layout() {
        return R.layout.task_coin_card;
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int type() {
        return TaskCardIds.INSTANCE.getDailyTaskCardId();
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int position) {
        super.onBindView(commonItemInfo, position);
        Object data = commonItemInfo == null ? null : commonItemInfo.getItemData();
        if (data instanceof MallCoinCardInfo) {
            coinInfo = (MallCoinCardInfo) data;
            refresh();
        }
    }

    private void refresh() {
        ((TextView) getViewById(R.id.coin_number)).setText(String.valueOf(coinInfo.getCoinNumber()));
        TextView cash = (TextView) getViewById(R.id.coin_cash);
        // The cash value shows only for a positive rate; a rate of 0 or less hides the line.
        cash.setVisibility(coinInfo.getBeanRate() > 0 ? View.VISIBLE : View.GONE);
        if (coinInfo.getBeanRate() > 0) {
            cash.setText(getContext().getString(R.string.coin_cash_value,
                    CommonUtils.getCashByRate(coinInfo.getCoinNumber(), coinInfo.getBeanRate())));
        }
        LinearLayout row = (LinearLayout) getViewById(R.id.register_row);
        // Day views are rebuilt on every refresh, so a redraw after sign-in replaces the old row
        // instead of adding to it.
        row.removeAllViews();
        int today = todayIndex();
        for (final RegisterInfo register : coinInfo.getRegisters()) {
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setText(getContext().getString(R.string.register_day, register.getDay(), register.getCoin()));
            dayView.setTextColor(register.isRegistered() ? 0xFF999999 : 0xFFFF7546);
            // Only the view whose day equals today gets a listener: with days 1 to 7 and days 1
            // and 2 signed, only day 3's view can be tapped.
            if (register.getDay() == today) {
                dayView.setOnClickListener(v -> register(register.getDay()));
            }
            // Width 0 with weight 1 gives each day an equal share of the row.
            row.addView(dayView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The day of the first unsigned register, or -1 when all are signed. */
    private int todayIndex() {
        for (RegisterInfo register : coinInfo.getRegisters()) {
            if (!register.isRegistered()) {
                return register.getDay();
            }
        }
        return -1;
    }

    /** Signs in for day (only today's, the first unsigned day, is taken). */
    public void register(final int day) {
        // A call before a bind, or for any day except the first unsigned one, sends nothing; after
        // today's sign-in, the next unsigned day becomes today.
        if (coinInfo == null || day != todayIndex()) {
            return;
        }
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(TasksModuleUrl.getInstance().getUrl(TasksModuleUrl.getSignUrlKey()))
                .addPostParam("day", String.valueOf(day))
                .setNeedLogin(true)
                .build();
        HttpDispatcher.getInstance().postRequest(request, new GameHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onSuccessWithParse(int statusCode, BaseResultData baseResultData) {
                // Takes the register at index day - 1, so days must be numbered from 1 in list
                // order: day 3 is the third entry.
                RegisterInfo register = coinInfo.getRegisters().get(day - 1);
                register.setRegistered(true);
                // The balance grows locally by that day's coins instead of being read back from
                // the server.
                coinInfo.setCoinNumber(coinInfo.getCoinNumber() + register.getCoin());
                refresh();
                CommonUtils.showToastById(getContext(), R.string.register_success);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String logId) {
                CommonUtils.showToastById(getContext(), R.string.veloce_loading_network_fail_hint);
            }
        });
    }
}
