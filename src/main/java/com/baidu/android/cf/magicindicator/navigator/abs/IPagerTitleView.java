package com.baidu.android.cf.magicindicator.navigator.abs;

/**
 * One tab's title view (a View); told when its page is selected or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
