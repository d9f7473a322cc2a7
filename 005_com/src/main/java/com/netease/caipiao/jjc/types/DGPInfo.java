package com.netease.caipiao.jjc.types;

import java.util.ArrayList;

/**
 * One "guess one, get one" (dgp) scheme of an order: the match the user picked, the match the
 * system added, and the pass details (pairs of a match code and a bet code, with their times).
 */
public class DGPInfo {

    public Couple userMatch;

    public Couple autoMatch;

    public ArrayList<Detail> details = new ArrayList<Detail>();

    public Couple getUserMatch() {
        return userMatch;
    }

    public void setUserMatch(Couple userMatch) {
        this.userMatch = userMatch;
    }

    public Couple getAutoMatch() {
        return autoMatch;
    }

    public void setAutoMatch(Couple autoMatch) {
        this.autoMatch = autoMatch;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail> details) {
        this.details = details;
    }

    /**
     * A match code with the bet code chosen on it.
     */
    public static class Couple {

        public String matchCode;

        public String betCode;

        public String getMatchCode() {
            return matchCode;
        }

        public void setMatchCode(String matchCode) {
            this.matchCode = matchCode;
        }

        public String getBetCode() {
            return betCode;
        }

        public void setBetCode(String betCode) {
            this.betCode = betCode;
        }
    }

    /**
     * One pass of the scheme: its couples (one per match) and its times.
     */
    public static class Detail {

        public ArrayList<Couple> cpuples = new ArrayList<Couple>();

        public int pairTimes;

        public ArrayList<Couple> getCuples() {
            return cpuples;
        }

        public void setCuples(ArrayList<Couple> cpuples) {
            this.cpuples = cpuples;
        }

        public int getPairTimes() {
            return pairTimes;
        }

        public void setPairTimes(int pairTimes) {
            this.pairTimes = pairTimes;
        }
    }
}
