/*
 * Lists the stake numbers of a bet, read from the bets JSON extra or else from the app's pending
 * action, and shows the award number and a sports hint where they apply. Tapping a row opens
 * VsDetailActivity for football_sfc and football_9, or NumbersListDetailActivity for other games
 * when both a stake number and a match list exist. The match list comes from the matches extra and
 * is forwarded as JSON.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.Team;

import java.util.ArrayList;
import java.util.List;

public class NumbersListActivity extends BaseActivity implements OnItemClickListener {
	
	ArrayList<MatchInfo> matches;
	
	String gameCode;
	String awardNumber;
	
	private StakeNumberAdapter adapter;
	private ListView listView;
	
	private String period;
	/**
	 * Static, so shared by every instance; onDestroy sets it to null.
	 */
	public static List<Team> teams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbers_list_layout);
		
		Bundle bundle = getIntent().getExtras();
		
		String stringBets = bundle.getString("bets");
		
		gameCode = bundle.getString("gameEn");
		period = bundle.getString("period");
		awardNumber = bundle.getString("awardNumber");
		
		adapter = new StakeNumberAdapter(this, this);
		
		
		if (!StringUtils.isEmpty(stringBets)) {
			ArrayList items = (ArrayList) JsonMapper.getInstance().fromJsonCollection(stringBets, ArrayList.class,
					StakeNumber.class);
			adapter.setItems(items);
		} else {
			// Used only when no bets extra is given; the pending action is cast to a List, so it
			// must hold one.
			if (AppState.getInstance().getPendingAction() != null) {
				List objetc = (List) AppState.getInstance().getPendingAction();
				adapter.setItems(objetc);
			}
		}
		
		String stringMatches = bundle.getString("matches");
		if (!StringUtils.isEmpty(stringMatches)) {
			matches = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(stringMatches, ArrayList.class, MatchInfo.class);
		}

		ensureTitleView();

		showBackButton();
	}

	private void ensureTitleView() {
		listView = (ListView)findViewById(R.id.numbers_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// The award panel needs a non-empty award number and is skipped for football_dcspf and for
		// games LotteryType.isCgj accepts.
		if (!"football_dcspf".equals(gameCode)&& !LotteryType.isCgj( gameCode ) && !StringUtils.isEmpty(awardNumber)) {
			findViewById(R.id.award_number_panel).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.award_number)).setText(Html.fromHtml(
					AwardDisplayUtil.formatSplitWithColon(awardNumber, ":")));
			((TextView) findViewById(R.id.award_number_title)).setText(getString(R.string.award_number) + ":");
		}
		
		if (LotteryGame.isSportsGame(gameCode)) {
			findViewById(R.id.number_detail_describe).setVisibility(View.VISIBLE);
		}

	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// These two games open the match comparison screen, passing the award number, stake number
		// and period when each is present.
		if("football_sfc".equals(gameCode) ||"football_9".equals(gameCode))
		{
			Intent intent  = new Intent(this, VsDetailActivity.class);
			intent.putExtra("gameEn", gameCode);
			if(!StringUtils.isEmpty(awardNumber))
				intent.putExtra("awardNumber" , awardNumber);
			
			final StakeNumber item = adapter.getItem(position);
			if (!StringUtils.isEmpty(item.getNumber())) {
				intent.putExtra("StakeNo", item.getNumber());
			}
			
			if(!StringUtils.isEmpty(period))
				intent.putExtra("period", period);
			
			startActivity(intent);
		}else{
			
			
			Intent intent = new Intent(this, NumbersListDetailActivity.class);
			intent.putExtra("gameEn", gameCode);
			
			final StakeNumber item = adapter.getItem(position);
			// Nothing opens when the row has no number or no match list was passed.
			if (!StringUtils.isEmpty(item.getNumber())) {
				
				intent.putExtra("stake_number", item.getNumber());
				if (matches != null && matches.size() > 0) {
					intent.putExtra("matches", JsonMapper.getInstance().toJson(matches));
					startActivity(intent);
				}
				
				
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		teams = null;
	}
	
	/**
	 * Splits on literal dots and returns null for empty input; e.g. "3.1.0" gives 3, 1, 0, and
	 * String.split drops trailing empty parts.
	 */
	public ArrayList<String> splitNumbers(MatchInfo match, String numbers) {

		ArrayList<String> numbersList = null;

		if (!StringUtils.isEmpty(numbers)) {
			numbersList = new ArrayList<String>();
			String[] numbersArr = numbers.split("\\.");
			for (int i = 0; i < numbersArr.length; i++) {
				numbersList.add(numbersArr[i]);
			}
		}
		return numbersList;
	}
}
