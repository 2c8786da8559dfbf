package com.baidu.gamenow.personalcenter.container;

/**
 * The personal center's container types, as its pages and the server name them.
 */
public final class ContainerType {
    public static final ContainerType INSTANCE = new ContainerType();
    /** The personal tab of the home screen. */
    public static final int PERSONAL_CENTER = 10003;
    public static final int TAB_CONTAINER = 10101;
    public static final int GAME_ASSETS_LIST = 10102;
    public static final int TREASURE_LIST = 10103;
    public static final int RACE_TAB_CONTAINER = 10104;
    public static final int RACE_RANK_LIST = 10105;
    /** The wallet: balances above the coin records. */
    public static final int MY_WALLET = 10106;
    /** The withdrawal page: cash options and their conditions. */
    public static final int WITHDRAWAL = 10107;

    private ContainerType() {
    }

    public int getTabContainerType() {
        return TAB_CONTAINER;
    }

    public int getGameAssetsListType() {
        return GAME_ASSETS_LIST;
    }

    public int getTreasureListType() {
        return TREASURE_LIST;
    }

    public int getRaceTabContainerType() {
        return RACE_TAB_CONTAINER;
    }

    public int getRaceRankListType() {
        return RACE_RANK_LIST;
    }
}
