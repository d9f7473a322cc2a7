/*
 * Holds a team's player summary: five strings (mostMatchPlayed through mostAssist), an ArrayList
 * of NBAPlayerDetail entries and an int array. Each is set and read through plain accessors that
 * keep the given references without checks.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

public class NBAPlayersInfo {
    private String mostMatchPlayed;
    private String mostTimePlayed;
    private String mostScored;
    private String mostRebound;
    private String mostAssist;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances. It
     * is null until set.
     */
    private ArrayList<NBAPlayerDetail> playerDetail;
    /**
     * C-style brackets declare the same int[] type that the getter returns. Nothing here bounds
     * its values against the size of playerDetail.
     */
    private int injureIndexes[];

    public int[] getInjureIndexes() {
        return injureIndexes;
    }

    public void setInjureIndexes(int injureIndexes[]) {
        this.injureIndexes = injureIndexes;
    }

    public String getMostMatchPlayed() {
        return mostMatchPlayed;
    }

    public void setMostMatchPlayed(String mostMatchPlayed) {
        this.mostMatchPlayed = mostMatchPlayed;
    }

    public String getMostTimePlayed() {
        return mostTimePlayed;
    }

    public void setMostTimePlayed(String mostTimePlayed) {
        this.mostTimePlayed = mostTimePlayed;
    }

    public String getMostScored() {
        return mostScored;
    }

    public void setMostScored(String mostScored) {
        this.mostScored = mostScored;
    }

    public String getMostRebound() {
        return mostRebound;
    }

    public void setMostRebound(String mostRebound) {
        this.mostRebound = mostRebound;
    }

    public String getMostAssist() {
        return mostAssist;
    }

    public void setMostAssist(String mostAssist) {
        this.mostAssist = mostAssist;
    }

    public ArrayList<NBAPlayerDetail> getPlayerDetail() {
        return playerDetail;
    }

    public void setPlayerDetail(ArrayList<NBAPlayerDetail> playerDetail) {
        this.playerDetail = playerDetail;
    }

}
