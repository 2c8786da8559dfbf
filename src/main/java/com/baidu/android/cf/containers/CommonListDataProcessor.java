/*
 * Applies per-group processing to a list of item infos.
 */
package com.baidu.android.cf.containers;

import android.support.annotation.Keep;

import com.baidu.android.cf.infos.CommonItemInfo;

import java.util.List;

/**
 * @ClassName: CommonListDataProcessor
 */
@Keep
public final class CommonListDataProcessor {

    /**
     * A private constructor, so this static-only helper is never instantiated.
     */
    private CommonListDataProcessor() {

    }

    /**
     * 公共处理
     */
    public static void handleData(List<CommonItemInfo> items, List<CommonItemInfo> groupItems) {
        // The items list is not read here; only groupItems is processed.
        handleGroupData(groupItems);
    }

    public static void handleGroupData(List<CommonItemInfo> groupItems) {
        if (groupItems == null) {
            return;
        }
        // The size is read on each pass, so if a handler changes the list, the loop follows the
        // new length.
        for (int i = 0; i < groupItems.size(); i++) {
            // Null entries and entries without item data are skipped. Each entry whose data
            // implements GroupDataInterface receives the whole list together with itself.
            if (null != groupItems.get(i) && null != groupItems.get(i).getItemData()) {
                Object info = groupItems.get(i).getItemData();
                if (info != null && info instanceof GroupDataInterface) {
                    ((GroupDataInterface) info).handleGroupData(groupItems, groupItems.get(i));
                }
            }
        }
    }
}
