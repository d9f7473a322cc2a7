/*
 * Models one row of a match-analysis list: a title row, a subtitle row, or a data row holding
 * CharSequence cells plus flags that mark its kind. A subtitle row takes its header cells from a
 * preset table chosen by type. The static block fills that table once for the four TYPE_SUBTITLE_
 * indexes, and getSize reports how many cells a row has.
 */
package com.netease.plugin.sportlive.type;

public class MatchAnalyseListItemData {
    public static final int TYPE_SUBTITLE_HISTORY = 0;
    public static final int TYPE_SUBTITLE_PERFORMANCE = 1;
    public static final int TYPE_SUBTITLE_RANK = 2;
    public static final int TYPE_SUBTITLE_FUTURE = 3;

    public PerformanceFilterModel filterModel;
    private String title;
    public int type;
    private int gravity = 2;

    public boolean isNoData;
    public boolean isNews;
    public boolean isDataSummary;
    public boolean isRecentVS;
    public boolean isFutureVS;
    public boolean isHost;
    public boolean isHistory;

    private boolean isSubTitle;
    private boolean isTitle;
    private CharSequence[] datas;


    /**
     * The rank entry has ten cells and the others have six, each of the six-cell rows with an
     * empty fourth cell.
     */
    private static String[][] subTitles = new String[4][];

    static {
        String[] data1 = {"赛事", "日期", "主", "", "客", "胜负"};
        subTitles[TYPE_SUBTITLE_HISTORY] = data1;


        String[] data2 = {"赛事", "日期", "主", "", "客", "胜负"};
        subTitles[TYPE_SUBTITLE_PERFORMANCE] = data2;


        String[] data3 = {"类型", "排名", "赛", "胜", "平", "负", "进", "失", "净", "积分"};
        subTitles[TYPE_SUBTITLE_RANK] = data3;

        String[] data4 = {"赛事", "日期", "主", "", "客", "相隔"};
        subTitles[TYPE_SUBTITLE_FUTURE] = data4;
    }
    public MatchAnalyseListItemData() {
        isTitle = false;
    }

    /**
     * An out-of-range type leaves datas null, so getSize gives 0, yet the row is still marked as a
     * subtitle. For an in-range type, datas is the shared static array itself, so writing into
     * getDatas() alters that header for every row of the same type.
     */
    public MatchAnalyseListItemData(int type) {
        this.type = type;
        if (type >=0 && type < subTitles.length)
            datas = subTitles[type];
        isSubTitle = true;
    }
    public MatchAnalyseListItemData(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public boolean isSubTitle() {
        return isSubTitle;
    }

    public void setSubTitle(boolean isSubTitle) {
        this.isSubTitle = isSubTitle;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence[] getDatas() {
        return datas;
    }

    public void setData(CharSequence... datas) {
        setDatas(datas);
    }

    public void setDatas(CharSequence[] datas) {
        this.datas = datas;
    }

    /**
     * Null-safe count: a row whose cells were never set reports 0.
     */
    public int getSize() {
        return datas == null ? 0 : datas.length;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
