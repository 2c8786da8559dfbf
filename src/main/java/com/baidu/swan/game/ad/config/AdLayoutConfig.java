package com.baidu.swan.game.ad.config;

/**
 * The banner's proportions: its height is its width over BANNER_ASPECT_RATIO, and each part is
 * a ratio of the banner height or of its column's width.
 */
public final class AdLayoutConfig {
    public static final float BANNER_ASPECT_RATIO = 3f;
    public static final float LEFT_WIDTH_RATIO = 1.5f;
    public static final float AD_ICON_WIDTH_RATIO = 0.2f;
    public static final float AD_ICON_HEIGHT_RATIO = 0.14f;
    public static final float TITLE_TEXT_SIZE_RATIO = 0.15f;
    public static final float TITLE_LINE_SPACING_RATIO = 0.04f;
    public static final float TITLE_TOP_MARGIN_RATIO = 0.1f;
    public static final float HORIZONTAL_MARGIN_RATIO = 0.05f;
    public static final float BOTTOM_HEIGHT_RATIO = 0.28f;
    public static final float BOTTOM_MARGIN_RATIO = 0.1f;
    public static final float BUTTON_WIDTH_RATIO = 0.3f;
    public static final float BUTTON_HEIGHT_RATIO = 0.28f;
    public static final float BUTTON_TEXT_SIZE_RATIO = 0.45f;
    public static final float APP_NAME_WIDTH_RATIO = 0.6f;
    public static final float CLOSE_BUTTON_SIZE_RATIO = 0.16f;

    private AdLayoutConfig() {
    }
}
