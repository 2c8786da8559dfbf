package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.card.CardType;
import com.baidu.gamenow.personalcenter.card.PersonalCenterCardFactory;
import com.baidu.gamenow.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** pc-cards: the coin records, the coin total and the H5 races of the personal center. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    private final PersonalCenterCardFactory factory = new PersonalCenterCardFactory();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The card's view, bound to the card the json gives. */
    private View bind(int type, String moduleData) throws Exception {
        CommonItemInfo item = factory.parseItemFromJson(
                new JSONObject("{\"module_type\":" + type + ",\"module_data\":" + moduleData + "}"), 0);
        BaseCardCreator creator = factory.getCreatorByViewType(item.getType());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        View root = creator.createView(activity, LayoutInflater.from(activity), list, list, new BaseListAdapter(activity, activity));
        creator.onBindView(item, 0);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void spentCoinsShowTheirNumberWithTheMinusSign() throws Exception {
        View root = bind(CardType.GAME_COIN_ITEM, "{\"type\":0,\"status\":1,\"number\":-30,\"title\":\"兑换\",\"time\":\"12-01\"}");
        assertEquals("30", text(root, R.id.tx_coin_award_num));
        assertEquals("兑换", text(root, R.id.title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tx_coin_award_sign).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.color_999),
                ((TextView) root.findViewById(R.id.tx_coin_award_num)).getCurrentTextColor());
        View gained = bind(CardType.GAME_COIN_ITEM, "{\"type\":0,\"status\":0,\"number\":20}");
        assertEquals(activity.getResources().getColor(R.color.wallet_top_txt),
                ((TextView) gained.findViewById(R.id.tx_coin_award_num)).getCurrentTextColor());
    }

    @Test
    public void cashRecordsShowYuanAndOthersHideTheAmount() throws Exception {
        View withdrawn = bind(CardType.GAME_COIN_ITEM, "{\"type\":1,\"status\":1,\"number\":-1250}");
        assertEquals("12.50", text(withdrawn, R.id.tx_coin_award_num));
        assertEquals(View.VISIBLE, withdrawn.findViewById(R.id.tx_coin_unit).getVisibility());
        View pending = bind(CardType.GAME_COIN_ITEM, "{\"type\":1,\"status\":0,\"number\":-1250}");
        assertEquals(View.GONE, pending.findViewById(R.id.tx_coin_award_num).getVisibility());
    }

    @Test
    public void totalAndH5RaceCards() throws Exception {
        View total = bind(CardType.GAME_TOTAL_COIN, "{\"title\":\"我的玩豆\",\"coin_total\":500}");
        assertEquals("500", text(total, R.id.tv_total_coin));
        assertEquals("我的玩豆", text(total, R.id.tv_title));
        View race = bind(CardType.MY_H5_GAME_RACE,
                "{\"app_name\":\"Jump\",\"rank\":2,\"reward_count\":88,\"race_time\":1700000000,\"game_id\":5}");
        assertEquals("Jump 第2名", text(race, R.id.game_name));
        assertEquals("88", text(race, R.id.reward_count));
        assertEquals(CommonUtils.formatDate(1700000000L * 1000L, "yyyy-MM-dd"), text(race, R.id.race_time));
        race.performClick();
    }
}
