/*
 * Defines the basketball bet rule constants and the option-code tables, where each code table is
 * paired by position with a list of display labels.
 */
package com.netease.plugin.sportlive.type.base;

public class JCBasketballBetItem {

    public static final int JCBASKETBALL_RULE_NORMAL = 0;
    public static final int JCBASKETBALL_RULE_RFSF = 11;
    public static final int JCBASKETBALL_RULE_SFC = 12;
    public static final int JCBASKETBALL_RULE_DXF = 13;
    public static final int JCBASKETBALL_RULE_MIX = 14;

    public static final String[] SF = new String[]{
            "3",
            "0",
    };

    public static final String[] SFC = new String[]{
            "31",
            "32",
            "33",
            "34",
            "35",
            "36",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
    };

    public static final String[] DXF = new String[]{
            "2",
            "1",
    };

    public static final String[] MIX = new String[]{
            "3",
            "0",
            "1003",
            "1000",
            "31",
            "32",
            "33",
            "34",
            "35",
            "36",
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "102",
            "101",
    };

    /**
     * These are the labels for SFC, matched by index. Both arrays have 12 entries, so lqSfcText[i]
     * names SFC[i]; for example, index 6 pairs "01" with 客胜1-5.
     */
    public static CharSequence[] lqSfcText = {"主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+", "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25", "客胜26+"};
    /**
     * These are the labels for MIX, matched by index across all 18 entries. The first four label
     * "3", "0", "1003" and "1000", the middle twelve repeat the SFC labels, and the last two label
     * "102" and "101".
     */
    public static CharSequence[] lqMixText = {"主胜", "主负", "让分主胜", "让分主负", "主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+", "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25", "客胜26+", "大分", "小分"};
}
