/*
 * Wraps a day's list of award matches with its selected date, a formatted date, a week id, a count
 * and a result string; every member is a plain getter or setter.
 */
package com.netease.caipiao.common.responses.json;

import java.util.ArrayList;

public class AwardMatchInfoJsonType {

    private String selectedDate;

    private String selectedDateFm;

    private String weekId;


    /**
     * awardMatchCount is stored separately from awardMatchList, and nothing here ties it to the
     * list's size.
     */
    public int getAwardMatchCount() {
        return awardMatchCount;
    }

    public void setAwardMatchCount(int awardMatchCount) {
        this.awardMatchCount = awardMatchCount;
    }

    private int awardMatchCount;
    public ArrayList<AwardMatchInfo> getAwardMatchList() {
        return awardMatchList;
    }

    public void setAwardMatchList(ArrayList<AwardMatchInfo> awardMatchList) {
        this.awardMatchList = awardMatchList;
    }

    private ArrayList<AwardMatchInfo> awardMatchList;

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getSelectedDateFm() {
        return selectedDateFm;
    }

    public void setSelectedDateFm(String selectedDateFm) {
        this.selectedDateFm = selectedDateFm;
    }

    public String getWeekId() {
        return weekId;
    }

    public void setWeekId(String weekId) {
        this.weekId = weekId;
    }

    /**
     * Unlike the result fields of the other JSON types here, this result is a String rather than
     * an int.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    private String result;
}
