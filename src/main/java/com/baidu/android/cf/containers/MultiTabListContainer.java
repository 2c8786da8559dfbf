/*
 * Shows a set of child containers as pages of a ViewPager, with a MagicIndicator tab strip above
 * it. onCreateView reads MultiTabListInfo from mInfo, inflates the layout and builds the tab
 * adapter. It also builds the children through ContainerFactory and finishes the activity if none
 * could be built. The pager adapter, navigator and page listener are wired once, on the first
 * onResume, so onCreateView must run before it. mContainerables and mCreatedInfos are parallel
 * lists read by the tab adapter, the pager adapter and the page listener. The listener reports the
 * visible child's RecyclerView through notifyMainRecyclerViewChanged, and activity results and
 * saved state go to every child.
 */
package com.baidu.android.cf.containers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.AppResources;
import com.baidu.android.cf.core.AbsRecyclerViewContainer;
import com.baidu.android.cf.core.BaseContainer;
import com.baidu.android.cf.core.ContainerFactory;
import com.baidu.android.cf.core.ContainerInfo;
import com.baidu.android.cf.core.Containerable;
import com.baidu.android.cf.fragments.BaseFragment;
import com.baidu.android.cf.fragments.CommonFragment;
import com.baidu.android.cf.infos.MultiTabListInfo;
import com.baidu.android.cf.infos.NestContainerInfo;
import com.baidu.android.cf.magicindicator.MagicIndicator;
import com.baidu.android.cf.magicindicator.MagicIndicatorHelper;
import com.baidu.android.cf.magicindicator.abs.Navigator;
import com.baidu.android.cf.magicindicator.util.UIUtil;
import com.baidu.android.cf.magicindicator.navigator.CommonNavigator;
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerIndicator;
import com.baidu.android.cf.magicindicator.navigator.abs.IPagerTitleView;
import com.baidu.android.cf.magicindicator.navigator.abs.NavigatorAdapter;
import com.baidu.android.cf.magicindicator.navigator.indicators.ColorPagerIndicator;
import com.baidu.android.cf.magicindicator.navigator.titles.PagerTitleView;
import com.baidu.android.cf.magicindicator.navigator.titles.TextPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 子container应该尽量避免使用view的id
 */
public class MultiTabListContainer extends AbsRecyclerViewContainer {

    protected ViewGroup mRoot;
    protected ContainerPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected MagicIndicator magicIndicator;
    protected MultiTabListInfo tabListInfo;
    /**
     * Only the children the factory actually built; index i here is tab i, pager page i and
     * mCreatedInfos entry i.
     */
    protected List<BaseContainer> mContainerables;
    protected List<ContainerInfo> mCreatedInfos;//与mContainerables一一对应的info
    protected String mPageUnionKey;//用来区分不同页面的scheme中携带的key
    /**
     * Stored by setDependency and handed to each child in createContainers, so it must be set
     * before onCreateView for the children to receive it.
     */
    protected List<Containerable> dependencies;
    protected NavigatorAdapter indicatorAdapter;
    /**
     * Built in initNavigator on the first onResume; null until then.
     */
    public Navigator navigator;

    /**
     * create pager tab view
     */
    protected IPagerTitleView createTabView(NestContainerInfo containerInfo, int index) {
        final PagerTitleView simplePagerTitleView = new TextPagerTitleView(getContext());
        // Only the tab at index 1 gets the fixed id main_top_tab_id.
        if (index == 1) {
            simplePagerTitleView.setId(AppResources.TagKeys.main_top_tab_id);
        }
        simplePagerTitleView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        // Normal and selected colors are the same, so the text color does not change when the tab
        // is selected.
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.mTextView.setText(containerInfo.mTitle);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab does nothing; any other tab scrolls the pager to it with
                // animation.
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, true);
                }
            }
        });
        return simplePagerTitleView;
    }

    /**
     * @param position 位置
     * @return 生成对应的TabView
     */
    protected IPagerTitleView getTabView(int position) {
        // Reads mCreatedInfos rather than the raw info list, so tab positions line up with
        // children that were built; each info's data must be a NestContainerInfo or this cast
        // throws.
        NestContainerInfo nestContainerInfo = (NestContainerInfo) mCreatedInfos.get(position).getData();
        return createTabView(nestContainerInfo, position);
    }

    /**
     * create pager indicator
     */
    protected IPagerIndicator createIndicator(Context context) {
        ColorPagerIndicator indicator = new ColorPagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineWidth(context.getResources().getDimension(AppResources.DimenIds.indicator_bottom_line_width_15));
        indicator.setLineHeight(context.getResources().getDimension(AppResources.DimenIds.indicator_bottom_line_height_2));
        // Width and height come from getDimension, already in pixels, while the offset and radius
        // are dip values converted here.
        indicator.setYOffset(UIUtil.dipToPx(getContext(), 3.0));
        indicator.setRoundRadius(UIUtil.dipToPx(getContext(), 4.0));
        indicator.setColors(context.getResources().getColor(AppResources.ColorIds.indicator_color));
        return indicator;
    }

    @Override
    public RecyclerView getCurrentRecyclerView() {

        RecyclerView recyclerView = null;
        // Returns null before the children or the pager exist, or when the current item is past
        // the list. A child that is itself an AbsRecyclerViewContainer is asked in turn, so nested
        // tab containers resolve down to the innermost list.
        if (mContainerables != null && viewPager != null && mContainerables.size() > viewPager.getCurrentItem()) {
            BaseContainer target = mContainerables.get(viewPager.getCurrentItem());
            if (target instanceof AbsRecyclerViewContainer) {
                AbsRecyclerViewContainer target1 = (AbsRecyclerViewContainer) target;
                recyclerView = target1.getCurrentRecyclerView();
            }
        }
        return recyclerView;
    }

    public void initNavigator() {
        // Needs indicatorAdapter and tabListInfo, both set in onCreateView.
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(indicatorAdapter);
        navigator.setAdjustMode(tabListInfo.mAdjustMode);
    }

    public void initView() {
        // Inflated with no parent, so the root's XML layout parameters are not applied here.
        mRoot = (ViewGroup) LayoutInflater.from(getContext().getApplicationContext())
                .inflate(AppResources.LayoutIds.multi_tab_list_controller_layout, null);
        magicIndicator = mRoot.findViewById(AppResources.TagKeys.indicator);
        viewPager = mRoot.findViewById(AppResources.TagKeys.viewpager);
    }

    /**
     * 根据每个子Container type创建对应的子Container
     *
     * @param infoList 子Container info
     */
    public void createContainers(List<ContainerInfo> infoList) {
        // A child the factory returns null for is dropped together with its info, keeping both
        // lists aligned. For example, three infos whose middle one fails give two tabs, mapping to
        // infos 0 and 2. A non-null result must be a BaseContainer.
        mContainerables = new ArrayList<>(infoList.size());
        mCreatedInfos = new ArrayList<>(infoList.size());
        for (int i = 0; i < infoList.size(); i++) {
            BaseContainer container = (BaseContainer) ContainerFactory.getInstance().createContainer(infoList.get(i));
            if (container != null) {
                container.setDependency(dependencies);
                mContainerables.add(container);
                mCreatedInfos.add(infoList.get(i));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分发到子Container
        for (int i = 0; i < mContainerables.size(); i++) {
            Containerable containerable = mContainerables.get(i);
            containerable.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {

        // mInfo comes from onCreate, and its data must be a MultiTabListInfo.
        tabListInfo = (MultiTabListInfo) mInfo.getData();
        mPageUnionKey = tabListInfo.mFrom;

        initView();
        // Keeps two pages on each side of the current one, so with up to three tabs every page
        // stays alive from any position.
        viewPager.setOffscreenPageLimit(2);

        indicatorAdapter = new NavigatorAdapter() {
            // Caches one title view per position, so repeated calls return the same instance.
            private SparseArray<IPagerTitleView> tabViews = new SparseArray<>();

            @Override
            public int getCount() {
                // Same size as mContainerables, so the tab count matches the pager count.
                return mCreatedInfos.size();
            }

            @Override
            public synchronized IPagerTitleView getTitleView(Context context, final int position) {
                if (tabViews.get(position) == null) {
                    tabViews.put(position, getTabView(position));
                }
                return tabViews.get(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator(context);
            }
        };

        // The adapter above reads mCreatedInfos only when called, so filling it after the adapter
        // is built is fine.
        createContainers(tabListInfo.mContainerInfos);
        if (mContainerables.size() == 0) {
            // With no children the activity is finished, but mRoot is still returned.
            getActivity().finish();
        }
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetFocus() {
        super.onGetFocus();
    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    @Override
    public void onLostFocus() {
        super.onLostFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pagerAdapter is null only before the first resume, so this wiring happens once; later
        // resumes only call super.
        if (pagerAdapter == null) {
            FragmentManager manager;
            if (mFragment != null) {
                // When hosted in a fragment, the page fragments are nested under its child
                // fragment manager; otherwise the activity's manager is used.
                manager = mFragment.getChildFragmentManager();
            } else {
                manager = mActivity.getSupportFragmentManager();
            }
            pagerAdapter = new ContainerPagerAdapter(manager, mCreatedInfos, mContainerables);
            viewPager.setAdapter(pagerAdapter);
            initNavigator();
            magicIndicator.setNavigator(navigator);
            MagicIndicatorHelper.bind(magicIndicator, viewPager);
            // The initial page is set before the listener is added, so the listener never gets
            // onPageSelected for it. That page is reported through onPageScrolled while the
            // listener is still uninitialized.
            viewPager.setCurrentItem(tabListInfo.index);

            viewPager.addOnPageChangeListener(new PageChangeListener(viewPager, pagerAdapter));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //分发到子Container
        for (Containerable containerable : mContainerables) {
            containerable.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setDependency(List<Containerable> dependencies) {
        super.setDependency(dependencies);
        this.dependencies = dependencies;
    }

    /**
     * Tracks the settled page in lastPosition and tells the neighbour fragment being revealed
     * during a drag that it is drag-visible. It resets both neighbours when the pager settles and
     * reports the newly selected child's RecyclerView. Fragments are cast, so every page fragment
     * must be a BaseFragment.
     */
    protected class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0, which is SCROLL_STATE_IDLE, so before any state change onPageScrolled
         * treats the pager as idle.
         */
        private int scrollState;
        /**
         * False until the first onPageSelected.
         */
        private boolean initialized = false;
        private ViewPager viewPager;
        private ContainerPagerAdapter pagerAdapter;
        /**
         * -1 until a page is selected or the pager settles.
         */
        private int lastPosition = -1;


        public PageChangeListener(ViewPager viewPager, ContainerPagerAdapter pagerAdapter) {
            this.pagerAdapter = pagerAdapter;
            this.viewPager = viewPager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {

                // On settling, both neighbours of the settled page lose drag visibility.
                // Neighbours with no live fragment in the adapter are skipped.
                lastPosition = viewPager.getCurrentItem();
                if (lastPosition > 0) {
                    Fragment fragment = pagerAdapter.getFragment(lastPosition - 1);
                    if (fragment != null) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.onViewPagerDragVisible(false);
                    }
                }
                // Bounds example: with three pages settled on 2, only page 1 is reset.
                if (lastPosition < pagerAdapter.getCount() - 1) {
                    Fragment fragment = pagerAdapter.getFragment(lastPosition + 1);
                    if (fragment != null) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.onViewPagerDragVisible(false);
                    }
                }
            }
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                // ViewPager reports the leftmost visible page as position. So with position equal
                // to lastPosition and a positive offset, the next page is being revealed. With
                // position below lastPosition, the page at position is being revealed; for
                // example, settled on 2 and dragging back gives position 1.
                if (position == lastPosition && positionOffsetPixels > 0) {
                    Fragment fragment = pagerAdapter.getFragment(position + 1);
                    if (fragment != null) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.onViewPagerDragVisible(true);
                    }
                } else if (position < lastPosition && positionOffsetPixels > 0) {
                    Fragment fragment = pagerAdapter.getFragment(position);
                    if (fragment != null) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        baseFragment.onViewPagerDragVisible(true);
                    }
                }
            }
            //处理初始化的情况
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && !initialized) {
                if (mContainerables.get(position) instanceof AbsRecyclerViewContainer) {
                    RecyclerView currentRecyclerView = ((AbsRecyclerViewContainer) mContainerables.get(position)).getCurrentRecyclerView();
                    notifyMainRecyclerViewChanged(currentRecyclerView);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The first selection also records the position and marks the listener initialized.
            boolean firstSelection = !initialized;
            if (!initialized) {
                lastPosition = position;
                initialized = true;
            }
            // lastPosition still holds the previously settled page here, because it is only
            // updated when scrolling goes idle. Repeated targets are also filtered out inside
            // notifyMainRecyclerViewChanged.
            if (firstSelection || lastPosition != position) {
                if (mContainerables.get(position) instanceof AbsRecyclerViewContainer) {
                    RecyclerView currentRecyclerView = ((AbsRecyclerViewContainer) mContainerables.get(position)).getCurrentRecyclerView();
                    notifyMainRecyclerViewChanged(currentRecyclerView);
                }
            }
        }
    }

    /**
     * Creates one fragment per child and keeps live fragments by position: added in getItem and
     * removed in destroyItem. getFragment therefore returns null for pages that are not currently
     * instantiated.
     */
    public static class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        private List<ContainerInfo> containerInfos;

        private List<BaseContainer> mContainerables;

        private SparseArray<Fragment> fragments;

        public ContainerPagerAdapter(FragmentManager fm, List<ContainerInfo> infos, List<BaseContainer> mContainerables) {
            super(fm);
            // Keeps the caller's list references, so getCount follows the outer container's list.
            this.containerInfos = infos;
            this.mContainerables = mContainerables;
            fragments = new SparseArray<>(this.containerInfos.size());
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            // containerInfos must be at least this long; createContainers keeps the two lists the
            // same length.
            return mContainerables.size();
        }

        @Override
        public Fragment getItem(int position) {

            CommonFragment fragment = CommonFragment.newInstance(containerInfos.get(position), mContainerables.get(position));
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
