/*
 * Breaks one stake number into per-match rows. The stake string is split on spaces into
 * "matchOrder:bet" tokens. For jczq/jclq games each match order is rewritten with a weekday name,
 * then looked up in the MatchInfo list parsed from the matches extra. Each hit becomes a
 * DetailItem that is handed to the adapter. A token without a colon, or without a matching match,
 * produces no row.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class NumbersListDetailActivity extends BaseActivity {
	private ArrayList items;
	private ListView listView;
	private NumbersDetailAdapter adapter;
	String gameCode;
	private String period;
	private ArrayList matches;
	/**
	 * The extra keys are public so NumbersListActivity fills its intent with the same names.
	 */
	public static String GAME_EN_EXTRA = "gameEn";
	public static String STAKE_NUMBER_EXTRA = "stake_number";
	public static String MATCHES_EXTRA = "matches";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numberslist_detail_activity);

		Bundle bundle = this.getIntent().getExtras();
		gameCode = bundle.getString(GAME_EN_EXTRA);
		// period receives the stake number string, in the "matchOrder:bet matchOrder:bet" form
		// that is split below.
		period = bundle.getString(STAKE_NUMBER_EXTRA);
		String matchesStr = bundle.getString(MATCHES_EXTRA);
		if (!TextUtils.isEmpty(matchesStr)) {
			matches = (ArrayList) JsonParser.getInstance().parse(matchesStr, ArrayList.class,
					MatchInfo.class);
		} else {
			finish();
		}
		showLeftButton();
		// For jclq games the two column headers are swapped, so the road team is labelled first.
		if (gameCode != null && gameCode.startsWith("jclq")) {
			((TextView) findViewById(R.id.homename_text)).setText("客队");
			((TextView) findViewById(R.id.visitorname_text)).setText("主队");
		}
		listView = (ListView) findViewById(R.id.numbers_detial_list);
		adapter = new NumbersDetailAdapter(this, this);
		listView.setAdapter(adapter);
		ArrayList items = new ArrayList();
		// 组装数据进行显示
		if (period != null && !TextUtils.isEmpty(period) && matches != null && matches.size() > 0) {
			String[] details = period.split(" ");
			for (int i = 0; i < details.length; i++) {
				String[] detail = details[i].split(":");
				if (detail.length < 2)
					continue;
				String matchOrder = detail[0];
				if ((gameCode.contains("jczq") || gameCode.contains("jclq"))
						&& !StringUtil.isEmpty(matchOrder) && matchOrder.length() >= 12) {
					CharSequence weekText[] = getResources().getTextArray(R.array.short_weekdays);
					// The ninth character is read as a 1-based weekday. For example, a
					// 12-character order whose ninth character is 4 and which ends in 001 becomes
					// weekText[3] + "001".
					int weekDay = Integer.valueOf(matchOrder.substring(8, 9)) - 1;
					if (weekDay < 0) {
						weekDay = 0;
					} else if (weekDay > 7) {
						weekDay = 7;
					}
					// The modulo keeps the index inside the weekday array, whatever its length.
					weekDay = weekDay % weekText.length;
					String tmp = matchOrder.substring(9, matchOrder.length());
					matchOrder = (weekText[weekDay] + tmp);
				}
				if (!TextUtils.isEmpty(matchOrder)) {
					// 获取比赛信息
					for (Iterator it = matches.iterator(); it.hasNext();) {
						MatchInfo info = (MatchInfo) it.next();
						// Only the first MatchInfo with an equal order is used; the loop breaks
						// after it.
						if (matchOrder.equals(info.getMatchOrder())) {
							// 匹配成功，加入ＤｅｔａｉｌＩｔｅｍ列表
							DetailItem item = new DetailItem(this);
							item.homeTeam = info.getHomeTeam();
							item.roadTeam = info.getRoadTeam();
							item.scores = info.getScores();
							// Only the text between the first and second colon is kept as the bet.
							item.betNumber = detail[1];
							item.matchOrder = matchOrder;
							items.add(item);
							break;
						}
					}
				}
			}
		}
		this.items = items;
		adapter.setItems(items);
	}

}
