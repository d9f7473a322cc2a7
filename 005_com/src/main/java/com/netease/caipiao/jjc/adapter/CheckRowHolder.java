package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

/*****
 * Check row view holder.
 *
 */
class CheckRowHolder {
	/**
	 * Row View
	 * 
	 */
	View itemView;

	/**
	 * Check Button
	 * 
	 */
	View checkView;

	/*****
	 * Number Text View
	 */
	TextView numberText;

	/**
	 * Title Text View
	 */
	TextView titleText;

	/****
	 * Detail Text View
	 */
	TextView detailText;

	/****
	 * Arrow View
	 * 
	 */
	View arrowView;
}
