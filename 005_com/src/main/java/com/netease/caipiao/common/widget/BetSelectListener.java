/*
 * Callback that reports a BetView's selected balls and a total count.
 */
package com.netease.caipiao.common.widget;

import java.util.ArrayList;

public interface BetSelectListener {
	
    void onBallsSelected(BetView betView, ArrayList<Integer> selected, int totalCount);
}
