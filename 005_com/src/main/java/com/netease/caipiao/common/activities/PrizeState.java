/*
 * Mutable verdict for one match while a row is bound: prize state, the product of hit odds, and
 * the number of selections counted.
 */
package com.netease.caipiao.common.activities;

import java.math.BigDecimal;

class PrizeState {

	// values of state
	static final int UNDRAW = 0;
	static final int UNPRIZE = 1;
	static final int DRAW = 2;

	int state;
	BigDecimal multiplier;
	int matchCount;

	final StakeNumberAdapter adapter;

	PrizeState(StakeNumberAdapter adapter) {
		this.adapter = adapter;
	}
}
