package com.netease.caipiao.common.types;

/**
 * One prize level of a draw: its name, number of winners and bonus per winner.
 */
public class AwardLevel {
    private String levelName;
    private String levelNumber;
    private String count;
    private String bonus;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
