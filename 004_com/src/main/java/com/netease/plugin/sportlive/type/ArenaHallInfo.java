/*
 * Plain data holder that gathers one response's int result, an index string array, JcDaily and
 * JcMonthly objects, lists of ArenaHallMatchInfo and Hero, an ExtraInfo and a list of JCExtraData.
 * It has no logic of its own. Each getter returns the stored reference as is and each setter
 * replaces it, so callers share and can change the same arrays and lists. Every object field stays
 * null until its setter runs.
 */
package com.netease.plugin.sportlive.type;

import com.netease.plugin.sportlive.publicservice.ExtraInfo;

import java.util.ArrayList;

public class ArenaHallInfo {
    /**
     * A plain int with no range check here; it reads 0 until setResult is called.
     */
    private int result;
    private String[] index;
    private JcDaily jcDaily;
    private JcMonthly jcMonthly;
    private ArrayList<ArenaHallMatchInfo> matchInfos;
    private ArrayList<Hero> heroes;
    private ExtraInfo extraInfo;
    private ArrayList<JCExtraData> jcData;
    
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public String[] getIndex() {
        return index;
    }
    public void setIndex(String[] index) {
        this.index = index;
    }
    public JcDaily getJcDaily() {
        return jcDaily;
    }
    public void setJcDaily(JcDaily jcDaily) {
        this.jcDaily = jcDaily;
    }
    public JcMonthly getJcMonthly() {
        return jcMonthly;
    }
    public void setJcMonthly(JcMonthly jcMonthly) {
        this.jcMonthly = jcMonthly;
    }
    public ArrayList<ArenaHallMatchInfo> getMatchInfos() {
        return matchInfos;
    }
    public void setMatchInfos(ArrayList<ArenaHallMatchInfo> matchInfos) {
        this.matchInfos = matchInfos;
    }
    public ArrayList<Hero> getHeroes() {
        return heroes;
    }
    public void setHeroes(ArrayList<Hero> heroes) {
        this.heroes = heroes;
    }
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }
    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
    public ArrayList<JCExtraData> getJcData() {
        return jcData;
    }
    public void setJcData(ArrayList<JCExtraData> jcData) {
        this.jcData = jcData;
    }
    
}
