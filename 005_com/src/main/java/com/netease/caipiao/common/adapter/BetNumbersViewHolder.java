/*
 * Caches the numbers view and delete control of one bet row so rebinding skips view lookups.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;

import com.netease.caipiao.common.widget.BetNumbersView;

class BetNumbersViewHolder {
	BetNumbersView chosenResult;
	View deleteView;
}
