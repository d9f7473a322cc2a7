/*
 * Shows the stake numbers of one bet in a list, plus the draw's award number when one is passed
 * in. onCreate fills the adapter from the JSON "bets" extra, or from the app-wide item cache when
 * that extra is empty. It also keeps gameCode, period, awardNumber and the parsed matches for
 * later taps. onItemClick opens VsDetailActivity for football_sfc and football_9, and
 * NumbersListDetailActivity for every other game.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NumbersListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private NumbersListAdapter adapter;
	ArrayList matches;
	String gameCode;
	private String period;
	String awardNumber;

	/**
	 * Returns null for empty input, otherwise the dot-separated pieces, e.g. "01.02.03" gives
	 * ["01","02","03"]. String.split takes a regex, so the dot must be escaped. Trailing empty
	 * pieces are dropped, so "1.2." gives ["1","2"].
	 */
	public static ArrayList splitByDot(String src) {
		ArrayList select = null;
		if (!StringUtil.isEmpty(src)) {
			select = new ArrayList();
			String[] tmp = src.split("\\.");
			for (int i = 0; i < tmp.length; i++) {
				select.add(tmp[i]);
			}
		}
		return select;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbers_list_layout);
		Bundle bundle = this.getIntent().getExtras();
		String bets = bundle.getString("bets");
		gameCode = bundle.getString("gameEn");
		period = bundle.getString("period");
		awardNumber = bundle.getString("awardNumber");
		adapter = new NumbersListAdapter(this, this);
		// The bets extra takes priority; the cached items are used only when no bets JSON was
		// passed.
		if (!StringUtil.isEmpty(bets)) {
			ArrayList items=(ArrayList)JsonParser.getInstance().parse(bets, ArrayList.class,
					StakeNumber.class);
			adapter.setItems(items);
		} else if (AppContext.getInstance().getItemCache() != null) {
			List items = (List) AppContext.getInstance().getItemCache();
			adapter.setItems(items);
		}
		
		String matchesStr = bundle.getString("matches");
		if (!StringUtil.isEmpty(matchesStr)) {
			matches = (ArrayList) JsonParser.getInstance().parse(matchesStr, ArrayList.class,
					MatchInfo.class);
		}
		listView = (ListView) findViewById(R.id.numbers_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The award panel stays hidden for football_dcspf and when no award number came in; the
		// formatted number is rendered as HTML.
		if (!"football_dcspf".equals(gameCode) && !StringUtil.isEmpty(awardNumber)) {
			findViewById(R.id.award_number_panel).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.award_number)).setText(Html.fromHtml(LotteryUtil
					.formatAwardNumber(awardNumber, ":")));
			((TextView) findViewById(R.id.award_number_title)).setText(getString(R.string.award_number)
					+ ":");
		}
		showLeftButton();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!"football_sfc".equals(gameCode) && !"football_9".equals(gameCode)) {
			Intent intent = new Intent(this, NumbersListDetailActivity.class);
			intent.putExtra(NumbersListDetailActivity.GAME_EN_EXTRA, gameCode);
			StakeNumber item = (StakeNumber) adapter.getItem(position);
			if (!StringUtil.isEmpty(item.getNumber())) {
				intent.putExtra(NumbersListDetailActivity.STAKE_NUMBER_EXTRA, item.getNumber());
				// The detail screen needs both a stake number and the match list, so without
				// matches the tap does nothing.
				if (matches != null && matches.size() > 0) {
					String json = JsonParser.getInstance().toJson(matches);
					intent.putExtra(NumbersListDetailActivity.MATCHES_EXTRA, json);
					startActivity(intent);
				}
			}
		} else {
			// 查看胜负彩与任选9详细
			Intent intent = new Intent(this, VsDetailActivity.class);
			intent.putExtra("gameEn", gameCode);
			// Award number, stake number and period are optional extras, each added only when
			// non-empty.
			if (!StringUtil.isEmpty(awardNumber)) {
				intent.putExtra("awardNumber", awardNumber);
			}
			StakeNumber item = (StakeNumber) adapter.getItem(position);
			if (!StringUtil.isEmpty(item.getNumber())) {
				intent.putExtra("StakeNo", item.getNumber());
			}
			
			if(!StringUtil.isEmpty(period)){
				intent.putExtra("period", period);
			}
			startActivity(intent);
		}
	}
}
