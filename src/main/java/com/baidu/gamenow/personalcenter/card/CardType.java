package com.baidu.gamenow.personalcenter.card;

/**
 * The personal center's card types (the "type" of a card in a list page).
 */
public final class CardType {
    public static final Companion Companion = new Companion();
    public static final int GAME_COIN_ITEM = 600001;
    public static final int GAME_TOTAL_COIN = 600002;
    public static final int MY_H5_GAME_RACE = 600003;
    public static final int SIGN_DAY = 600004;
    public static final int SIGN_LINE = 600005;
    /** A coupon or card of the game assets list (module_data: the asset). */
    public static final int GAME_ASSET = 600006;
    /** A treasure the user joined (module_data: the treasure and its codes). */
    public static final int MY_TREASURE_TASK = 600007;

    private CardType() {
    }

    public static final class Companion {
        private Companion() {
        }

        public int getGameCoinItemType() {
            return GAME_COIN_ITEM;
        }

        public int getGameTotalCoinType() {
            return GAME_TOTAL_COIN;
        }

        public int getMyH5GameRaceType() {
            return MY_H5_GAME_RACE;
        }
    }
}
