/*
 * Pairs a match id with a status string. Both are set by the only constructor and can be changed
 * through setters; no no-argument constructor exists.
 */
package com.netease.plugin.sportlive.type;

public class UpdateAttentionMatchesInfo {
    private String matchid;
    private String status;

    public UpdateAttentionMatchesInfo(String id, String status) {
        this.matchid = id;
        this.status = status;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
