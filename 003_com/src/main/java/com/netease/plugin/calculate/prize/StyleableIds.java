package com.netease.plugin.calculate.prize;

/**
 * Each int array lists attribute ids for one custom view. Each int constant is a position within
 * the array whose name prefixes it, so the constants must change whenever an array's order
 * changes.
 */
public final class StyleableIds {

    /**
     * Attributes that can be used with a BetNumbersView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #BetNumbersView_showBetway com.netease.plugin.calculate.prize:showBetway}</code></td><td></td></tr>
     * </table>
     * @see #BetNumbersView_showBetway
     */
    public static final int[] BetNumbersView = {
            0x7f010005
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#showBetway}
     * attribute's value can be found in the {@link #BetNumbersView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:showBetway
     */
    public static final int BetNumbersView_showBetway = 0;
    /**
     * Attributes that can be used with a DateView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #DateView_textSize com.netease.plugin.calculate.prize:textSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #DateView_textColor com.netease.plugin.calculate.prize:textColor}</code></td><td></td></tr>
     * </table>
     * @see #DateView_textSize
     * @see #DateView_textColor
     */
    public static final int[] DateView = {
            0x7f010003, 0x7f010004
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#textColor}
     * attribute's value can be found in the {@link #DateView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:textColor
     */
    public static final int DateView_textColor = 1;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#textSize}
     * attribute's value can be found in the {@link #DateView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:textSize
     */
    public static final int DateView_textSize = 0;
    /**
     * Attributes that can be used with a MultiChoiceGridview.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #MultiChoiceGridview_isMultiChoice com.netease.plugin.calculate.prize:isMultiChoice}</code></td><td></td></tr>
     * <tr><td><code>{@link #MultiChoiceGridview_itemTextColor com.netease.plugin.calculate.prize:itemTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #MultiChoiceGridview_itemTextSize com.netease.plugin.calculate.prize:itemTextSize}</code></td><td></td></tr>
     * </table>
     * @see #MultiChoiceGridview_isMultiChoice
     * @see #MultiChoiceGridview_itemTextColor
     * @see #MultiChoiceGridview_itemTextSize
     */
    public static final int[] MultiChoiceGridview = {
            0x7f010013, 0x7f010014, 0x7f010015
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#isMultiChoice}
     * attribute's value can be found in the {@link #MultiChoiceGridview} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:isMultiChoice
     */
    public static final int MultiChoiceGridview_isMultiChoice = 0;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#itemTextColor}
     * attribute's value can be found in the {@link #MultiChoiceGridview} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:itemTextColor
     */
    public static final int MultiChoiceGridview_itemTextColor = 1;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#itemTextSize}
     * attribute's value can be found in the {@link #MultiChoiceGridview} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:itemTextSize
     */
    public static final int MultiChoiceGridview_itemTextSize = 2;
    /**
     * Attributes that can be used with a SelectorView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #SelectorView_textSize com.netease.plugin.calculate.prize:textSize}</code></td><td></td></tr>
     * <tr><td><code>{@link #SelectorView_textColor com.netease.plugin.calculate.prize:textColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #SelectorView_visibleCount com.netease.plugin.calculate.prize:visibleCount}</code></td><td></td></tr>
     * <tr><td><code>{@link #SelectorView_loop com.netease.plugin.calculate.prize:loop}</code></td><td></td></tr>
     * </table>
     * @see #SelectorView_textSize
     * @see #SelectorView_textColor
     * @see #SelectorView_visibleCount
     * @see #SelectorView_loop
     */
    public static final int[] SelectorView = {
            0x7f010003, 0x7f010004, 0x7f010006, 0x7f010007
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#loop}
     * attribute's value can be found in the {@link #SelectorView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:loop
     */
    public static final int SelectorView_loop = 3;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#textColor}
     * attribute's value can be found in the {@link #SelectorView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:textColor
     */
    public static final int SelectorView_textColor = 1;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#textSize}
     * attribute's value can be found in the {@link #SelectorView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:textSize
     */
    public static final int SelectorView_textSize = 0;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#visibleCount}
     * attribute's value can be found in the {@link #SelectorView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:visibleCount
     */
    public static final int SelectorView_visibleCount = 2;
    /**
     * Attributes that can be used with a ToggleView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #ToggleView_buttonDrawable com.netease.plugin.calculate.prize:buttonDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_onDrawable com.netease.plugin.calculate.prize:onDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_offDrawable com.netease.plugin.calculate.prize:offDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_maskDrawable com.netease.plugin.calculate.prize:maskDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_onTextColor com.netease.plugin.calculate.prize:onTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_offTextColor com.netease.plugin.calculate.prize:offTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_overlap com.netease.plugin.calculate.prize:overlap}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_maskPaddingLeft com.netease.plugin.calculate.prize:maskPaddingLeft}</code></td><td></td></tr>
     * <tr><td><code>{@link #ToggleView_maskPaddingRight com.netease.plugin.calculate.prize:maskPaddingRight}</code></td><td></td></tr>
     * </table>
     * @see #ToggleView_buttonDrawable
     * @see #ToggleView_onDrawable
     * @see #ToggleView_offDrawable
     * @see #ToggleView_maskDrawable
     * @see #ToggleView_onTextColor
     * @see #ToggleView_offTextColor
     * @see #ToggleView_overlap
     * @see #ToggleView_maskPaddingLeft
     * @see #ToggleView_maskPaddingRight
     */
    public static final int[] ToggleView = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#buttonDrawable}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:buttonDrawable
     */
    public static final int ToggleView_buttonDrawable = 0;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#maskDrawable}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:maskDrawable
     */
    public static final int ToggleView_maskDrawable = 3;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#maskPaddingLeft}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:maskPaddingLeft
     */
    public static final int ToggleView_maskPaddingLeft = 7;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#maskPaddingRight}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:maskPaddingRight
     */
    public static final int ToggleView_maskPaddingRight = 8;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#offDrawable}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:offDrawable
     */
    public static final int ToggleView_offDrawable = 2;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#offTextColor}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:offTextColor
     */
    public static final int ToggleView_offTextColor = 5;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#onDrawable}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:onDrawable
     */
    public static final int ToggleView_onDrawable = 1;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#onTextColor}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:onTextColor
     */
    public static final int ToggleView_onTextColor = 4;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#overlap}
     * attribute's value can be found in the {@link #ToggleView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:overlap
     */
    public static final int ToggleView_overlap = 6;
    /**
     * Attributes that can be used with a TrendGraphView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #TrendGraphView_isTitle com.netease.plugin.calculate.prize:isTitle}</code></td><td></td></tr>
     * <tr><td><code>{@link #TrendGraphView_isListItem com.netease.plugin.calculate.prize:isListItem}</code></td><td></td></tr>
     * </table>
     * @see #TrendGraphView_isTitle
     * @see #TrendGraphView_isListItem
     */
    public static final int[] TrendGraphView = {
            0x7f010016, 0x7f010017
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#isListItem}
     * attribute's value can be found in the {@link #TrendGraphView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:isListItem
     */
    public static final int TrendGraphView_isListItem = 1;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#isTitle}
     * attribute's value can be found in the {@link #TrendGraphView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:isTitle
     */
    public static final int TrendGraphView_isTitle = 0;
    /**
     * Attributes that can be used with a com_netease_ad_AdView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #com_netease_ad_AdView_backgroundColor com.netease.plugin.calculate.prize:backgroundColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #com_netease_ad_AdView_backgroundTransparent com.netease.plugin.calculate.prize:backgroundTransparent}</code></td><td></td></tr>
     * </table>
     * @see #com_netease_ad_AdView_backgroundColor
     * @see #com_netease_ad_AdView_backgroundTransparent
     */
    public static final int[] com_netease_ad_AdView = {
            0x7f010011, 0x7f010012
    };
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#backgroundColor}
     * attribute's value can be found in the {@link #com_netease_ad_AdView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:backgroundColor
     */
    public static final int com_netease_ad_AdView_backgroundColor = 0;
    /**
     * <p>This symbol is the offset where the {@link com.netease.plugin.calculate.prize.R.attr#backgroundTransparent}
     * attribute's value can be found in the {@link #com_netease_ad_AdView} array.
     *
     *
     * @attr name com.netease.plugin.calculate.prize:backgroundTransparent
     */
    public static final int com_netease_ad_AdView_backgroundTransparent = 1;
}
