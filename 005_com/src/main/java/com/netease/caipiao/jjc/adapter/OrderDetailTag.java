/*
 * Bundles a match, a bet mode and a total-versus-handicap flag, read by ShareOrderAdapter.onClick.
 */
package com.netease.caipiao.jjc.adapter;

import com.netease.caipiao.jjc.types.MatchInfo;

class OrderDetailTag {
	MatchInfo matchInfo;
	int betMode;
	boolean isTotal;
}
