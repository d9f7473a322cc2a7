/*
 * Shows the prize optimization detail for one match from two JSON strings passed as intent extras.
 * The first is a list of PrizeOptimizationBetItem and the second is an ArenaFootBallCDXInfo. The
 * activity builds a custom title bar with a back button, parses both extras with JsonMapper, and
 * closes itself if either one fails to parse. Otherwise the bets fill a ListView, and a match
 * label beside them is sized to the number of bets.
 */
package com.netease.plugin.sportlive;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.sportlive.adapter.PrizeOptimizationAdapter;
import com.netease.plugin.sportlive.type.ArenaFootBallCDXInfo;
import com.netease.plugin.sportlive.type.PrizeOptimizationBetItem;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.JsonMapper;

public class ArenaAwardsOptimizationDetailActivity extends BaseActivity
		implements OnClickListener {
	private PrizeOptimizationAdapter betAdapter;
	private TextView matchInfoView;
	private ArenaFootBallCDXInfo matchInfo;
	private List<PrizeOptimizationBetItem> betItems;
	private ListView betList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.my_AppTheme);
		// The field is set before super.onCreate runs.
		useCustomTitle = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arena_awards_optimization_detail);
		
		// The title bar is built before the extras are parsed, so the view is already set up if
		// applyTitle calls finish.
		ensureTitleView();
		applyTitle();
	}
	
	private void ensureTitleView() {
		Button buttonLeft = (Button)findViewById(R.id.btn_left);
		buttonLeft.setVisibility(View.VISIBLE);
		buttonLeft.setOnClickListener(this);
		buttonLeft.setBackgroundResource(R.drawable.arena_title_btn_bg);
		
		TextView tt = (TextView)findViewById(R.id.title_text);
		tt.setText(R.string.awards_optimization_detail);
		LinearLayout panel = (LinearLayout)findViewById(R.id.custom_title_panel);
		panel.setBackgroundResource(R.drawable.arena_title_bg);
	}
	
	private void applyTitle() {
		String betlistString = getIntent().getStringExtra("prizeOptimizationBetList");
		String matchInfoString = getIntent().getStringExtra("matchInfo");
		
		// The unchecked cast to a raw List is needed because fromJsonCollection is called with the
		// raw ArrayList class.
		betItems = (List) JsonMapper.getInstance().fromJsonCollection(betlistString, ArrayList.class, PrizeOptimizationBetItem.class);
		matchInfo = JsonMapper.getInstance().fromJson(matchInfoString, ArenaFootBallCDXInfo.class);
		
		// If either extra is missing or cannot be parsed, the activity closes here, before any
		// list or label is filled.
		if( betItems == null || matchInfo == null ) {
			finish();
			return;
		}
		
		betAdapter = new PrizeOptimizationAdapter(this);
		betAdapter.setItems(betItems);
		
		betList = (ListView)findViewById(R.id.bet_list);
		betList.setAdapter(betAdapter);
		
		matchInfoView = (TextView)findViewById(R.id.match_info);
		// The label shows the host name and the visiting name on separate lines, with "VS" set
		// between them by blank lines.
		matchInfoView.setText(matchInfo.getHostName() + "\n\nVS\n\n" + matchInfo.getVisitName());
		float density = this.getResources().getDisplayMetrics().density;
		// The height is 50 dp per bet, converted to pixels. For example, 3 bets at density 2.0
		// give 2.0 × 150 = 300 px.
		matchInfoView.setHeight((int)(density * (betItems.size() * 50)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

}
