/*
 * Caches the child views of one number row so MissNumberAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

class MissNumberViewHolder {

	ToggleButton numberToggle;
	View currentMissView;
	View maxMissView;
	TextView currentMissText;
	TextView maxMissText;
	TextView coolHotText;
	View blankView;

	final MissNumberAdapter adapter;

	MissNumberViewHolder(MissNumberAdapter adapter) {
		this.adapter = adapter;
	}

}
