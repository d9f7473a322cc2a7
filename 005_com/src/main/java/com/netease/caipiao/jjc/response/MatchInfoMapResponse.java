/*
 * Response mapping match ids to MatchInfo, alongside two id lists, matchIds and filterIds, all
 * starting empty; it passes 106 to BaseResponse. Getters return the live collections and setters
 * replace them, so the map and lists can be filled either way.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchInfoMapResponse extends BaseResponse {
    private HashMap<String, MatchInfo> matchInfoMap = new HashMap<String, MatchInfo>();
    private ArrayList<String> matchIds = new ArrayList<String>();
    private ArrayList<String> filterIds = new ArrayList<String>();

    public MatchInfoMapResponse() {
        super(106);
    }

    public ArrayList<String> getMatchIds() {
        return matchIds;
    }

    public void setMatchIds(ArrayList<String> matchIds) {
        this.matchIds = matchIds;
    }

    public HashMap<String, MatchInfo> getMatchInfoMap() {
        return matchInfoMap;
    }

    public void setMatchInfoMap(HashMap<String, MatchInfo> matchInfoMap) {
        this.matchInfoMap = matchInfoMap;
    }

    public ArrayList<String> getFilterIds() {
        return filterIds;
    }

    public void setFilterIds(ArrayList<String> filterIds) {
        this.filterIds = filterIds;
    }
}
