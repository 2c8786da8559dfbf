/*
 * Binds a SignInfo to the connector view between two days, selecting the line only when its type
 * is 0. onCreateView finds the view once and onBindView reuses it for each CardType.SIGN_LINE
 * item.
 */
package com.baidu.gamenow.personalcenter.card;

import android.view.View;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.json.SignInfo;

/**
 * The line between two sign-in days, filled once the next day is signed.
 */
public final class SignLineCard extends BaseCardCreator {
    private View line;

    @Override
    protected int layout() {
        return R.layout.withdrawal_sign_line_card;
    }

    @Override
    protected void onCreateView(View rootView) {
        line = rootView.findViewById(R.id.sign_line);
    }

    @Override
    public void onBindView(CommonItemInfo data, int position) {
        // The item data is cast without a check, so any item of this card type must carry a
        // SignInfo or binding throws ClassCastException.
        line.setSelected(((SignInfo) data.getItemData()).getType() == 0);
    }

    @Override
    protected int type() {
        return CardType.SIGN_LINE;
    }
}
