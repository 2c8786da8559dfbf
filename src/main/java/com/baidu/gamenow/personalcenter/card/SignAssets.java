package com.baidu.gamenow.personalcenter.card;

/**
 * The card types of a sign-in row: a day, and the line to the next day.
 */
public final class SignAssets {
    public static final SignAssets INSTANCE = new SignAssets();

    private SignAssets() {
    }

    public int getDayIcon() {
        return CardType.SIGN_DAY;
    }

    public int getLineIcon() {
        return CardType.SIGN_LINE;
    }
}
