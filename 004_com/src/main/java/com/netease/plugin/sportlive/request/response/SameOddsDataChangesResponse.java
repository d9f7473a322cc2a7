/*
 * Holds an array of SameOddsDataItem for a same-odds change reply. The setter is setSameChange
 * while the getter is named getOddsChange, and both use the one field.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.SameOddsDataItem;

public class SameOddsDataChangesResponse extends LotteryResponse {
	private SameOddsDataItem[] sameChange;

	public SameOddsDataChangesResponse() {
		super(RESPONSE_SAME_ODDS_CHANGE);
	}

	@Override
	public boolean isSuccessful() {
		return this.result == STATUS_SUCCESS;
	}

	public SameOddsDataItem[] getOddsChange() {
		return sameChange;
	}

	public void setSameChange(SameOddsDataItem[] sameChange) {
		this.sameChange = sameChange;
	}
}
