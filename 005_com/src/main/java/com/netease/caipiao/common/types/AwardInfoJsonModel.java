package com.netease.caipiao.common.types;

import java.util.ArrayList;

/**
 * The JSON answer of the award info request: the latest draws of each game and the total bonus
 * paid, which the draw results tab shows.
 */
public class AwardInfoJsonModel {
    private int result;
    private String totalBonus;
    private ArrayList<AwardInfo> awardInfos;

    public String getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(String totalBonus) {
        this.totalBonus = totalBonus;
    }

    public ArrayList<AwardInfo> getAwardInfos() {
        return awardInfos;
    }

    public void setAwardInfos(ArrayList<AwardInfo> awardInfos) {
        this.awardInfos = awardInfos;
    }

    /** The games that carry at least one period; never null. */
    public ArrayList<AwardInfo> toAwardInfoList() {
        ArrayList<AwardInfo> list = new ArrayList<AwardInfo>();
        if (awardInfos != null) {
            for (AwardInfo info : awardInfos) {
                if (info != null && info.getPeriods() != null && info.getPeriods().size() > 0) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
