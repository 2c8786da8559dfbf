/*
 * Turns the personal center's card json into list items and gives each card type its view creator.
 * parseItemFromJson picks a parser by module_type. The coin, total coin, race and asset parsers
 * get the whole object, while the sign, sign line and treasure parsers get only module_data. An
 * unknown type or a null parse result returns null. getCreatorByViewType maps the same seven types
 * to a new card on each call, so a type must appear in both switches for its parsed item to get a
 * view.
 */
package com.baidu.gamenow.personalcenter.card;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.core.ICardFactory;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo;
import com.baidu.gamenow.personalcenter.json.GameCoinCardInfo;
import com.baidu.gamenow.personalcenter.json.GameTotalCoinCardInfo;
import com.baidu.gamenow.personalcenter.json.MyH5GameRaceCardInfo;
import com.baidu.gamenow.personalcenter.json.SignDayInfoParser;
import com.baidu.gamenow.personalcenter.json.SignInfoParser;
import com.baidu.gamenow.personalcenter.json.TreasureInfoParser;

import org.json.JSONObject;

/**
 * The personal center's cards: a card's json {"module_type", "module_data"} read into its data,
 * and the creator of each card type.
 */
public final class PersonalCenterCardFactory implements ICardFactory {
    @Override
    public String getFactoryName() {
        return "PersonalCenterCardFactory";
    }

    @Override
    public CommonItemInfo parseItemFromJson(JSONObject obj, int code) {
        // -1 stands for a missing or non-numeric module_type. It matches no case and returns null.
        int type = obj.optInt("module_type", -1);
        Object data;
        switch (type) {
            case CardType.GAME_COIN_ITEM:
                data = GameCoinCardInfo.parseFromJson(obj);
                break;
            case CardType.GAME_TOTAL_COIN:
                data = GameTotalCoinCardInfo.parseFromJson(obj);
                break;
            case CardType.MY_H5_GAME_RACE:
                data = MyH5GameRaceCardInfo.parseFromJson(obj);
                break;
            case CardType.SIGN_DAY:
                data = SignDayInfoParser.parseFromJson(obj.optJSONObject("module_data"));
                break;
            case CardType.SIGN_LINE:
                data = SignInfoParser.parseFromJson(obj.optJSONObject("module_data"));
                break;
            case CardType.GAME_ASSET:
                // a row without module_data has no coupon to show and is left out
                data = obj.optJSONObject("module_data") == null ? null : GameAssetCardInfo.parseFromJson(obj);
                break;
            case CardType.MY_TREASURE_TASK:
                data = TreasureInfoParser.parseFromJson(obj.optJSONObject("module_data"));
                break;
            default:
                return null;
        }
        // A known type can still parse to null, as a GAME_ASSET row without module_data does. Such
        // rows are dropped here rather than wrapped with no data.
        if (data == null) {
            return null;
        }
        // The item's view type is its module_type, so the same number picks the creator in
        // getCreatorByViewType.
        CommonItemInfo item = new CommonItemInfo(type);
        item.setItemData(data);
        return item;
    }

    @Override
    public BaseCardCreator getCreatorByViewType(int viewType) {
        switch (viewType) {
            case CardType.GAME_COIN_ITEM:
                return new GameCoinItemCard();
            case CardType.GAME_TOTAL_COIN:
                return new GameTotalCoinCard();
            case CardType.MY_H5_GAME_RACE:
                return new MyH5GameRaceCard();
            case CardType.SIGN_DAY:
                return new SignDayCard();
            case CardType.SIGN_LINE:
                return new SignLineCard();
            case CardType.GAME_ASSET:
                return new GameAssetCard();
            case CardType.MY_TREASURE_TASK:
                return new MyTreasureTaskCard();
            // A type with no card here gets no creator.
            default:
                return null;
        }
    }

    @Override
    public void initMaxRecycledViews() {
    }
}
