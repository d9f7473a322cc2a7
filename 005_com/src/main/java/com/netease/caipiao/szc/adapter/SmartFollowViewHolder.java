/*
 * Holds one plan row's child views, filled in SmartFollowAdapter.getView and stored in the row's
 * tag.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class SmartFollowViewHolder{
	
	TextView planNumberText;
	TextView planPeriodText;
	View subButton;
	View addButton;
	EditText betTimesEdit;
	TextView totalCountText;
	TextView profitText;
	TextView profitPercentText;

}
