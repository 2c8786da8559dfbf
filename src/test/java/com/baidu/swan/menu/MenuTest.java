/*
 * Tests the menu item registry and MenuPopupWindow. codes maps a menu type to the ordered item ids
 * the registry returns, which the first test compares against fixed lists, including an empty type
 * 3 and types 12 and 18 sharing one list. The popup test passes two item lists, captures the
 * prepared MainMenuView through the listener, and checks the grid's pages, the page indicator, and
 * that cancel dismisses the popup.
 */
package com.baidu.swan.menu;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.menu.viewpager.SlideableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Ids are compared as ordered lists, so any reordering in the registry fails the test.
     */
    private static List<Integer> codes(int type) {
        List<Integer> codes = new ArrayList<>();
        for (MenuItem2 item : MenuItemRegistry.getItemsByType(type)) {
            codes.add(item.getItemId());
        }
        return codes;
    }

    @Test
    public void eachMenuTypeHasItsItems() {
        assertEquals(Arrays.asList(38, 5, 4, 35, 42), codes(0));
        assertEquals(Arrays.asList(35, 37), codes(13));
        assertEquals(Arrays.asList(5), codes(16));
        assertEquals(Arrays.asList(38, 4, 39, 35, 5, 49, 50), codes(12));
        assertEquals(codes(12), codes(18));
        assertTrue(codes(3).isEmpty());
        assertEquals("分享", MenuItemRegistry.getItem(4).getTitle().toString());
    }

    @Test
    public void thePopupShowsOnePagePerItemListAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        final MainMenuView[] prepared = new MainMenuView[1];
        MenuPopupWindow popup = new MenuPopupWindow(activity, anchor, new MenuShowListener1() {
            @Override
            public void onPrepareMenu(MainMenuView menuView) {
                prepared[0] = menuView;
            }
        });
        // Each inner list becomes one grid page, so two lists give two pages and a visible page
        // indicator.
        List<List<MenuItem2>> pages = Arrays.asList(MenuItemRegistry.getItemsByType(0), MenuItemRegistry.getItemsByType(13));
        popup.showWithItems(pages, null, false, 0);
        assertTrue(popup.isShowing());
        SlideableGridView grid = (SlideableGridView) prepared[0].getContentView();
        assertEquals(2, grid.getGridItemAdapter().getPageCount());
        assertEquals(View.VISIBLE, grid.getPageindicator().getVisibility());

        popup.getContentView().findViewById(R.id.cancel).performClick();
        // Dismissal is checked after a second of looper time, which lets any delayed dismissal
        // finish.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }
}
