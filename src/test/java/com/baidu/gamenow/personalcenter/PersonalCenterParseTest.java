/*
 * Feeds server-shaped json to the personal center's parsers and factories and checks what they
 * read, fill in or drop. Asset cards keep their fields as text. Races and rank items use different
 * defaults for a missing race id. A treasure with id 0 and a withdrawal without options parse to
 * null. The card and container factories return null for unknown types and for rows that lack
 * data. The container test runs the shared setup first, because the container factory relies on
 * the registered types.
 */
package com.baidu.gamenow.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.card.CardType;
import com.baidu.gamenow.personalcenter.card.PersonalCenterCardFactory;
import com.baidu.gamenow.personalcenter.container.ContainerType;
import com.baidu.gamenow.personalcenter.container.PersonalCenterContainerFactory;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo;
import com.baidu.gamenow.personalcenter.json.GameCoinCardInfo;
import com.baidu.gamenow.personalcenter.json.MyWalletMultiTabListInfo;
import com.baidu.gamenow.personalcenter.json.RaceInfoParser;
import com.baidu.gamenow.personalcenter.json.RankItemInfo;
import com.baidu.gamenow.personalcenter.json.TaskInfoParser;
import com.baidu.gamenow.personalcenter.json.TitlebarMultiTabListInfo;
import com.baidu.gamenow.personalcenter.json.TreasureInfoParser;
import com.baidu.gamenow.personalcenter.json.WithdrawInfo;
import com.baidu.gamenow.personalcenter.json.WithdrawInfoParser;
import com.baidu.gamenow.personalcenter.withdrawal.MyWalletMultiTabContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** pc-parse: the personal center's server answers read into its data. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterParseTest {

    @Test
    public void assetCardReadsModuleDataAsText() throws Exception {
        // Numbers are read as text: coupon_id 7 and type 3 come back as "7" and "3", and the
        // account stays as sent. An empty object gives a card whose asset info is null.
        GameAssetCardInfo card = GameAssetCardInfo.parseFromJson(new JSONObject(
                "{\"module_type\":1,\"module_data\":{\"coupon_id\":7,\"type\":3,\"account\":\"QQ==\",\"code\":\"Qg==\"}}"));
        assertEquals("7", card.getGameAssetInfo().getCouponId());
        assertEquals("3", card.getGameAssetInfo().getType());
        assertEquals("QQ==", card.getGameAssetInfo().getAccount());
        assertNull(GameAssetCardInfo.parseFromJson(new JSONObject("{}")).getGameAssetInfo());
    }

    @Test
    public void missingRaceIdIsMinusOneForARaceAndZeroForARankItem() throws Exception {
        // A race without race_id reads -1, while a rank item parsed from a task reads 0 and still
        // takes task_status 3 and game_id 9.
        assertEquals(-1, RaceInfoParser.parseFromJson(new JSONObject("{\"race_type\":2}")).getRaceId());
        RankItemInfo item = TaskInfoParser.parseFromJson(new JSONObject("{\"task_id\":4,\"task_status\":3,\"game_id\":9}"));
        assertEquals(0, item.getRaceId());
        assertEquals(3, item.getTaskStatus());
        assertEquals(9, item.getGameId());
    }

    @Test
    public void invalidTreasureAndWithdrawalWithoutOptionsAreDropped() throws Exception {
        // treasure_id 0 makes the treasure null, and total_cash without withdrawal_options makes
        // the withdrawal null.
        assertNull(TreasureInfoParser.parseFromJson(new JSONObject("{\"treasure_id\":0,\"name\":\"x\"}")));
        assertNull(WithdrawInfoParser.parseFromJson(new JSONObject("{\"total_cash\":100}")));
        // The string entry in the options array is skipped, so only the one object option remains,
        // with its condition fields and jump path.
        WithdrawInfo info = WithdrawInfoParser.parseFromJson(new JSONObject("{\"total_cash\":100,\"withdrawal_options\":["
                + "{\"id\":1,\"condition_type\":3,\"login_days\":5,\"current_days\":2,\"has_condition\":true,"
                + "\"jump_info\":{\"path\":\"race_reward_page\"}},\"not an option\"]}"));
        assertEquals(1, info.getWithdrawOptions().size());
        CashOptionInfo option = info.getWithdrawOptions().get(0);
        assertEquals(3, option.getConditionType());
        assertEquals(5, option.getLoginDays());
        assertEquals("race_reward_page", option.getJumpInfo().getPath());
    }

    @Test
    public void cardFactoryReadsItsCardsOnly() throws Exception {
        PersonalCenterCardFactory factory = new PersonalCenterCardFactory();
        CommonItemInfo item = factory.parseItemFromJson(new JSONObject("{\"module_type\":" + CardType.GAME_COIN_ITEM
                + ",\"module_data\":{\"type\":0,\"status\":1,\"number\":-30,\"title\":\"t\"}}"), 0);
        assertEquals(CardType.GAME_COIN_ITEM, item.getType());
        assertEquals(-30, ((GameCoinCardInfo) item.getItemData()).getGameCoinInfo().getNumber());
        // An unknown module type, and an H5 race row without module_data, both parse to null.
        assertNull(factory.parseItemFromJson(new JSONObject("{\"module_type\":500003}"), 0));
        assertNull(factory.parseItemFromJson(new JSONObject("{\"module_type\":" + CardType.MY_H5_GAME_RACE + "}"), 0));
    }

    @Test
    public void containerFactoryReadsWalletAndTabs() throws Exception {
        PersonalCenterTestSupport.setUp(null);
        PersonalCenterContainerFactory factory = new PersonalCenterContainerFactory();
        // The wallet container reads totalBeans and data_url into its data, and its info makes the
        // factory create a MyWalletMultiTabContainer.
        ContainerInfo wallet = factory.parseContainerInfo(new JSONObject("{\"type\":" + ContainerType.MY_WALLET
                + ",\"title\":\"W\",\"data_url\":\"http://h/api/cash/history\",\"totalBeans\":1000,\"rate\":10}"));
        MyWalletMultiTabListInfo walletInfo = (MyWalletMultiTabListInfo) wallet.getData();
        assertEquals(1000, walletInfo.getTotalBeans());
        assertEquals("http://h/api/cash/history", walletInfo.mDataUrl);
        assertTrue(factory.createContainer(wallet) instanceof MyWalletMultiTabContainer);
        // a tab page without tabs: no page
        assertNull(factory.parseContainerInfo(new JSONObject("{\"type\":" + ContainerType.TAB_CONTAINER
                + ",\"containers\":[]}")));
        // One nested container is enough for the tab page to parse, and the title lands in its
        // titlebar data.
        ContainerInfo tabs = factory.parseContainerInfo(new JSONObject("{\"type\":" + ContainerType.TAB_CONTAINER
                + ",\"title\":\"T\",\"containers\":[{\"type\":" + ContainerType.GAME_ASSETS_LIST + ",\"data_url\":\"http://h/a\"}]}"));
        assertEquals("T", ((TitlebarMultiTabListInfo) tabs.getData()).getTitle());
        // Type 1001 is not one of these containers, so parsing gives null.
        assertSame(null, factory.parseContainerInfo(new JSONObject("{\"type\":1001}")));
    }
}
