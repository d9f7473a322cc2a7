/*
 * Holds two YingKuiItem lists, an int total, a float array and three MaxType strings. Each is set
 * and read through plain accessors that store and return the given references without checks. The
 * nested YingKuiItem exposes public fields only, so callers fill and read it directly.
 */
package com.netease.plugin.sportlive.type;

public class LiveYingKuiJson {
    private YingKuiItem[] bifaList;
    private YingKuiItem[] wangyiList;
    private int bifaTotalTrade;
    private float[] jsjJiaList;
    /**
     * The MaxType strings are kept as given; nothing here matches them against the type field of
     * any list entry.
     */
    private String jsjJiaMaxType;
    private String wangyiMaxType;
    private String bifaMaxType;

    public YingKuiItem[] getBifaList() {
        return bifaList;
    }

    public void setBifaList(YingKuiItem[] bifaList) {
        this.bifaList = bifaList;
    }

    public YingKuiItem[] getWangyiList() {
        return wangyiList;
    }

    public void setWangyiList(YingKuiItem[] wangyiList) {
        this.wangyiList = wangyiList;
    }

    public int getBifaTotalTrade() {
        return bifaTotalTrade;
    }

    public void setBifaTotalTrade(int bifaTotalTrade) {
        this.bifaTotalTrade = bifaTotalTrade;
    }

    public float[] getJsjJiaList() {
        return jsjJiaList;
    }

    public void setJsjJiaList(float[] jsjJiaList) {
        this.jsjJiaList = jsjJiaList;
    }

    public String getJsjJiaMaxType() {
        return jsjJiaMaxType;
    }

    public void setJsjJiaMaxType(String jsjJiaMaxType) {
        this.jsjJiaMaxType = jsjJiaMaxType;
    }

    public String getWangyiMaxType() {
        return wangyiMaxType;
    }

    public void setWangyiMaxType(String wangyiMaxType) {
        this.wangyiMaxType = wangyiMaxType;
    }

    public String getBifaMaxType() {
        return bifaMaxType;
    }

    public void setBifaMaxType(String bifaMaxType) {
        this.bifaMaxType = bifaMaxType;
    }

    /**
     * Static nested, so it is created without an outer instance. Its numeric fields start at zero
     * and type starts at null.
     */
    public static class YingKuiItem {
        public String type;
        public float yingkui;
        public float dealPrice;
        public int volume;
        public float volumeRote;
        public int zhishu;
    }
}
