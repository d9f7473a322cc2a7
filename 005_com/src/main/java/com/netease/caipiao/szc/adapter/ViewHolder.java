package com.netease.caipiao.szc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.common.widget.TrendView;

class ViewHolder {
	final CombineMissAdapter adapter;
    ToggleButton checkBox;

    TextView curMissText;

    TextView appearOddsText;
    
    TextView maxMissText;
    
    View chartTriangle;//click trigger
    
    View curMissLabel;//click trigger
    
    View trendChartContainer;//to hide or expand
    
    ImageView triangleIcon;
    
    TrendView trendView;
    
    /**
     * Row index into adapter.rows, rewritten on every getView so the click listeners act on the
     * item currently shown.
     */
    int position;

	ViewHolder(CombineMissAdapter adapter) {
		this.adapter = adapter;
	}
}
