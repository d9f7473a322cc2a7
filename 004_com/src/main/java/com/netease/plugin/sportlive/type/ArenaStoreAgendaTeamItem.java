/*
 * Holds a group name and an array of ArenaStoreAgendaTeaminfo.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;
import java.util.Arrays;

public class ArenaStoreAgendaTeamItem {
    private String groupName;
    private ArenaStoreAgendaTeaminfo[] teamInfo;
    
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public ArenaStoreAgendaTeaminfo[] getTeamInfo() {
        return teamInfo;
    }
    /**
     * Returns a new ArrayList copy, so adding or removing items does not change teamInfo. It
     * throws NullPointerException if teamInfo was never set.
     */
    public ArrayList<ArenaStoreAgendaTeaminfo> getTeamInfoArray() {        
        return new ArrayList<ArenaStoreAgendaTeaminfo>(Arrays.asList(teamInfo));
    }
    public void setTeamInfo(ArenaStoreAgendaTeaminfo[] teamInfo) {
        this.teamInfo = teamInfo;
    } 
    
}
