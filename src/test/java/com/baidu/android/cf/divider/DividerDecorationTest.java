/*
 * Builds an XRecyclerView with a BaseListAdapter and a DividerDecoration, appends two title cards
 * and a type 0 card, then checks each divider offset and the creator chosen for the unregistered
 * type.
 */
package com.baidu.android.cf.divider;

import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.view.XRecyclerView;
import com.baidu.android.cf.creators.EmptyCardCreator;
import com.baidu.android.cf.core.BaseViewHolder;
import com.baidu.android.cf.infos.CommonItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** cf-cards: cards made by their factory's creators, with dividers chosen by the next card. */
@RunWith(RobolectricTestRunner.class)
public class DividerDecorationTest {

    private static CommonItemInfo card(int type, String title) {
        CommonItemInfo item = new CommonItemInfo(type);
        item.setItemData(title);
        return item;
    }

    @Test
    public void aTitleCardBeforeAnotherGetsTwoPixelsAndBeforeAnEmptyCardNone() {
        CfTestSupport.registerFramework();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseListAdapter adapter = new BaseListAdapter(activity, activity);
        list.setXAdapter(adapter);
        DividerDecoration decoration = new DividerDecoration(activity);
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        // Three cards: title a, title b, then type 0, for which TitleCards has no creator.
        adapter.appendAll(Arrays.asList(card(CfTestSupport.TITLE_CARD, "a"), card(CfTestSupport.TITLE_CARD, "b"), card(0, "")));
        CfTestSupport.idle();

        Rect offsets = new Rect();
        // The appended cards sit at adapter positions 2, 3 and 4, after the list's leading
        // positions; title a at 2 is followed by title b, so its bottom offset is the 2 px
        // divider.
        decoration.getItemOffsets(offsets, list.findViewHolderForAdapterPosition(2).itemView, list, null);
        assertEquals(2, offsets.bottom);
        // setEmpty clears the Rect so the next check sees only what the decoration writes.
        offsets.setEmpty();
        decoration.getItemOffsets(offsets, list.findViewHolderForAdapterPosition(3).itemView, list, null);
        // Title b is followed by the type 0 card, which its divider map lacks, so it gets no
        // offset.
        assertEquals(0, offsets.bottom);
        BaseViewHolder unknown = (BaseViewHolder) list.findViewHolderForAdapterPosition(4);
        assertTrue(unknown.getCreator() instanceof EmptyCardCreator);
    }
}
