/*
 * Holds name and goal strings for the host and visiting sides plus an int status, with plain
 * getters and setters that neither parse nor check the values.
 */
package com.netease.caipiao.jjc.types;

public class MatchLiveInfo {
    private String hostName;
    private String hostGoal;

    private String visitName;
    private String visitGoal;
    /**
     * Unlike the goals, status is an int, so an unset value reads as 0.
     */
    private int status;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getHostGoal() {
        return hostGoal;
    }

    public void setHostGoal(String hostGoal) {
        this.hostGoal = hostGoal;
    }

    public String getVisitGoal() {
        return visitGoal;
    }

    public void setVisitGoal(String visitGoal) {
        this.visitGoal = visitGoal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
