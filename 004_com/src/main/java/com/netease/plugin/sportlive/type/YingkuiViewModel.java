/*
 * Turns a LiveYingKuiJson payload into up to four table models for display: a trade table, a
 * second table with the same shape of data from a different list, a comparison table of
 * percentages, and an optional list of text hints. fromYingkuiJson is the entry point. It builds
 * the models in a fixed order because getBifaModel and getNeteaseModel fill two shared float
 * arrays with each row's volumeRote, which getRatesModel and getHintModel then read. Cell text is
 * returned as CharSequence with a ForegroundColorSpan applied by markABColor, so the views can
 * show colour without formatting anything themselves.
 */
package com.netease.plugin.sportlive.type;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class YingkuiViewModel {
    public static final int TYPE_BIFA = 0;
    public static final int TYPE_NETEASE = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_HINT = 3;

    private static final String[] HEADER_BIFA = new String[]{"选项", "成交价", "成交量", "庄家盈亏", "冷热指数"};

    private static final String[] HEADER_NETEASE = new String[]{"选项", "成交价", "成交比", "庄家盈亏比", "冷热指数"};

    private static final String[] HEADER_RATE = new String[]{"选项", "99家平均", "必发", "示例指数"};

    private static final String[] STR_DEFAULT = new String[]{"主胜", "平局", "主负"};

    /**
     * Holds one of the TYPE_ constants and decides which headers the constructor picks.
     */
    public int type;
    /**
     * Stays null for TYPE_HINT models, because the constructor skips header setup for that type.
     */
    public CharSequence[] tableHeaders;
    public String tableNames;
    /**
     * Only getBifaModel sets this secondary title; it stays null on every other model.
     */
    public String tableName2;
    /**
     * Indexed as [row][column]; hint models replace it with one single-column row per hint line.
     */
    public CharSequence[][] tableItems;

    public YingkuiViewModel(int type) {
        this.type = type;
        if (type != TYPE_HINT) {
            // Any type that is neither TYPE_BIFA nor TYPE_NETEASE, and is not TYPE_HINT, falls
            // through to HEADER_RATE.
            tableHeaders = markGrayForTitles(type == TYPE_BIFA ? HEADER_BIFA
                    : type == TYPE_NETEASE ? HEADER_NETEASE : HEADER_RATE);
            // up to four rows, one column per header
            tableItems = new CharSequence[4][tableHeaders.length];
        }
    }

    public static YingkuiViewModel[] fromYingkuiJson(LiveYingKuiJson json) {
        // Returns null when json is null or its total trade is zero or negative, so callers must
        // null-check the result.
        if (json != null && json.getBifaTotalTrade() > 0) {
            ArrayList<YingkuiViewModel> result = new ArrayList<>();

            // Both arrays start at zero and keep three slots, one per outcome index. Only the two
            // model builders below write to them, so those builders must run before getRatesModel
            // and getHintModel.
            float[] bifaRates = new float[3];
            float[] neteaseRate = new float[3];
            result.add(getBifaModel(json, bifaRates));
            result.add(getNeteaseModel(json, neteaseRate));
            result.add(getRatesModel(json, bifaRates, neteaseRate));
            YingkuiViewModel hintModel = getHintModel(json, bifaRates, neteaseRate);
            if (hintModel != null) {
                result.add(hintModel);
            }

            // The returned array holds three models, plus a fourth when the hint model is not
            // null.
            YingkuiViewModel[] resultA = new YingkuiViewModel[result.size()];
            result.toArray(resultA);
            return resultA;
        } else {
            return null;
        }
    }

    private static YingkuiViewModel getHintModel(LiveYingKuiJson json, float[] bifaRates, float[] neteaseRate) {
        YingkuiViewModel model = new YingkuiViewModel(TYPE_HINT);
        model.tableNames = "要点解读";
        // A rates array counts as present once at least one of its slots is nonzero.
        boolean haveNeteaseData = !(json == null || isNullOrZero(neteaseRate));
        boolean haveBifaRate = !(json == null || isNullOrZero(bifaRates));
        boolean haveTotalVolume = json != null && json.getBifaTotalTrade() > 0;
        ArrayList<CharSequence> hintTexts = new ArrayList<>();
        if (haveBifaRate) {
            SpannableStringBuilder hintText = new SpannableStringBuilder();
            hintText.append("• 本场比赛必发交易倾向于");
            int spanStart = hintText.length();
            hintText.append(json.getBifaMaxType());
            int spanEnd = hintText.length();
            hintText.append(",与99家平均概率倾向差");
            int spanStart2 = hintText.length();
            // The row is found with mapWinStrToIndex, so an unrecognised max type falls back to
            // row 0. A zhishu below 50 picks the first wording; 50 or more picks the second.
            hintText.append(json.getBifaList()[mapWinStrToIndex(json.getBifaMaxType())].zhishu < 50 ? "不大" : "较大");
            int spanEnd2 = hintText.length();
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#d91d37")), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#d91d37")), spanStart2, spanEnd2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintTexts.add(hintText);
        }
        // The index is checked against the bifa list because the wording for this line is taken
        // from that list's zhishu, not from the wangyi list.
        if (haveNeteaseData && json.getBifaList() != null
                && mapWinStrToIndex(json.getWangyiMaxType()) < json.getBifaList().length) {
            SpannableStringBuilder hintText = new SpannableStringBuilder();
            hintText.append("• 本场比赛竞彩示例成交量倾向于");
            int spanStart = hintText.length();
            hintText.append(json.getWangyiMaxType());
            int spanEnd = hintText.length();

            hintText.append(",与99家平均概率倾向差");
            int spanStart2 = hintText.length();
            // Reuses the bifa row chosen by the wangyi max type, so both hint lines compare
            // against the same list.
            hintText.append(json.getBifaList()[mapWinStrToIndex(json.getWangyiMaxType())].zhishu < 50 ? "不大" : "较大");
            int spanEnd2 = hintText.length();
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#d91d37")), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setSpan(new ForegroundColorSpan(Color.parseColor("#d91d37")), spanStart2, spanEnd2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintTexts.add(hintText);
        }
        if (haveTotalVolume) {
            SpannableStringBuilder hintText = new SpannableStringBuilder();
            // The thresholds are inclusive. For example, a total of 100000 gives the first
            // message, 250000 gives the second, and 1000001 gives the third.
            if (json.getBifaTotalTrade() <= 100000) {
                hintText.append("• 本场比赛必发交易规模较小，不能真实反应市场交易心理");
            } else if (json.getBifaTotalTrade() <= 1000000) {
                hintText.append("• 本场比赛必发交易规模适中，目前非热门投注赛事");
            } else {
                hintText.append("• 本场比赛必发交易量较大，已成为热门投注赛事");
            }

            hintTexts.add(hintText);
        }

        if (hintTexts.size() > 0) {
            model.tableItems = new CharSequence[hintTexts.size()][1];
            // Starts at -1 so that the pre-increment writes the first hint into row 0.
            int i = -1;
            for (CharSequence s : hintTexts) {
                model.tableItems[++i][0] = s;
            }
        } else {
            // When there are no hint lines the model is dropped, and the caller then leaves it out
            // of the result.
            model = null;
        }

        return model;
    }

    /**
     * Returns 0 both for null and for strings outside STR_DEFAULT, because equals(null) is false.
     * Callers therefore always get a usable row index.
     */
    private static int mapWinStrToIndex(String typeStr) {
        for (int i = 0; i < STR_DEFAULT.length; i++) {
            if (STR_DEFAULT[i].equals(typeStr)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null or empty array is treated the same as an all-zero array and returns true.
     */
    private static boolean isNullOrZero(float[] numArray) {
        if (numArray != null) {
            for (float p : numArray) {
                if (p != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Passes false for isA, so every header gets the second colour.
     */
    private static CharSequence[] markGrayForTitles(String[] headers) {
        if (headers == null || headers.length == 0) {
            return null;
        }
        CharSequence[] result = new CharSequence[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = markABColor(headers[i], false, "#000000", "#9b9fa5");
        }
        return result;
    }

    /**
     * Column 1 comes from the JsjJia list, column 2 from bifaRates, and column 3 from neteaseRate.
     * In each column only the row whose STR_DEFAULT label equals that source's max type is drawn
     * in the first colour.
     */
    private static YingkuiViewModel getRatesModel(LiveYingKuiJson json, float[] bifaRates, float[] neteaseRate) {
        YingkuiViewModel model = new YingkuiViewModel(TYPE_RATE);
        for (int i = 0; i < STR_DEFAULT.length; i++) {
            model.tableItems[i][0] = STR_DEFAULT[i];
        }
        for (int i = 0; i < 3; i++) {
            model.tableItems[i][1] = markBlackGray(json == null ? null : json.getJsjJiaList(), i,
                    (json == null ? false : STR_DEFAULT[i].equals(json.getJsjJiaMaxType())));
            model.tableItems[i][2] = markBlackGray(bifaRates, i,
                    (json == null ? false : STR_DEFAULT[i].equals(json.getBifaMaxType())));
            model.tableItems[i][3] = markBlackGray(neteaseRate, i,
                    (json == null ? false : STR_DEFAULT[i].equals(json.getWangyiMaxType())));
        }
        model.tableNames = "交易分布对比";
        return model;
    }

    private static YingkuiViewModel getNeteaseModel(LiveYingKuiJson json, float[] neteaseRate) {
        YingkuiViewModel model = new YingkuiViewModel(TYPE_NETEASE);
        // With no list, only the three default row labels are filled and the rates array stays
        // zero. The comparison and hint models then treat this source as absent.
        if (json == null || json.getWangyiList() == null || json.getWangyiList().length == 0) {
            for (int i = 0; i < STR_DEFAULT.length; i++) {
                model.tableItems[i][0] = STR_DEFAULT[i];
            }
        } else {
            LiveYingKuiJson.YingKuiItem[] list = json.getWangyiList();
            for (int i = 0; i < list.length; i++) {
                LiveYingKuiJson.YingKuiItem item = list[i];
                model.tableItems[i][0] = item.type;
                // Non-positive values become empty cells instead of showing 0 or a negative
                // number.
                model.tableItems[i][1] = item.dealPrice <= 0 ? "" : (item.dealPrice + "");
                model.tableItems[i][2] = item.volumeRote <= 0 ? "" : ((item.volumeRote) + "%");
                model.tableItems[i][3] = markPositiveNegtive(item.yingkui);
                model.tableItems[i][4] = markPositiveNegtive(item.zhishu);
                // Records the row's share so the comparison and hint models can read it later.
                neteaseRate[i] = item.volumeRote;
            }
        }
        model.tableNames = "示例指数（按照本站竞彩投注数据，独家提供）";
        return model;
    }

    private static YingkuiViewModel getBifaModel(LiveYingKuiJson json, float[] bifaRates) {
        // Stays 0 when the bifa list is missing, so the subtitle still renders, showing a
        // formatted zero.
        int totalBifaVolume = 0;
        YingkuiViewModel model = new YingkuiViewModel(TYPE_BIFA);
        if (json == null || json.getBifaList() == null || json.getBifaList().length == 0) {
            for (int i = 0; i < STR_DEFAULT.length; i++) {
                model.tableItems[i][0] = STR_DEFAULT[i];
            }
        } else {

            LiveYingKuiJson.YingKuiItem[] list = json.getBifaList();
            for (int i = 0; i < list.length; i++) {
                LiveYingKuiJson.YingKuiItem item = list[i];
                model.tableItems[i][0] = item.type;
                model.tableItems[i][1] = item.dealPrice <= 0 ? "" : (item.dealPrice + "");
                // Formats the volume with grouping separators; for example, 1234567 becomes
                // "1,234,567".
                model.tableItems[i][2] = item.volume <= 0 ? "" : (getFormattedNum(item.volume) + "");
                // The cast drops any fractional part before formatting; for example, 12.9 shows as
                // 12.
                model.tableItems[i][3] = markPositiveNegtive((int) item.yingkui);
                model.tableItems[i][4] = markPositiveNegtive(item.zhishu);
                bifaRates[i] = item.volumeRote;
            }
            totalBifaVolume = json.getBifaTotalTrade();
        }
        model.tableNames = "必发盈亏";
        model.tableName2 = "（成交量总额：" + getFormattedNum(totalBifaVolume) + "港币）";
        return model;
    }

    /**
     * Zero becomes an empty cell. Otherwise the text keeps its minus sign, and positive values get
     * the first colour.
     */
    static CharSequence markPositiveNegtive(int num) {
        return num == 0 ? "" : markRedGreen(num > 0 ? (getFormattedNum(num) + "") : (getFormattedNum(num) + ""), num > 0);
    }

    static CharSequence markPositiveNegtive(float num) {
        return num == 0 ? "" : markRedGreen(num > 0 ? (getFormattedNum(num) + "") : (getFormattedNum(num) + ""), num > 0);
    }

    /**
     * Uses US grouping and NumberFormat's default of at most three fraction digits; for example,
     * 1234.5678f becomes "1,234.568".
     */
    static String getFormattedNum(float num) {
        return NumberFormat.getInstance(Locale.US).format(num);
    }

    static SpannableStringBuilder markRedGreen(String txt, boolean isPositive) {
        return markABColor(txt, isPositive, "#e6173a", "#719e12");
    }

    /**
     * Returns an empty builder for a null array, an index out of range, or a zero value. Otherwise
     * it appends "%" to Float.toString output; for example, 45.5f becomes "45.5%".
     */
    static SpannableStringBuilder markBlackGray(float[] nums, int index, boolean stress) {
        return nums != null && index < nums.length && nums[index] != 0 ?
                markABColor(nums[index] + "%", stress, "#000000", "#9b9fa5") :
                new SpannableStringBuilder();
    }

    static SpannableStringBuilder markABColor(String txt, boolean isA, String colorA, String colorB) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty text gives an empty builder with no span, because a span cannot cover zero
        // characters.
        if (!TextUtils.isEmpty(txt)) {
            builder.append(txt);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(isA ? colorA : colorB)),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

}
