package com.netease.caipiao.common.types;

/**
 * Numbers the user saved for one game.
 */
public class Collection {
    private String gameEn;
    private java.util.ArrayList<StakeNumber> stakeNumbers;

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public java.util.ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }

    public void setStakeNumbers(java.util.ArrayList<StakeNumber> stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }
}
