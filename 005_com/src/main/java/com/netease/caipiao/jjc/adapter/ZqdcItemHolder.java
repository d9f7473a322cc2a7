/*
 * Holds the views of one zqdc order row, which ZqdcSfggAdapter stores as the view tag.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.TextView;

class ZqdcItemHolder{
	TextView dateTv;
	TextView matchTv;
	TextView stakeTv;
	TextView resultTv;
	View headDivider;
	TextView statusTv;
	//让球组件与分割线
	TextView concedeTv;
	View concedeDivider;
}
