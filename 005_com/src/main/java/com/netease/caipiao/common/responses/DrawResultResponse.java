/*
 * Describes one draw result: its name and number, two AwardLevel lists for award and prize levels,
 * and a list of MatchInfo entries. All three lists are created empty, and callers append to the
 * live references the getters return.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.AwardLevel;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class DrawResultResponse extends BaseResponse {
    private String drawName;
    private String drawNumber;

    private ArrayList<AwardLevel> awardLevels = new ArrayList<AwardLevel>();
    /**
     * Uses the same AwardLevel type as awardLevels but is kept as a separate list.
     */
    private ArrayList<AwardLevel> prizeLevels = new ArrayList<AwardLevel>();
    private ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();

    public DrawResultResponse() {
        super(160);
    }

    public ArrayList<AwardLevel> getAwardLevels() {
        return awardLevels;
    }

    public ArrayList<AwardLevel> getPrizeLevels() {
        return prizeLevels;
    }

    public ArrayList<MatchInfo> getMatches() {
        return matches;
    }

    public String getDrawName() {
        return drawName;
    }

    public void setDrawName(String drawName) {
        this.drawName = drawName;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
    }

    /**
     * Success only when the result is exactly 100.
     */
    public boolean isSuccessful() {
        return result == 100;
    }
}
