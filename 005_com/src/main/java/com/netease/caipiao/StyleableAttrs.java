/*
 * Holds fixed integer tables for custom view styles. Each int array lists the entries for one
 * view. Each Name_attr constant is the position of one entry in the array named by its prefix. For
 * example, ToggleView_maskDrawable is 3, so it selects the fourth value of ToggleView. DateView
 * and SelectorView begin with the same two values, which is why both have textColor at 0 and
 * textSize at 1.
 */
package com.netease.caipiao;

public final class StyleableAttrs {
    public static final int BetNumbersView_showBetway = 0x0;
    public static final int CircleImageView_border_color = 0x1;
    public static final int CircleImageView_border_width = 0x0;
    public static final int DateView_textColor = 0x0;
    public static final int DateView_textSize = 0x1;
    public static final int LockPatternView_aspect = 0x0;
    public static final int MultiChoiceGridview_isMultiChoice = 0x0;
    public static final int MultiChoiceGridview_itemTextColor = 0x1;
    public static final int MultiChoiceGridview_itemTextSize = 0x2;
    public static final int SelectorView_loop = 0x3;
    public static final int SelectorView_textColor = 0x0;
    public static final int SelectorView_textSize = 0x1;
    public static final int SelectorView_visibleCount = 0x2;
    public static final int ToggleView_buttonDrawable = 0x0;
    public static final int ToggleView_maskDrawable = 0x3;
    public static final int ToggleView_maskPaddingLeft = 0x7;
    public static final int ToggleView_maskPaddingRight = 0x8;
    public static final int ToggleView_offDrawable = 0x2;
    public static final int ToggleView_offTextColor = 0x5;
    public static final int ToggleView_onDrawable = 0x1;
    public static final int ToggleView_onTextColor = 0x4;
    public static final int ToggleView_overlap = 0x6;
    public static final int TrendGraphView_isListItem = 0x1;
    public static final int TrendGraphView_isTitle = 0x0;
    public static final int com_netease_ad_AdView_backgroundColor = 0x0;
    public static final int com_netease_ad_AdView_backgroundTransparent = 0x1;

    /**
     * Single-entry array, so BetNumbersView_showBetway 0 is its only valid index.
     */
    public static final int[] BetNumbersView = {
            0x7f010005
    };
    public static final int[] CircleImageView = {
            0x7f010006, 0x7f010007
    };
    public static final int[] DateView = {
            0x7f010002, 0x7f010003
    };
    public static final int[] LockPatternView = {
            0x7f010008
    };
    public static final int[] MultiChoiceGridview = {
            0x7f010009, 0x7f01000a, 0x7f01000b
    };
    /**
     * SelectorView_visibleCount 2 and SelectorView_loop 3 select the two entries after the pair
     * shared with DateView.
     */
    public static final int[] SelectorView = {
            0x7f010002, 0x7f010003, 0x7f01000c, 0x7f01000d
    };
    /**
     * The ToggleView index constants above are listed by name, not by position. Indexes 0 through
     * 8 cover all nine entries, and maskPaddingRight at 8 is the last.
     */
    public static final int[] ToggleView = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016
    };
    public static final int[] TrendGraphView = {
            0x7f010017, 0x7f010018
    };
    /**
     * com_netease_ad_AdView_backgroundColor 0 and backgroundTransparent 1 index these two values.
     */
    public static final int[] com_netease_ad_AdView = {
            0x7f010019, 0x7f01001a
    };
}
