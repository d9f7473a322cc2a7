/*
 * Plain holder for the views of one row built by JclqDxfBetItemAdapter, plus that row's position
 * and rule code; the owning adapter is fixed at construction, and the package-private fields are
 * assigned by code in this package.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

class MatchItemHolder{
	
	MatchItemHolder(JclqDxfBetItemAdapter adapter){
		this.mOwn=adapter;
	}
	
	final JclqDxfBetItemAdapter mOwn;
	
    ViewGroup headerLayout;

    TextView statusTv;
    TextView dateTv;
    TextView matchTv;
    TextView stakeTv;
    TextView resultTv;
    ToggleButton betToggle;
    ToggleButton concedeToggle;
    SportsMatchInfoPanel extra;
    
    int position;

    int ruleCode;
    SportsMatchInfoPanel infoPanel;
    ViewGroup matchNameTimeLayout;
    TextView roadTeamText;
    TextView homeTeamText;
    TextView recommendText;
    TextView leagueText;
    TextView scoreText;
    ToggleButton leftToggle;
    ToggleButton rightToggle;
    
}
