/*
 * Keeps the MallTaskTitleCard rendering unchanged and only records the position passed to each
 * bind.
 */
package com.baidu.gamenow.tasks.card;

import android.view.View;

import com.baidu.android.cf.infos.CommonItemInfo;

import java.util.HashMap;

public final class NewUserTaskTitleCard extends MallTaskTitleCard {
    private HashMap _$_findViewCache;
    /**
     * Holds -1 until the first onBindView, then the latest position, which is set after the parent
     * bind has finished.
     */
    private int currentPos = -1;

    /**
     * The same id-to-view cache as the other cards; it returns null while there is no container.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        super.onBindView(commonItemInfo, i);
        this.currentPos = i;
    }
}
