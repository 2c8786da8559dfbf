/*
 * Drives the personal center cards the way a list does. Each json row holding a module_type and
 * module_data is parsed into an item, the creator for its view type builds a view inside a
 * throwaway RecyclerView, and the item is bound into it. The tests then read texts, colors,
 * visibility and selection from that view, and some also click it. Coin records (spent, gained,
 * cash, pending), a recycled row, the coin total, H5 races, coupons, treasures and sign cards are
 * covered. The creator field keeps the last creator so a test can bind a second item into the same
 * view.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.baidu.gamenow.personalcenter.assets.PersonalEntityCardDetailActivity;
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo;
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
    /**
     * One factory serves all cards, while each bind asks it for a new creator by view type.
     */
    private final PersonalCenterCardFactory factory = new PersonalCenterCardFactory();
    private Activity activity;
    /**
     * Set by bind, so the recycling test can rebind a different item into the root view bind
     * returned.
     */
    private BaseCardCreator creator;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The card's view, bound to the card the json gives. */
    private View bind(int type, String moduleData) throws Exception {
        // The module data is wrapped in the row shape the factory reads, at position 0.
        CommonItemInfo item = factory.parseItemFromJson(
                new JSONObject("{\"module_type\":" + type + ",\"module_data\":" + moduleData + "}"), 0);
        creator = factory.getCreatorByViewType(item.getType());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // createView has to come before onBindView, because binding fills the views that
        // createView made.
        View root = creator.createView(activity, LayoutInflater.from(activity), list, list, new BaseListAdapter(activity, activity));
        creator.onBindView(item, 0);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void spentCoinsShowTheirNumberWithTheMinusSign() throws Exception {
        // A status 1 record of -30 shows "30" with the sign in its own view and the color_999
        // color, while a status 0 record of 20 uses wallet_top_txt.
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
        // For type 1 the number is cash in hundredths: -1250 shows "12.50" with the unit visible,
        // and with status 0 the amount view is hidden.
        View withdrawn = bind(CardType.GAME_COIN_ITEM, "{\"type\":1,\"status\":1,\"number\":-1250}");
        assertEquals("12.50", text(withdrawn, R.id.tx_coin_award_num));
        assertEquals(View.VISIBLE, withdrawn.findViewById(R.id.tx_coin_unit).getVisibility());
        View pending = bind(CardType.GAME_COIN_ITEM, "{\"type\":1,\"status\":0,\"number\":-1250}");
        assertEquals(View.GONE, pending.findViewById(R.id.tx_coin_award_num).getVisibility());
    }

    @Test
    public void aRecycledRecordRowShowsItsAmountAgain() throws Exception {
        // Each row is first bound to the pending record, which hides the amount, and then rebound
        // to a record that shows it, so binding has to make the amount visible again.
        String pending = "{\"type\":1,\"status\":0,\"number\":-1250}";
        for (String shown : new String[]{"{\"type\":1,\"status\":1,\"number\":-1250}", "{\"type\":0,\"status\":0,\"number\":20}"}) {
            View row = bind(CardType.GAME_COIN_ITEM, pending);
            creator.onBindView(factory.parseItemFromJson(new JSONObject("{\"module_type\":" + CardType.GAME_COIN_ITEM
                    + ",\"module_data\":" + shown + "}"), 0), 0);
            // The json of the case is the failure message, so a failure names the record that left
            // the amount hidden.
            assertEquals(shown, View.VISIBLE, row.findViewById(R.id.tx_coin_award_num).getVisibility());
        }
    }

    @Test
    public void totalAndH5RaceCards() throws Exception {
        // The total card shows coin_total as text and the title as sent.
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

    @Test
    public void couponOpensItsDetail() throws Exception {
        // The numeric coupon_id 7 comes out as the string "7" in the detail's extra.
        View coupon = bind(CardType.GAME_ASSET, "{\"coupon_id\":7,\"title\":\"十元券\",\"summary\":\"年底前有效\"}");
        assertEquals("十元券", text(coupon, R.id.asset_name));
        assertEquals("年底前有效", text(coupon, R.id.asset_summary));
        coupon.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalEntityCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", ((GameAssetCardInfo) detail.getSerializableExtra("game_asset_card_info")).getGameAssetInfo().getCouponId());
    }

    @Test
    public void aCouponRowWithoutItsDataIsLeftOut() throws Exception {
        // A coupon row without module_data parses to null, so the list gets no item for it.
        assertNull(factory.parseItemFromJson(new JSONObject("{\"module_type\":" + CardType.GAME_ASSET + "}"), 0));
    }

    @Test
    public void treasureShowsItsTimesAndCodes() throws Exception {
        // join_times 3 shows as "参与3次", and the codes are joined with ", " after the "夺宝码："
        // prefix.
        View treasure = bind(CardType.MY_TREASURE_TASK, "{\"treasure_id\":11,\"name\":\"手柄\",\"last_time\":1700000000,"
                + "\"join_times\":3,\"code_list\":[{\"code\":\"1001\"},{\"code\":\"1002\"}]}");
        assertEquals("手柄", text(treasure, R.id.my_treasure_task_title));
        assertEquals("参与3次", text(treasure, R.id.my_treasure_task_count));
        assertEquals("夺宝码：1001, 1002", text(treasure, R.id.my_treasure_task_code));
    }

    @Test
    public void signCardsFromTheServer() throws Exception {
        // With type 0 both the day icon and the line are selected.
        View day = bind(CardType.SIGN_DAY, "{\"type\":0,\"day_text\":\"第1天\"}");
        assertEquals("第1天", text(day, R.id.sign_day_text));
        assertTrue(day.findViewById(R.id.sign_day_icon).isSelected());
        assertTrue(bind(CardType.SIGN_LINE, "{\"type\":0,\"logindays\":7}").findViewById(R.id.sign_line).isSelected());
    }
}
