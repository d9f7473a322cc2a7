/*
 * Response for an agenda: a cup flag, cup round ids and names, the current cup round and round, a
 * total round count, and an array of team items. The constructor passes a fixed code to
 * LotteryResponse, and each field is read and written only through its plain getter and setter.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeamItem;

public class ArenaStoreAgendaResponse extends LotteryResponse {
    private boolean cupMatch;
    /**
     * Arrays are stored as given, null included, and getters hand back the same array objects, so
     * changes a caller makes show up here.
     */
    private String[] cupRoundId;
    private String[] cupRoundName;
    private String curCupRound;
    private String curRound;
    /**
     * Primitive fields default to false and 0 when never set, while the arrays and strings default
     * to null.
     */
    private int sumRound;
    private ArenaStoreAgendaTeamItem[] data;

    public ArenaStoreAgendaResponse() {
        super(107);
    }

    public boolean isCupMatch() {
        return cupMatch;
    }

    public void setCupMatch(boolean cupMatch) {
        this.cupMatch = cupMatch;
    }

    public String[] getCupRoundId() {
        return cupRoundId;
    }

    public void setCupRoundId(String[] cupRoundId) {
        this.cupRoundId = cupRoundId;
    }

    public String[] getCupRoundName() {
        return cupRoundName;
    }

    public void setCupRoundName(String[] cupRoundName) {
        this.cupRoundName = cupRoundName;
    }

    public String getCurCupRound() {
        return curCupRound;
    }

    public void setCurCupRound(String curCupRound) {
        this.curCupRound = curCupRound;
    }

    public String getCurRound() {
        return curRound;
    }

    public void setCurRound(String curRound) {
        this.curRound = curRound;
    }

    public int getSumRound() {
        return sumRound;
    }

    public void setSumRound(int sumRound) {
        this.sumRound = sumRound;
    }

    public ArenaStoreAgendaTeamItem[] getData() {
        return data;
    }

    public void setData(ArenaStoreAgendaTeamItem[] data) {
        this.data = data;
    }
}
