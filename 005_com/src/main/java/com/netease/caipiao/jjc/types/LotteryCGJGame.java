/*
 * Extends LotteryGame with a hotTeam string, a cyjStopDes string and an array of CGJPeriod
 * entries, each through plain accessors.
 */
package com.netease.caipiao.jjc.types;

import com.netease.caipiao.common.types.LotteryGame;

public class LotteryCGJGame extends LotteryGame {
    private String hotTeam;
    private String cyjStopDes;
    private CGJPeriod[] periods;

    /**
     * Every new instance starts with gameEn "jcgj" through the inherited setter; a later setGameEn
     * call can still replace it.
     */
    public LotteryCGJGame() {
        setGameEn("jcgj");
    }

    public String getHotTeam() {
        return hotTeam;
    }

    public void setHotTeam(String hotTeam) {
        this.hotTeam = hotTeam;
    }

    public CGJPeriod[] getPeriods() {
        return periods;
    }

    public void setPeriods(CGJPeriod[] periods) {
        this.periods = periods;
    }


    public String getCyjStopDes() {
        return cyjStopDes;
    }

    public void setCyjStopDes(String cyjStopDes) {
        this.cyjStopDes = cyjStopDes;
    }
}
