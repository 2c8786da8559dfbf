package com.baidu.android.cf.core;

import com.baidu.android.cf.infos.CommonItemInfo;

import org.json.JSONObject;

/**
 * A module's cards: reads a card's json into an item and gives the creator for an item's view type.
 */
public interface ICardFactory {
    String getFactoryName();

    /** Null when the json is not one of this factory's cards; code is the status of the answer it came in. */
    CommonItemInfo parseItemFromJson(JSONObject obj, int code);

    /** Null when the view type is not one of this factory's cards. */
    BaseCardCreator getCreatorByViewType(int viewType);

    void initMaxRecycledViews();
}
