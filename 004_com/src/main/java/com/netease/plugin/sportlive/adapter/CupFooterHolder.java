/*
 * Holds a cup footer's container and its cell text views.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

class CupFooterHolder {
	ViewGroup container;
	TextView[] cells;
}
