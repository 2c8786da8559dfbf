/*
 * Binds one SignDayInfo into the day layout, where the icon and the text each draw a selected
 * state. The framework calls onCreateView once to find the two views and onBindView for each item.
 * type() ties this card to CardType.SIGN_DAY.
 */
package com.baidu.gamenow.personalcenter.card;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.json.SignDayInfo;

/**
 * One day of a sign-in row: its number under a mark, filled once signed, today's stressed.
 */
public final class SignDayCard extends BaseCardCreator {
    private View dayIcon;
    private TextView dayText;

    @Override
    protected int layout() {
        return R.layout.withdrawal_sign_day_card;
    }

    @Override
    protected void onCreateView(View rootView) {
        dayIcon = rootView.findViewById(R.id.sign_day_icon);
        dayText = rootView.findViewById(R.id.sign_day_text);
    }

    @Override
    public void onBindView(CommonItemInfo data, int position) {
        SignDayInfo info = (SignDayInfo) data.getItemData();
        // Only type 0 counts as signed; type 1, or any other value, leaves the icon unselected.
        dayIcon.setSelected(info.getType() == 0);
        dayText.setText(info.getDayText());
        dayText.setSelected(info.isToday());
    }

    @Override
    protected int type() {
        return CardType.SIGN_DAY;
    }
}
