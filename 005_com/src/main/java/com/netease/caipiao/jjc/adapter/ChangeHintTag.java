/*
 * Holds the state for one change-hint view: its match, whether it is a total play, and the choice
 * code that the adapter's onClick reads.
 */
package com.netease.caipiao.jjc.adapter;

import com.netease.caipiao.jjc.types.MatchInfo;

class ChangeHintTag extends Object {
	int choice;
	boolean isTotal;
	int lineMode;
	MatchInfo match;
}
