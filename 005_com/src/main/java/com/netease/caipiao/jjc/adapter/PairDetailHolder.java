/*
 * Caches one paired-match row's views plus the list position last bound to it, which the expand
 * toggle reads when tapped.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class PairDetailHolder {
	
	int position;
	
	ToggleButton leftToggle;
	
	ToggleButton middleToggle;
	
	ToggleButton rightToggle;
	
	ViewGroup detailContainer;
	
	TextView toggleView;
	
	TextView pairedMatchView;
	
}
