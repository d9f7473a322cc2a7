/*
 * Filters LiveMatchVSinfo rows by league and by team side as a CombinablePredicate, and carries a
 * row limit that apply does not read. mark() snapshots the two flags and the limit, reset()
 * restores that snapshot, and clean() turns both filters off and sets the limit to 10. Values from
 * setTeam and setLeague are untouched by all three.
 */
package com.netease.plugin.sportlive.type;

import plugin.sportlive.CombinablePredicate;

public class PerformanceFilterModel extends CombinablePredicate<LiveMatchVSinfo> {
    private boolean filterLeauge;
    private boolean filterPlace;
    private int limit = 10;

    private String host;
    private String guest;
    private String league;

    private boolean markedFilterLeauge;
    private boolean markedFilterPlace;
    private int markedLimit = 10;

    public boolean isFilterLeauge() {
        return filterLeauge;
    }

    public void setFilterLeauge(boolean filterLeauge) {
        this.filterLeauge = filterLeauge;
    }

    public boolean isFilterPlace() {
        return filterPlace;
    }

    public void setFilterPlace(boolean filterPlace) {
        this.filterPlace = filterPlace;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTeam(String hostname, String guestName) {
        host = hostname;
        guest = guestName;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String name) {
        league = name;
    }

    public void mark() {
        markedFilterLeauge = filterLeauge;
        markedFilterPlace = filterPlace;
        markedLimit = limit;
    }

    public void reset() {
        limit = markedLimit;
        filterLeauge = markedFilterLeauge;
        filterPlace = markedFilterPlace;
    }

    public void clean() {
        filterLeauge = false;
        filterPlace = false;
        limit = 10;
    }

    @Override
    public boolean apply(LiveMatchVSinfo liveMatchVSinfo) {
        boolean result = true;
        if (filterLeauge && league != null) {
            result = league.equals(liveMatchVSinfo.getLeagueName());
        }
        if (result && filterPlace) {
            result = (host.equals(liveMatchVSinfo.getHostName()) || guest.equals(liveMatchVSinfo.getVisitName()));
        }
        return result;
    }
}
