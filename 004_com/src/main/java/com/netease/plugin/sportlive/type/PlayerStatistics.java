/*
 * Holds one player's line in a match: a name, a starter flag, and courtTime, score, rebound,
 * assists and shoot, all kept as strings and read and written through plain accessors.
 */
package com.netease.plugin.sportlive.type;

public class PlayerStatistics {
    private String playerName;
    /**
     * The getter is named isIfStarters after the field. The flag is false until it is set.
     */
    private boolean ifStarters;
    /**
     * This and the following figures are stored as text, so sorting or summing them numerically
     * needs parsing by the caller.
     */
    private String courtTime;
    private String score;
    private String rebound;
    private String assists;
    private String shoot;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public boolean isIfStarters() {
        return ifStarters;
    }

    public void setIfStarters(boolean ifStarters) {
        this.ifStarters = ifStarters;
    }

    public String getCourtTime() {
        return courtTime;
    }

    public void setCourtTime(String courtTime) {
        this.courtTime = courtTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRebound() {
        return rebound;
    }

    public void setRebound(String rebound) {
        this.rebound = rebound;
    }

    public String getAssists() {
        return assists;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }

    public String getShoot() {
        return shoot;
    }

    public void setShoot(String shoot) {
        this.shoot = shoot;
    }
}
