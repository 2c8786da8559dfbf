/*
 * A callback for item data that handles a group, receiving the full item list and the item that
 * owns the data.
 */
package com.baidu.android.cf.containers;

import android.support.annotation.Keep;

import com.baidu.android.cf.infos.CommonItemInfo;

import java.util.List;

/**
 * @ClassName: GroupDataInterface
 * @Description: group 类数据的批量处理 分组处理
 */
@Keep
public interface GroupDataInterface {
    void handleGroupData(List<CommonItemInfo> dataset, CommonItemInfo groupItem);
}
