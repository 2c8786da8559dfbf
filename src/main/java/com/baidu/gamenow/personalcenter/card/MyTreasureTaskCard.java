/*
 * Fills one treasure row of the personal center list from a MyTreasureTaskCardInfo. onCreateView
 * finds the five views once. onBindView, called for each item shown, sets the cover, the name, the
 * last time joined, the join count and the user's codes. The count and the codes are each placed
 * into a format string resource.
 */
package com.baidu.gamenow.personalcenter.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.json.CodeInfo;
import com.baidu.gamenow.personalcenter.json.MyTreasureTaskCardInfo;
import com.baidu.gamenow.ui.view.RoundCornerImageView;
import com.baidu.gamenow.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A treasure the user joined: its cover and name, the last time joined (s), the times joined and
 * the user's codes.
 */
public final class MyTreasureTaskCard extends BaseCardCreator {
    private RoundCornerImageView icon;
    private TextView title;
    private TextView date;
    private TextView count;
    private TextView codes;

    @Override
    protected int layout() {
        return R.layout.personal_my_treasure_task_card_layout;
    }

    @Override
    protected void onCreateView(View rootView) {
        icon = rootView.findViewById(R.id.my_treasure_task_icon);
        title = rootView.findViewById(R.id.my_treasure_task_title);
        date = rootView.findViewById(R.id.my_treasure_task_date);
        count = rootView.findViewById(R.id.my_treasure_task_count);
        codes = rootView.findViewById(R.id.my_treasure_task_code);
    }

    @Override
    public void onBindView(CommonItemInfo data, int position) {
        MyTreasureTaskCardInfo info = (MyTreasureTaskCardInfo) data.getItemData();
        icon.loadImage(R.drawable.game_icon_default, info.getCover(), null);
        title.setText(info.getName());
        // The last join time is in seconds, and formatDate takes milliseconds, so 90 s becomes
        // 90000 ms. Multiplying by a long keeps the product in long arithmetic, so large second
        // counts do not overflow an int.
        date.setText(CommonUtils.formatDate(info.getLastTime() * 1000L, "yyyy-MM-dd HH:mm"));
        count.setText(getContext().getString(R.string.my_treasure_task_count, info.getJoinTimes()));
        // Codes are joined with ", ": codes A1 and B2 give "A1, B2". An empty list puts an empty
        // string into the format.
        List<String> list = new ArrayList<>();
        for (CodeInfo code : info.getCodeList()) {
            list.add(code.getCode());
        }
        codes.setText(getContext().getString(R.string.my_treasure_task_code, TextUtils.join(", ", list)));
    }

    @Override
    protected int type() {
        return CardType.MY_TREASURE_TASK;
    }
}
