/*
 * Holds two PlayerStatistics lists, one for the host side and one for the visiting side, with
 * plain accessors.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

public class PlayerStatisticsData {
    private ArrayList<PlayerStatistics> hostPlayerStatistics;
    private ArrayList<PlayerStatistics> visitPlayerStatistics;

    public ArrayList<PlayerStatistics> getHostPlayerStatistics() {
        return hostPlayerStatistics;
    }

    public void setHostPlayerStatistics(ArrayList<PlayerStatistics> hostPlayerStatistics) {
        this.hostPlayerStatistics = hostPlayerStatistics;
    }

    public ArrayList<PlayerStatistics> getVisitPlayerStatistics() {
        return visitPlayerStatistics;
    }

    public void setVisitPlayerStatistics(ArrayList<PlayerStatistics> visitPlayerStatistics) {
        this.visitPlayerStatistics = visitPlayerStatistics;
    }

    /**
     * True only when both lists are null. An empty but non-null list on either side counts as
     * present, so a pair of set, empty lists is not empty here.
     */
    public boolean isEmpty() {
        return getHostPlayerStatistics() == null && getVisitPlayerStatistics() == null;
    }
}
