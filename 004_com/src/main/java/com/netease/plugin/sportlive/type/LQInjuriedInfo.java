package com.netease.plugin.sportlive.type;

/**
 * An injured or suspended basketball player.
 */
public class LQInjuriedInfo {
    private String name;
    private String position;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
