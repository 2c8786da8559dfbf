/*
 * A card creator that inflates the common empty-item layout. Its view-creation and binding hooks
 * do nothing, so the card only shows that layout, and it reports type 0.
 */
package com.baidu.android.cf.creators;

import android.view.View;

import com.baidu.android.cf.AppResources;
import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;

/**
 * @ClassName: EmptyCardCreator
 */
public class EmptyCardCreator extends BaseCardCreator {

    @Override
    protected int layout() {
        return AppResources.LayoutIds.common_item_empty;
    }

    @Override
    protected void onCreateView(View v) {

    }

    @Override
    public void onBindView(CommonItemInfo data, int position) {

    }

    @Override
    protected int type() {
        return 0;
    }
}
