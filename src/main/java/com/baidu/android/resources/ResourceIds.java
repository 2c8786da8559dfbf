/*
 * Holds fixed integer identifiers in two nested holders: Style gives one int per named style, and
 * Styleable gives, for each attribute group, an int[] of attribute identifiers plus int constants
 * naming zero-based positions in that array. A caller picks a group array and uses its prefixed
 * index constants, such as BdMultiStateView_msv_viewState, to address single slots of that group.
 * Nothing here computes or changes state. The one rule tying members together is that each index
 * constant lies within the length of the array its name begins with, which holds for every group
 * below.
 */
package com.baidu.android.resources;

/**
 * Final outer holder with only nested classes and no instance state; members are reached by
 * qualified names such as ResourceIds.Style.CardView.
 */
public final class ResourceIds {
    /**
     * Each value is an int literal in a static final field, so it is a compile-time constant that
     * javac copies into every class that reads it. After a value here changes, each user must be
     * recompiled or it keeps the old number. Entries are ordered by name, not by value: CardView
     * is smaller than Base_CardView, and NoTitle_Background falls numerically between NoTitle and
     * NoTitleDialog. No two Style entries share a value, so equality alone tells any two apart.
     */
    public static final class Style {
        public static final int Base_CardView = 2131493036;
        public static final int BdWaitingDialog = 2131493118;
        public static final int CardView = 2131493012;
        public static final int CardView_Dark = 2131493119;
        public static final int CardView_Light = 2131493120;
        public static final int Dialog_No_Border = 2131493122;
        public static final int EbpayActivityAnim = 2131493123;
        public static final int NoTitle = 2131493126;
        public static final int NoTitleDialog = 2131493128;
        public static final int NoTitleNoAnimation = 2131493129;
        public static final int NoTitleWithTaskToBackAnimation = 2131493130;
        public static final int NoTitleWithUpDownAnimation = 2131493131;
        public static final int NoTitle_Background = 2131493127;
        public static final int PickerDialogStyle = 2131493144;
        public static final int PopupWindow_DropDownDown = 2131493152;
        public static final int PopupWindow_DropDownUp = 2131493153;
        public static final int TaskToBackAnimation = 2131493173;
        /**
         * The TextAppearance_Compat_Notification family is not numerically contiguous. Most
         * entries sit in one close run below most other styles, while the two Line2 entries lie
         * far above that run, so one of these IDs cannot be derived from another by an offset.
         */
        public static final int TextAppearance_Compat_Notification = 2131492985;
        public static final int TextAppearance_Compat_Notification_Info = 2131492986;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492987;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493221;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493222;
        public static final int TextAppearance_Compat_Notification_Media = 2131492988;
        public static final int TextAppearance_Compat_Notification_Time = 2131492989;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492990;
        public static final int TextAppearance_Compat_Notification_Title = 2131492991;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492992;
        public static final int UpDownAnimation = 2131493311;
        /**
         * These two Widget_Compat entries continue the low run shared with the notification text
         * appearances, not the higher run used by most other styles.
         */
        public static final int Widget_Compat_NotificationActionContainer = 2131492997;
        public static final int Widget_Compat_NotificationActionText = 2131492998;
        public static final int Widget_Support_CoordinatorLayout = 2131493430;
        /**
         * The lower-case names form the highest run of values in Style, from about_style up to
         * user_perience_content. Here name order and value order agree.
         */
        public static final int about_style = 2131493431;
        public static final int big_pic_animation = 2131493435;
        public static final int brower_menu = 2131493436;
        public static final int highlight_toast_animation = 2131493443;
        public static final int menu_animation = 2131493446;
        public static final int new_tip_text = 2131493447;
        public static final int notice_popupwindow_anim = 2131493448;
        public static final int pop_window_anim = 2131493450;
        public static final int skin_menu_style = 2131493461;
        public static final int title_bar_background = 2131493462;
        public static final int title_bar_shadow = 2131493463;
        public static final int title_bar_title = 2131493464;
        public static final int toast_animation = 2131493465;
        public static final int user_perience_content = 2131493481;
    }

    /**
     * Each int[] lists attribute identifiers in ascending value order, and each int constant names
     * a zero-based position in the array its name begins with. Constants are listed mostly by
     * name, not by position, so their values jump around. In every group, the android_-prefixed
     * constants index the numerically small entries at the front of the array, and the other
     * constants index the larger ones after them. The arrays are static final references, not
     * compile-time constants, so they are not inlined and are created once when Styleable is
     * initialized.
     */
    public static final class Styleable {
        /**
         * Single-entry group, so entriesArray is its only valid index, 0.
         */
        public static final int[] AbsSpinner = new int[]{2130772072};
        public static final int AbsSpinner_entriesArray = 0;
        /**
         * Twenty identifiers, so valid indices are 0 to 19, and the constants below use each of
         * those exactly once: rightImgZone1Visibility takes the first slot, 0, and
         * rightImgZone1ImageSrc the last, 19.
         */
        public static final int[] BdActionBar = new int[]{2130772046, 2130772047, 2130772048, 2130772049, 2130772071, 2130772252, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266};
        public static final int BdActionBar_rightImgZone1ImageSrc = 19;
        public static final int BdActionBar_rightImgZone1Visibility = 0;
        public static final int BdActionBar_rightImgZone2ImageSrc = 18;
        public static final int BdActionBar_rightImgZone2Visibility = 1;
        public static final int BdActionBar_rightTxtZone1Text = 11;
        public static final int BdActionBar_rightTxtZone1TxtColor = 12;
        /**
         * Shadow attributes for the right text zone fill slots 14 to 17, while the title's shadow
         * attributes fill 7 to 10. The two shadow sets are not adjacent even though their names
         * are parallel.
         */
        public static final int BdActionBar_rightTxtZone1TxtShadowColor = 17;
        public static final int BdActionBar_rightTxtZone1TxtShadowDx = 15;
        public static final int BdActionBar_rightTxtZone1TxtShadowDy = 16;
        public static final int BdActionBar_rightTxtZone1TxtShadowRadius = 14;
        public static final int BdActionBar_rightTxtZone1TxtSize = 13;
        public static final int BdActionBar_rightTxtZone1Visibility = 2;
        public static final int BdActionBar_rightZonesVisibility = 3;
        public static final int BdActionBar_titleAlignment = 4;
        public static final int BdActionBar_titleColor = 6;
        public static final int BdActionBar_titleText = 5;
        public static final int BdActionBar_titleTxtShadowColor = 10;
        public static final int BdActionBar_titleTxtShadowDx = 8;
        public static final int BdActionBar_titleTxtShadowDy = 9;
        public static final int BdActionBar_titleTxtShadowRadius = 7;
        /**
         * Four identifiers in array order: loadingView 0, emptyView 1, errorView 2, viewState 3.
         * This differs from the listing order below.
         */
        public static final int[] BdMultiStateView = new int[]{2130772267, 2130772268, 2130772269, 2130772270};
        public static final int BdMultiStateView_msv_emptyView = 1;
        public static final int BdMultiStateView_msv_errorView = 2;
        public static final int BdMultiStateView_msv_loadingView = 0;
        public static final int BdMultiStateView_msv_viewState = 3;
        /**
         * Single-entry group; down_alpha is index 0.
         */
        public static final int[] ClickableTextView = new int[]{2130772354};
        public static final int ClickableTextView_down_alpha = 0;
        /**
         * CoordinatorLayout and CoordinatorLayout_Layout are separate groups with their own index
         * spaces. Index 0 means keylines in the first and android_layout_gravity in the second,
         * and CoordinatorLayout_keylines 0 differs from CoordinatorLayout_Layout_layout_keyline 3,
         * so an index must only be used with the array its prefix names.
         */
        public static final int[] CoordinatorLayout = new int[]{2130772378, 2130772379};
        /**
         * Declared ahead of the array it indexes; as a compile-time constant, its place in the
         * source has no effect. It is slot 0 of the seven-entry CoordinatorLayout_Layout.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        /**
         * Seven identifiers, indices 0 to 6: android_layout_gravity 0, layout_behavior 1,
         * layout_anchor 2, layout_keyline 3, layout_anchorGravity 4, layout_insetEdge 5,
         * layout_dodgeInsetEdges 6.
         */
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385};
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        /**
         * Five identifiers: the two android_ slots take 0 and 1, then shadow_left, shadow_right
         * and vpi_height take 2 to 4.
         */
        public static final int[] DrawablePageIndicator = new int[]{16842964, 16843033, 2130772390, 2130772391, 2130772392};
        public static final int DrawablePageIndicator_android_background = 0;
        public static final int DrawablePageIndicator_android_src = 1;
        public static final int DrawablePageIndicator_shadow_left = 2;
        public static final int DrawablePageIndicator_shadow_right = 3;
        public static final int DrawablePageIndicator_vpi_height = 4;
        /**
         * Single-entry group; label is index 0.
         */
        public static final int[] EditTextWrapper = new int[]{2130772401};
        public static final int EditTextWrapper_label = 0;
        /**
         * Six identifiers, indices 0 to 5. The FontFamily_ constants that index it are declared
         * further down, after the FontFamilyFont group.
         */
        public static final int[] FontFamily = new int[]{2130772411, 2130772412, 2130772413, 2130772414, 2130772415, 2130772416};
        /**
         * Slot 0 of FontFamilyFont, declared one line before that array; placement does not matter
         * for a compile-time constant.
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * Ten identifiers: the five android_ constants take 0 to 4 and the five unprefixed ones
         * take 5 to 9. Each prefixed and unprefixed pair is a separate slot, so android_fontStyle
         * is 2 while fontStyle is 5, and one does not stand in for the other.
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130772417, 2130772418, 2130772419, 2130772420, 2130772421};
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * These six index FontFamily, not FontFamilyFont: fontProviderAuthority 0, Package 1,
         * Query 2, Certs 3, FetchStrategy 4, FetchTimeout 5.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Four identifiers: gravity 0, animationDuration 1, spacing 2, unselectedAlpha 3.
         */
        public static final int[] Gallery = new int[]{2130771989, 2130772423, 2130772424, 2130772425};
        public static final int Gallery_animationDuration = 1;
        public static final int Gallery_gravity = 0;
        public static final int Gallery_spacing = 2;
        public static final int Gallery_unselectedAlpha = 3;
        /**
         * Five identifiers: fontPath is 0, the two color slots are 1 and 2, and the two glyph
         * slots iconFont 3 and pressedIconFont 4 come after them, so each normal and pressed pair
         * is not adjacent.
         */
        public static final int[] IconFontImageView = new int[]{2130772461, 2130772462, 2130772463, 2130772464, 2130772465};
        public static final int IconFontImageView_fontPath = 0;
        public static final int IconFontImageView_iconFont = 3;
        public static final int IconFontImageView_iconFontColor = 1;
        public static final int IconFontImageView_pressedIconFont = 4;
        public static final int IconFontImageView_pressedIconFontColor = 2;
        /**
         * Four identifiers: lineColor 0, lineSpace 1, leftZoneColor 2, leftZoneWidth 3.
         */
        public static final int[] NovelLineEditView = new int[]{2130772512, 2130772513, 2130772514, 2130772515};
        public static final int NovelLineEditView_leftZoneColor = 2;
        public static final int NovelLineEditView_leftZoneWidth = 3;
        public static final int NovelLineEditView_lineColor = 0;
        public static final int NovelLineEditView_lineSpace = 1;
        /**
         * Seven identifiers: the four bg slots take 0 to 3 and the three divider slots take 4 to
         * 6.
         */
        public static final int[] PartingLineView = new int[]{2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526};
        public static final int PartingLineView_bgBorderColor = 2;
        public static final int PartingLineView_bgBorderWidth = 3;
        public static final int PartingLineView_bgNormalColor = 0;
        public static final int PartingLineView_bgPressedColor = 1;
        public static final int PartingLineView_dividerArcRadius = 6;
        public static final int PartingLineView_dividerLineColor = 4;
        public static final int PartingLineView_dividerLineHeight = 5;
        /**
         * Five identifiers: android_popupBackground 0 and android_popupAnimationStyle 1, then the
         * unprefixed popupBackground 2, popupAnimationStyle 3 and overlapAnchor 4. The prefixed
         * and unprefixed forms of each name are distinct slots.
         */
        public static final int[] PopupWindow = new int[]{16843126, 16843465, 2130772527, 2130772528, 2130772529};
        public static final int PopupWindow_android_popupAnimationStyle = 1;
        public static final int PopupWindow_android_popupBackground = 0;
        public static final int PopupWindow_overlapAnchor = 4;
        public static final int PopupWindow_popupAnimationStyle = 3;
        public static final int PopupWindow_popupBackground = 2;
        /**
         * Thirteen identifiers, indices 0 to 12. android_minWidth and android_minHeight take 0 and
         * 1, and the card attributes take 2 to 7. The five padding slots take 8 to 12, with the
         * combined contentPadding at 8 ahead of Left 9, Right 10, Top 11 and Bottom 12.
         */
        public static final int[] RelativeCardView = new int[]{16843071, 16843072, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296};
        public static final int RelativeCardView_android_minHeight = 1;
        public static final int RelativeCardView_android_minWidth = 0;
        public static final int RelativeCardView_cardBackgroundColor = 2;
        public static final int RelativeCardView_cardCornerRadius = 3;
        public static final int RelativeCardView_cardElevation = 4;
        public static final int RelativeCardView_cardMaxElevation = 5;
        public static final int RelativeCardView_cardPreventCornerOverlap = 7;
        public static final int RelativeCardView_cardUseCompatPadding = 6;
        public static final int RelativeCardView_contentPadding = 8;
        public static final int RelativeCardView_contentPaddingBottom = 12;
        public static final int RelativeCardView_contentPaddingLeft = 9;
        public static final int RelativeCardView_contentPaddingRight = 10;
        public static final int RelativeCardView_contentPaddingTop = 11;
        /**
         * Nine identifiers, indices 0 to 8. textColor takes 0 because its identifier is the
         * smallest in the array, and the rest follow ascending identifier order rather than name
         * order, ending with reverse at 8.
         */
        public static final int[] RoundProgressBar = new int[]{2130772531, 2130772550, 2130772551, 2130772552, 2130772553, 2130772554, 2130772555, 2130772556, 2130772557};
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_reverse = 8;
        public static final int RoundProgressBar_roundColor = 1;
        public static final int RoundProgressBar_roundProgressColor = 2;
        public static final int RoundProgressBar_roundWidth = 3;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 0;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /**
         * Five identifiers: android_scaleType 0, corner_radius 1, border_width 2, border_color 3,
         * round_background 4.
         */
        public static final int[] RoundedImageView = new int[]{16843037, 2130772543, 2130772548, 2130772549, 2130772558};
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_round_background = 4;
        /**
         * Two identifiers: disabledAlphaScale 0, pressedAlphaScale 1.
         */
        public static final int[] SelectorImageButton = new int[]{2130772573, 2130772574};
        public static final int SelectorImageButton_disabledAlphaScale = 0;
        public static final int SelectorImageButton_pressedAlphaScale = 1;
        /**
         * Sixteen identifiers, indices 0 to 15, each used by exactly one constant below; shape at
         * 13 and shimmer_shape at 15 are separate slots.
         */
        public static final int[] ShimmerFrameLayout = new int[]{2130772575, 2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581, 2130772582, 2130772583, 2130772584, 2130772585, 2130772586, 2130772587, 2130772588, 2130772589, 2130772590};
        public static final int ShimmerFrameLayout_angle = 6;
        public static final int ShimmerFrameLayout_auto_start = 0;
        public static final int ShimmerFrameLayout_base_alpha = 1;
        public static final int ShimmerFrameLayout_dropoff = 7;
        public static final int ShimmerFrameLayout_duration = 2;
        public static final int ShimmerFrameLayout_fixed_height = 9;
        public static final int ShimmerFrameLayout_fixed_width = 8;
        public static final int ShimmerFrameLayout_intensity = 10;
        public static final int ShimmerFrameLayout_relative_height = 12;
        public static final int ShimmerFrameLayout_relative_width = 11;
        public static final int ShimmerFrameLayout_repeat_count = 3;
        public static final int ShimmerFrameLayout_repeat_delay = 4;
        public static final int ShimmerFrameLayout_repeat_mode = 5;
        public static final int ShimmerFrameLayout_shape = 13;
        public static final int ShimmerFrameLayout_shimmer_shape = 15;
        public static final int ShimmerFrameLayout_tilt = 14;
        /**
         * Twenty-five identifiers. The twenty-two android_ constants take 0 to 21 and the three
         * unprefixed ones take 22 to 24, so stickyListHeadersListViewStyle is 22 and
         * isDrawingListUnderStickyHeader takes the last slot, 24.
         */
        public static final int[] StickyListHeadersListView = new int[]{16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974, 16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049, 16843050, 16843051, 16843302, 16843457, 16843573, 16843685, 2130772614, 2130772615, 2130772616};
        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        public static final int StickyListHeadersListView_android_choiceMode = 17;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 15;
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 19;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        public static final int StickyListHeadersListView_hasStickyHeaders = 23;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
        /**
         * Thirty identifiers, indices 0 to 29, each used once by a TabLayout_ constant. Several
         * similar names are separate slots: indicatorHeight 9 versus tabIndicatorHeight 11,
         * tabLayout_indicatorColor 8 versus tabIndicatorColor 10, and tabTextColors 7 versus
         * tabTextColor 24.
         */
        public static final int[] TabLayout = new int[]{2130772650, 2130772651, 2130772652, 2130772653, 2130772654, 2130772655, 2130772656, 2130772657, 2130772658, 2130772659, 2130772660, 2130772661, 2130772662, 2130772663, 2130772664, 2130772665, 2130772666, 2130772667, 2130772668, 2130772669, 2130772670, 2130772671, 2130772672, 2130772673, 2130772674, 2130772675, 2130772676, 2130772677, 2130772678, 2130772679};
        public static final int TabLayout_indicatorHeight = 9;
        /**
         * Belongs to the one-entry ViewPagerIndicator group declared below, not to TabLayout. It
         * is that array's slot 0, which is unrelated to TabLayout_tabDistance, also 0.
         */
        public static final int ViewPagerIndicator_vpiDrawablePageIndicatorStyle = 0;
        public static final int TabLayout_tabBackground = 13;
        public static final int TabLayout_tabContentStart = 12;
        public static final int TabLayout_tabDistance = 0;
        public static final int TabLayout_tabGravity = 19;
        public static final int TabLayout_tabIconTint = 26;
        public static final int TabLayout_tabIconTintMode = 27;
        public static final int TabLayout_tabIndicator = 14;
        public static final int TabLayout_tabIndicatorAnimationDuration = 16;
        public static final int TabLayout_tabIndicatorColor = 10;
        public static final int TabLayout_tabIndicatorFullWidth = 17;
        public static final int TabLayout_tabIndicatorGravity = 15;
        public static final int TabLayout_tabIndicatorHeight = 11;
        public static final int TabLayout_tabInlineLabel = 20;
        public static final int TabLayout_tabLayout_indicatorColor = 8;
        public static final int TabLayout_tabMaxWidth = 22;
        public static final int TabLayout_tabMinWidth = 21;
        public static final int TabLayout_tabMode = 18;
        public static final int TabLayout_tabPadding = 1;
        public static final int TabLayout_tabPaddingBottom = 5;
        public static final int TabLayout_tabPaddingEnd = 4;
        public static final int TabLayout_tabPaddingStart = 2;
        public static final int TabLayout_tabPaddingTop = 3;
        public static final int TabLayout_tabRippleColor = 28;
        public static final int TabLayout_tabSelectedTextColor = 25;
        public static final int TabLayout_tabTextAppearance = 23;
        public static final int TabLayout_tabTextColor = 24;
        public static final int TabLayout_tabTextColors = 7;
        public static final int TabLayout_tabTextSize = 6;
        public static final int TabLayout_tabUnboundedRipple = 29;
        /**
         * One identifier; its only index constant, vpiDrawablePageIndicatorStyle, appears earlier
         * among the TabLayout constants.
         */
        public static final int[] ViewPagerIndicator = new int[]{2130772742};
        /**
         * Five identifiers: avatarDiameter 0, circleStrokeWidth 1, circleStartColor 2,
         * circleEndColor 3, useNightMode 4.
         */
        public static final int[] avatarView = new int[]{2130772767, 2130772768, 2130772769, 2130772770, 2130772771};
        public static final int avatarView_avatarDiameter = 0;
        public static final int avatarView_circleEndColor = 3;
        public static final int avatarView_circleStartColor = 2;
        public static final int avatarView_circleStrokeWidth = 1;
        public static final int avatarView_useNightMode = 4;
        /**
         * Six identifiers: wheelview_gravity 0, textSize 1, textColorOut 2, textColorCenter 3,
         * dividerColor 4, lineSpacingMultiplier 5.
         */
        public static final int[] pickerview = new int[]{2130772800, 2130772801, 2130772802, 2130772803, 2130772804, 2130772805};
        public static final int pickerview_wheelview_dividerColor = 4;
        public static final int pickerview_wheelview_gravity = 0;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 5;
        public static final int pickerview_wheelview_textColorCenter = 3;
        public static final int pickerview_wheelview_textColorOut = 2;
        public static final int pickerview_wheelview_textSize = 1;
    }
}
