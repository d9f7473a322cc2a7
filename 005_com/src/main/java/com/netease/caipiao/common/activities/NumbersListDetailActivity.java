/*
 * Pairs each pick in a stake number with its match and lists the results. updateTitle splits the
 * stake string into order:pick tokens, converts each order with convertMatchOrder and takes the
 * first match whose match order equals it, building one NumberDetailItem per hit. Tokens without a
 * colon or without a matching match are skipped.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class NumbersListDetailActivity extends BaseActivity{

	String gameCode;

	private NumbersListAdapter adapter;

	private ArrayList<MatchInfo> matches;

	private ListView numbersList;

	private String stakeNumber;

	private ArrayList<NumberDetailItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numberslist_detail_activity);

		Bundle bundle = getIntent().getExtras();
		gameCode = bundle.getString("gameEn");
		stakeNumber = bundle.getString("stake_number");

		String json = bundle.getString("matches");
		if (!TextUtils.isEmpty(json)) {
			matches = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, MatchInfo.class);
		} else {
			// finish does not stop onCreate: ensureTitleView still runs, and updateTitle's null
			// check then yields an empty list.
			finish();
		}

		showBackButton();
		ensureTitleView();
	}

	private void ensureTitleView() {
		// For jclq games the two column headings are swapped.
		if (gameCode != null && gameCode.startsWith("jclq")) {
			((TextView) findViewById(R.id.homename_text)).setText("客队");
			((TextView) findViewById(R.id.visitorname_text)).setText("主队");
		}

		numbersList = (ListView) findViewById(R.id.numbers_detial_list);
		adapter = new NumbersListAdapter(this, this);

		numbersList.setAdapter(adapter);
		items = updateTitle();
		adapter.setItems(items);	
	}

	private ArrayList<NumberDetailItem> updateTitle() {
		ArrayList<NumberDetailItem> numberdetailitems = new ArrayList<NumberDetailItem>();
		if (stakeNumber != null && !TextUtils.isEmpty(stakeNumber) && matches != null && matches.size() > 0) {

			// Example: "A:3 B:1" yields tokens A:3 and B:1; the part after the colon becomes the
			// item's stake number and the converted part before it its play number.
			String[] stakeNumbers = stakeNumber.split(" ");
			for (int i = 0; i < stakeNumbers.length; i++) {
				String[] stake = stakeNumbers[i].split(":");
				if (stake.length >= 2) {
					String number = convertMatchOrder(gameCode, stake[0]);
					if (!TextUtils.isEmpty(number)) {
						for (MatchInfo pt : matches) {
							if (number.equals(pt.getMatchOrder())) {
								NumberDetailItem nditem = new NumberDetailItem(this);
								nditem.setHomeName(pt.getHomeTeam());
								nditem.setVisitorName(pt.getRoadTeam());
								nditem.setScore(pt.getScores());
								nditem.setStakeNumber(stake[1]);
								nditem.setPlayNumber(number);
								numberdetailitems.add(nditem);
								break;
							}
						}
					}

				}
			}

		}
		return numberdetailitems;
	}

	private String convertMatchOrder(String gameEn, String order) {
		// Only jczq and jclq orders of at least 12 characters are rewritten; any other order is
		// returned unchanged.
		if (gameEn != null && (gameEn.contains("jczq") || gameEn.contains("jclq"))) {
			if (!StringUtils.isEmpty(order) && order.length() >= 12) {
				CharSequence[] weekdays = getResources().getTextArray(R.array.short_weekdays);
				// the 9th character holds the weekday (1-based)
				int index = Integer.parseInt(order.substring(8, 9)) - 1;
				// The digit is clamped to 0..7 and then wrapped by the array size; e.g. order
				// 000000003012 gives index 2, so the result is weekdays[2] followed by 012. A
				// non-digit at that position makes parseInt throw.
				if (index < 0) {
					index = 0;
				}
				if (index > 7) {
					index = 7;
				}
				index = index % weekdays.length;
				String num = order.substring(9, order.length());
				order = weekdays[index] + num;
			}
		}
		return order;
	}

}
