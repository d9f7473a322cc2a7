/*
 * Caches a prize group row's check box, stepper and two text views, so recycled rows skip the view
 * lookups.
 */
package com.netease.caipiao.jjc.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.caipiao.common.widget.Stepper;

class GroupRowHolder {

	CheckBox checkBox;

	Stepper stepper;

	TextView combinationView;

	TextView predictedPrizeView;

}
