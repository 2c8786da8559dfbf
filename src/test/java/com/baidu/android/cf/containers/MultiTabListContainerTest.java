/*
 * Tests a type 1002 tab page: a tab strip over a ViewPager whose pages are CommonFragments, one
 * per tab info. Each tab's url points at port 1 on loopback, where no test server listens; the
 * tests look only at the pager, the tab titles and which page is current. The second test gives a
 * tab type no creator builds and expects the hosting activity to finish.
 */
package com.baidu.android.cf.containers;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.AppResources;
import com.baidu.android.cf.CfTestSupport;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.ListInfo;
import com.baidu.android.cf.infos.MultiTabListInfo;
import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** cf-multitab: a type 1002 page shows a tab strip over a pager of CommonFragments. */
@RunWith(RobolectricTestRunner.class)
public class MultiTabListContainerTest {

    @Before
    public void setUp() {
        CfTestSupport.registerFramework();
    }

    /**
     * A 1001 list info whose title becomes the tab's label.
     */
    private static ContainerInfo tab(String title) {
        ListInfo list = new ListInfo();
        list.mTitle = title;
        list.mDataUrl = "http://127.0.0.1:1/" + title;
        return CfTestSupport.info(1001, list);
    }

    @Test
    public void opensOnItsIndexAndATapSwitchesThePage() {
        MultiTabListInfo tabs = new MultiTabListInfo();
        tabs.mContainerInfos.add(tab("A"));
        tabs.mContainerInfos.add(tab("B"));
        tabs.mContainerInfos.add(tab("C"));
        // index 1 picks the tab the page opens on, checked below as the pager's current item.
        tabs.index = 1;
        CommonFragment fragment = CfTestSupport.host(CfTestSupport.info(1002, tabs));
        View root = fragment.getView();
        ViewPager pager = root.findViewById(AppResources.TagKeys.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // findViewById returns the tab title carrying main_top_tab_id, which the test expects to
        // be the current tab, B; its parent holds the titles in order, so child 2 is C.
        PagerTitleView second = root.findViewById(AppResources.TagKeys.main_top_tab_id);
        assertEquals("B", second.mTextView.getText().toString());

        PagerTitleView third = (PagerTitleView) ((ViewGroup) second.getParent()).getChildAt(2);
        assertEquals("C", third.mTextView.getText().toString());
        third.performClick();
        CfTestSupport.idle();
        assertEquals(2, pager.getCurrentItem());
        // At least two tab fragments now exist as children of the hosting fragment.
        assertTrue(fragment.getChildFragmentManager().getFragments().size() >= 2);
    }

    @Test
    public void withoutABuildableTabTheActivityFinishes() {
        MultiTabListInfo tabs = new MultiTabListInfo();
        // No creator handles type 42, so no tab can be built.
        tabs.mContainerInfos.add(CfTestSupport.info(42, new ListInfo()));
        CommonFragment fragment = CfTestSupport.host(CfTestSupport.info(1002, tabs));
        assertTrue(fragment.getActivity().isFinishing());
    }
}
