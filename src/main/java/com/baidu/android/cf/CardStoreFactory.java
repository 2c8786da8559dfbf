/*
 * Gives the factory the fixed name "CardStoreCardIDsFactory". Parsing returns null for every JSON
 * object and view type, as does creator lookup, so this factory yields no items or creators, and
 * initMaxRecycledViews does nothing.
 */
package com.baidu.android.cf;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;

import org.json.JSONObject;

/**
 * @ClassName: CardStoreFactory
 */
public class CardStoreFactory implements ICardFactory {

    @Override
    public String getFactoryName() {
        return "CardStoreCardIDsFactory";
    }

    @Override
    public CommonItemInfo parseItemFromJson(JSONObject obj, int viewType) {
        return null;
    }

    @Override
    public BaseCardCreator getCreatorByViewType(int viewType) {
        return null;
    }

    @Override
    public void initMaxRecycledViews() {

    }

}
