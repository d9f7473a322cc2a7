package com.netease.plugin.sportlive.type;

/**
 * A cup zone of a league table: its colour (#rrggbb) and name.
 */
public class ArenaStoreRankCupinfo {
    private String color;
    private String name;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
