/*
 * Holds references to the views of one match row, together with its owning SingleFixedAdapter and
 * two integers, position and ruleCode. The field groups cover league and team texts, six text
 * cells, toggle buttons (four of them carry Chinese doc comments), three row views, a panel group
 * with a JczqInfoPanel, and a second set of team, title, tag and choice views.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class SxdsViewHolder {
	final SingleFixedAdapter owner;
	int position;
	int ruleCode;
	TextView leagueView;
	TextView leftTeamView;
	TextView rightTeamView;

	TextView textA;
	TextView textB;
	TextView textC;
	TextView textD;
	TextView textE;
	TextView textF;

	ToggleButton extraButtonA;
	ToggleButton extraButtonB;
	
	/**
	 * 上单
	 */
	ToggleButton shangdanButton;
	/**
	 * 上双
	 */
	ToggleButton shangshuangButton;
	/**
	 * 下单
	 */
	ToggleButton xiadanButton;
	/**
	 * 下双
	 */
	ToggleButton xiashuangButton;
	
	View firstRow;
	View secondRow;
	View thirdRow;
	
	ViewGroup panelGroup;
	
	JczqInfoPanel infoPanel;

	ViewGroup v_other_bet;
	TextView v_homeTeam;
	TextView v_visitTeam;
	TextView v_recomment_info;
	TextView matchTitle;
	View choiceA;
	View v_normal_sf;
	View v_rf_sf;
	ToggleButton choiceB;
	ToggleButton choiceC;
	ToggleButton choiceD;
	ToggleButton choiceE;
	ToggleButton choiceF;
	ToggleButton choiceG;
	TextView spfTag;
	TextView rqspfTag;
	TextView notsale_spf;
	TextView notsale_rqspf;
	TextView other_bet_btn;

	SxdsViewHolder(SingleFixedAdapter owner) {
		this.owner = owner;
		// position starts at -1, while ruleCode keeps the int default of 0.
		this.position = -1;
	}
}
