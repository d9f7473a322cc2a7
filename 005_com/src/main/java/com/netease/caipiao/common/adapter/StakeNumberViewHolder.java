/*
 * Caches a stake row's times, number and arrow views for reuse.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;
import android.widget.TextView;

class StakeNumberViewHolder {

	TextView timesText;
	TextView numberText;
	View arrowIcon;

}
