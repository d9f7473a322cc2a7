/*
 * Opens the bonus help page that matches the order's game code through the app's UI bus, titled
 * with the game's name followed by the how-to string.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class BonusHelpClickListener implements View.OnClickListener {
	
	BonusHelpClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
		String uri = null;
		String title = activity.getString(R.string.howto);
        // Branches are tested in order, and "football_dcsfgg" must come before the wider
        // "football_dc" prefix or it would get that branch's page and title. A code that matches
        // none leaves uri null and the title as the bare how-to string.
        if (activity.order.getGameEn().startsWith("jczq")) {
            title = activity.getString(R.string.jczq) + title;
            // The time value is milliseconds divided by 10000 in integer math, so it changes every
            // ten seconds; 25,000 and 29,999 ms both give 2, and 30,000 gives 3.
            uri = "http://static.example/caipiao_info/images/headFigure/wapFile/zuqiubonus.htm?time=" + System.currentTimeMillis() / 10000;
        } else if (activity.order.getGameEn().equals("football_dcsfgg")) {
        	uri = "http://static.example/caipiao_info/images/headFigure/wapFile/shengfuguoguanjieshao.htm?time=" + System.currentTimeMillis() / 10000;
        	title = activity.getString(R.string.football_dcsfgg) + title;
        } else if (activity.order.getGameEn().startsWith("football_dc")) {
            title = activity.getString(R.string.dcspf) + title;
            uri = "http://static.example/caipiao_info/images/headFigure/wapFile/danchangbonus.htm?time=" + System.currentTimeMillis() / 10000;
        } else if (activity.order.getGameEn().startsWith("jclq")) { //竞彩篮球玩法介绍
			title = activity.getString(R.string.jclq) + title;
			uri = "http://static.example/caipiao_info/images/headFigure/wapFile/jinglanbonus.htm?time=" + System.currentTimeMillis() / 10000;
        }
        
        Bundle args = new Bundle();
        args.putString("title",  title);
        AppState.getInstance().getUiBus().openUri(uri, args);
	}
	
	final OrderDetailActivity activity;

}
