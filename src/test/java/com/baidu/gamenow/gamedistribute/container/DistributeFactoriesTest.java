/*
 * Checks the module's two factories. DistributeCardFactory turns card JSON into CommonItemInfo and
 * picks the view creator for each card type. DistributeContainerFactory turns container JSON into
 * ContainerInfo and builds the matching container. Card tests parse with a status code (200 for a
 * network answer), bind each item through a real BaseListAdapter and RecyclerView, and read back
 * its texts. Container tests check the info class each type parses to, the container class built
 * from it, and null for an unknown type or missing data.
 */
package com.baidu.gamenow.gamedistribute.container;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.BaseViewHolder;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.gamenow.gamedistribute.DistributeTestSupport;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.card.CrossSlideCard;
import com.baidu.gamenow.gamedistribute.classify.CacheFirstListContainer;
import com.baidu.gamenow.gamedistribute.classify.RecommendGroupContainer;
import com.baidu.gamenow.gamedistribute.classify2.ClassifyListInfo;
import com.baidu.gamenow.gamedistribute.classify2.RuleInfo;
import com.baidu.gamenow.gamedistribute.info.card.GameListInfoParser;
import com.baidu.gamenow.service.container.BaseCommonListContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.baidu.gamenow.gamedistribute.DistributeTestSupport.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistributeFactoriesTest {
    /**
     * New factories for each test, called directly rather than through the registered
     * ContainerFactory.
     */
    private final DistributeCardFactory cards = new DistributeCardFactory();
    private final DistributeContainerFactory containers = new DistributeContainerFactory();

    @Before
    public void setUp() {
        DistributeTestSupport.register();
    }

    @Test
    public void cardTypesParseTheirDataAndGetTheirCard() throws Exception {
        // A 500005 card with two games parses to a GameListInfoParser payload, and its creator is
        // the cross-slide card.
        CommonItemInfo item = cards.parseItemFromJson(card(500005, "1", "2"), 200);
        assertEquals(500005, item.getType());
        assertTrue(item.getItemData() instanceof GameListInfoParser);
        assertTrue(cards.getCreatorByViewType(500005) instanceof CrossSlideCard);
        // An unknown type gives null from both the parser and the creator lookup.
        assertNull(cards.parseItemFromJson(card(123, "1"), 200));
        assertNull(cards.getCreatorByViewType(123));
        // The video card is not built from a cached answer (199).
        assertNull(cards.parseItemFromJson(card(500029, "1"), 199));
        assertNotNull(cards.parseItemFromJson(card(500029, "1"), 200));
    }

    @Test
    public void eachCardShowsTheDataParsedForItsType() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // Each type is expected to show the first game's title, except 500010, whose view must
        // contain "Card 500010" instead.
        int[] types = {500003, 500006, 500007, 500008, 500010, 500016, 500027, 500028, 500029, 500030, 500031,
                500035, 500052, 500059, 500061};
        for (int type : types) {
            // Six games per card, and a fresh adapter for each type, so position 0 is always this
            // type's item.
            CommonItemInfo item = cards.parseItemFromJson(card(type, "1", "2", "3", "4", "5", "6"), 200);
            BaseListAdapter adapter = new BaseListAdapter(activity, activity);
            adapter.appendAll(Collections.singletonList(item));
            // Creates the holder for this type and binds position 0 into it, as a RecyclerView
            // would.
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, type);
            adapter.onBindViewHolder(holder, 0);
            String texts = DistributeTestSupport.texts(holder.itemView);
            assertTrue(type + " shows " + texts, type == 500010 ? texts.contains("Card 500010") : texts.contains("Game 1"));
        }
        CommonItemInfo cross = cards.parseItemFromJson(card(500005, "1", "2", "3"), 200);
        BaseListAdapter adapter = new BaseListAdapter(activity, activity);
        adapter.appendAll(Collections.singletonList(cross));
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 500005);
        adapter.onBindViewHolder(holder, 0);
        // The cross-slide card's inner list has one row per game, so 3 here.
        assertEquals(3, ((RecyclerView) holder.itemView.findViewById(R.id.rv_cross)).getAdapter().getItemCount());
    }

    @Test
    public void containerTypesBuildTheContainerOfTheirData() throws Exception {
        // Parsed through the shared ContainerFactory that register() set up; the other cases call
        // this module's factory directly.
        ContainerInfo list = ContainerFactory.getInstance().parseContainerInfo(
                new JSONObject("{\"type\":10001,\"data_url\":\"http://h/recommend\"}"));
        assertTrue(list.getData() instanceof ListInfo);
        assertTrue(containers.createContainer(list) instanceof CommonGameListContainer);
        ContainerInfo classify = containers.parseContainerInfo(new JSONObject("{\"type\":10029,\"title\":\"T\",\"url\":\"http://h/c\"}"));
        assertTrue(classify.getData() instanceof RuleInfo);
        assertTrue(containers.createContainer(classify) instanceof ClassifyContainer);
        ContainerInfo tabs = containers.parseContainerInfo(new JSONObject(
                "{\"type\":10028,\"containers\":[{\"type\":10030,\"title\":\"A\",\"data_url\":\"http://h/a\"}]}"));
        // Type 10028 builds the classify package's ClassifyContainer, which shares its simple name
        // with this package's class, hence the full name.
        assertTrue(containers.createContainer(tabs) instanceof com.baidu.gamenow.gamedistribute.classify.ClassifyContainer);
        // The first tab, type 10030, parses to ClassifyListInfo and builds a plain
        // BaseCommonListContainer.
        ContainerInfo tab = ((com.baidu.android.cf.infos.MultiTabListInfo) tabs.getData()).mContainerInfos.get(0);
        assertTrue(tab.getData() instanceof ClassifyListInfo);
        assertTrue(containers.createContainer(tab) instanceof BaseCommonListContainer);
        assertTrue(containers.createContainer(containers.parseContainerInfo(new JSONObject(
                "{\"type\":10011,\"data_url\":\"http://h/r\"}"))) instanceof CacheFirstListContainer);
        assertTrue(containers.createContainer(containers.parseContainerInfo(new JSONObject(
                "{\"type\":10024,\"url\":\"http://h/s\"}"))) instanceof RecommendGroupContainer);
        // A list type without data_url and an unknown type both parse to null.
        assertNull(containers.parseContainerInfo(new JSONObject("{\"type\":10001}")));
        assertNull(containers.parseContainerInfo(new JSONObject("{\"type\":9}")));
    }
}
