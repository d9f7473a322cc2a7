/*
 * Holds one comparison row: a description and the host and visitor counts, all as strings. The
 * fields are public and also have accessors, so they can be set either way.
 */
package com.netease.plugin.sportlive.type;

public class TechCount {
    public String desString;
    public String hostCount;
    public String visitCount;

    public String getHostCount() {
        return hostCount;
    }

    public void setHostCount(String hostCount) {
        this.hostCount = hostCount;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getDesString() {
        return desString;
    }

    public void setDesString(String desString) {
        this.desString = desString;
    }
}
