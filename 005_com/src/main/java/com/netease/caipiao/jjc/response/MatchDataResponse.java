/*
 * Match-list response with public match and date-range fields. It also holds date text, status
 * text, selected match ids, and enabled and visible flags that both default to true. It passes 46
 * to BaseResponse.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchDataResponse extends BaseResponse {
    public List<MatchInfo> matchInfos = new ArrayList<MatchInfo>();
    public String dateRange;
    private ArrayList<String> selectedMatchIds = new ArrayList<String>();
    private String dateText;
    private String statusText;

    private boolean enabled = true;

	public MatchDataResponse() {
		super(46);
	}
	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}


	/**
	 * statusText has a setter but no getter in this class.
	 */
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private boolean visible = true;


	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public ArrayList<String> getSelectedMatchIds() {
        return selectedMatchIds;
    }

    /**
     * Replaces the list reference; the getter returns the live list, so callers can also edit it
     * in place.
     */
    public void setSelectedMatchIds(ArrayList<String> selectedMatchIds) {
        this.selectedMatchIds = selectedMatchIds;
    }
}
