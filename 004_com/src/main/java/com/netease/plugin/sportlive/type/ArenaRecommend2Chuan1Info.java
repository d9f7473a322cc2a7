package com.netease.plugin.sportlive.type;

public class ArenaRecommend2Chuan1Info {
    String match1Code;
    /**
     * The array is neither copied nor length-checked on set or get; a null or empty array is kept
     * exactly as given.
     */
    String[] match1PredictResult;
    String match1TeamA;
    String match1TeamB;
    String match1TeamALogo;
    String match1TeamBLogo;
    /**
     * The match2* fields repeat the match1* set one for one in the same order, each with its own
     * getter and setter.
     */
    String match2Code;
    String[] match2PredictResult;
    String match2TeamA;
    String match2TeamB;
    String match2TeamALogo;
    String match2TeamBLogo;
    
    public String getMatch1Code() {
        return match1Code;
    }
    public void setMatch1Code(String match1Code) {
        this.match1Code = match1Code;
    }
    public String[] getMatch1PredictResult() {
        return match1PredictResult;
    }
    public void setMatch1PredictResult(String[] match1PredictResult) {
        this.match1PredictResult = match1PredictResult;
    }
    public String getMatch1TeamA() {
        return match1TeamA;
    }
    public void setMatch1TeamA(String match1TeamA) {
        this.match1TeamA = match1TeamA;
    }
    public String getMatch1TeamB() {
        return match1TeamB;
    }
    public void setMatch1TeamB(String match1TeamB) {
        this.match1TeamB = match1TeamB;
    }
    public String getMatch1TeamALogo() {
        return match1TeamALogo;
    }
    public void setMatch1TeamALogo(String match1TeamALogo) {
        this.match1TeamALogo = match1TeamALogo;
    }
    public String getMatch1TeamBLogo() {
        return match1TeamBLogo;
    }
    public void setMatch1TeamBLogo(String match1TeamBLogo) {
        this.match1TeamBLogo = match1TeamBLogo;
    }
    public String getMatch2Code() {
        return match2Code;
    }
    public void setMatch2Code(String match2Code) {
        this.match2Code = match2Code;
    }
    public String[] getMatch2PredictResult() {
        return match2PredictResult;
    }
    public void setMatch2PredictResult(String[] match2PredictResult) {
        this.match2PredictResult = match2PredictResult;
    }
    public String getMatch2TeamA() {
        return match2TeamA;
    }
    public void setMatch2TeamA(String match2TeamA) {
        this.match2TeamA = match2TeamA;
    }
    public String getMatch2TeamB() {
        return match2TeamB;
    }
    public void setMatch2TeamB(String match2TeamB) {
        this.match2TeamB = match2TeamB;
    }
    public String getMatch2TeamALogo() {
        return match2TeamALogo;
    }
    public void setMatch2TeamALogo(String match2TeamALogo) {
        this.match2TeamALogo = match2TeamALogo;
    }
    public String getMatch2TeamBLogo() {
        return match2TeamBLogo;
    }
    public void setMatch2TeamBLogo(String match2TeamBLogo) {
        this.match2TeamBLogo = match2TeamBLogo;
    }
    
    
}
