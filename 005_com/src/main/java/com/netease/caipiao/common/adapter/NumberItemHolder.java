/*
 * Caches the three text views of a stake number row for CollectionNumbersAdapter.
 */
package com.netease.caipiao.common.adapter;

import android.widget.TextView;

class NumberItemHolder {
	TextView numbersView;
	TextView betwayView;
	TextView moneyView;
}
