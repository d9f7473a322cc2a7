/*
 * List adapter for match betting rows: each MatchInfo row shows ranked team names, three result
 * toggles for ball values 0, 1 and 2 with odds text, the league and start time, and a
 * MatchInfoPanel. Toggle clicks flow through BallToggleListener into onBallToggled, which edits
 * the bet item's chosen lists, tracks how many groups have a selection, refreshes and reports to
 * the BallChangeListener. setBetItem must be called before rows are drawn, because getView reads
 * betItem for every position. Header taps toggle a row's panel, and panel taps open match details.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;

public class SfcBetAdapter extends BaseListAdapter<MatchInfo> implements View.OnClickListener {

	public SfcBetAdapter(Context context) {
		super(context);
		this.context = context;
		this.layoutId = R.layout.bet_item_sfc;
	}

	private BallChangeListener listener;
	/**
	 * Controls whether the three odds texts are shown; getView reads it on every bind.
	 */
	private boolean showProps = false;

	/**
	 * 已有选择的场次是否达到9场。
	 */
	private boolean allNineChosen = false;

	/**
	 * 已有选择的场次数。
	 */
	private int chosenCount = 0;

	/**
	 * 用户的投注选择。
	 */
	private BetItem betItem;

	final Context context;
	/**
	 * Receives the bottom screen coordinate reported by OffsetReporter; while it is null,
	 * scheduleOffsetReport posts nothing.
	 */
	OnChildExpandListener offsetListener;

	/**
	 * betItem must not be null. The count is rebuilt only for football_9, where, for example, 9
	 * groups with balls give chosenCount 9 and allNineChosen true; other games reset both.
	 */
	public void setBetItem(BetItem betItem) {
		this.betItem = betItem;

		chosenCount = 0;
		allNineChosen = false;
		if ("football_9".equals(betItem.getGameEn())) {
			for (int i = 0; i < betItem.getGroupCount(); i++) {
				if (betItem.getChosenBallCount(i) != 0) {
					chosenCount++;
				}
			}
			allNineChosen = chosenCount >= 9;
		}
		refresh();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MatchViewHolder holder;
		// A recycled view is reused only if its tag holds a MatchViewHolder; any other view is
		// replaced by a fresh inflation.
		if (convertView == null || !(convertView.getTag() instanceof MatchViewHolder)) {
			convertView = inflater.inflate(layoutId, null);
			holder = new MatchViewHolder();
			holder.leftTeamText = (TextView) convertView.findViewById(R.id.home_team_name);
			holder.rightTeamText = (TextView) convertView.findViewById(R.id.road_team_name);

			holder.sfLeftToggle = (ToggleButton) convertView.findViewById(R.id.left);
			holder.sfRightToggle = (ToggleButton) convertView.findViewById(R.id.middle);
			holder.dxfLeftToggle = (ToggleButton) convertView.findViewById(R.id.right);
			holder.leagueText = (TextView) convertView.findViewById(R.id.prop_win);
			holder.timeText = (TextView) convertView.findViewById(R.id.prop_draw);
			holder.hintText = (TextView) convertView.findViewById(R.id.prop_lose);

			holder.recommendText = (TextView) convertView.findViewById(R.id.league_name);
			holder.chooseOtherText = (TextView) convertView.findViewById(R.id.start_time);

			holder.clickableLayout = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
			holder.clickableLayout.setClickable(true);
			holder.clickableLayout.setOnClickListener(this);

			holder.dividerView = holder.clickableLayout.findViewById(R.id.img_enter);
			ViewStub infoStub = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
			// Built once per inflated row from the info stub and dividerView, then rebound to each
			// new position further down.
			holder.infoPanel = new MatchInfoPanel(this, infoStub, holder.dividerView);

			convertView.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			convertView.setTag(holder);
		} else {
			holder = (MatchViewHolder) convertView.getTag();
		}

		MatchInfo matchInfo = getItem(position);
		holder.leftTeamText.setText(formatRank(matchInfo.getHostRank()) + matchInfo.getHomeTeam());
		holder.rightTeamText.setText(matchInfo.getRoadTeam() + formatRank(matchInfo.getVisitRank()));

		// Rows map one-to-one to bet item groups, so position serves as the group index for both
		// reading and toggling balls.
		final ArrayList<Integer> choosen = betItem.getChosenBalls(position);
		holder.sfLeftToggle.setOnClickListener(new BallToggleListener(this, position, 0));
		holder.sfRightToggle.setOnClickListener(new BallToggleListener(this, position, 1));
		holder.dxfLeftToggle.setOnClickListener(new BallToggleListener(this, position, 2));
		holder.sfLeftToggle.setChecked(choosen.contains(0));
		holder.sfRightToggle.setChecked(choosen.contains(1));
		holder.dxfLeftToggle.setChecked(choosen.contains(2));

		// The views bound from prop_win, prop_draw and prop_lose show getSp3, getSp1 and getSp0
		// for balls 0, 1 and 2. Each is white when its ball is chosen and tc_default otherwise.
		holder.leagueText.setText(matchInfo.getSp3());
		holder.timeText.setText(matchInfo.getSp1());
		holder.hintText.setText(matchInfo.getSp0());

		if (choosen.contains(0)) {
			holder.leagueText.setTextColor(Color.WHITE);
		} else {
			holder.leagueText.setTextColor(context.getResources().getColor(R.color.tc_default));
		}

		if (choosen.contains(1)) {
			holder.timeText.setTextColor(Color.WHITE);
		} else {
			holder.timeText.setTextColor(context.getResources().getColor(R.color.tc_default));
		}

		if (choosen.contains(2)) {
			holder.hintText.setTextColor(Color.WHITE);
		} else {
			holder.hintText.setTextColor(context.getResources().getColor(R.color.tc_default));
		}

		holder.leagueText.setVisibility(showProps ? View.VISIBLE : View.GONE);
		holder.timeText.setVisibility(showProps ? View.VISIBLE : View.GONE);
		holder.hintText.setVisibility(showProps ? View.VISIBLE : View.GONE);

		// The league name gets the match order and a space in front when the order is not empty.
		String recommend = matchInfo.getLeagueName();
		if (!StringUtils.isEmpty((CharSequence) matchInfo.getMatchOrder())) {
			recommend = matchInfo.getMatchOrder() + " " + matchInfo.getLeagueName();
		}

		holder.recommendText.setText(recommend);

		String startTimeTxt = matchInfo.getStartTime();
		if (TextUtils.isEmpty(startTimeTxt)) {
			holder.chooseOtherText.setText("");
		} else {
			// Shows the text between the first '-' and the last ':'; for "a-b c:d:e" indices 1 and
			// 7 give "b c:d". Missing either character leaves the field blank.
			if (startTimeTxt.indexOf('-') == -1 || startTimeTxt.lastIndexOf(':') == -1) {
				holder.chooseOtherText.setText("");
			} else {
				holder.chooseOtherText.setText(startTimeTxt.substring(startTimeTxt.indexOf('-') + 1,
						startTimeTxt.lastIndexOf(':')));
			}
		}
		// Tagging the header with its panel lets onClick find the panel for whichever row was
		// tapped.
		holder.infoPanel.bind(this, matchInfo);
		holder.clickableLayout.setTag(holder.infoPanel);
		return convertView;
	}

	public void setListener(BallChangeListener listener) {
		this.listener = listener;
	}

	public void setOffsetListener(OnChildExpandListener offsetListener) {
		this.offsetListener = offsetListener;
	}

	/**
	 * Called by BallToggleListener. A checked ball new to its group is added, and an empty group
	 * becoming non-empty raises chosenCount. Unchecking removes the ball, and a group becoming
	 * empty lowers the count.
	 */
	final void onBallToggled(CompoundButton button, boolean chosen, int group, int index) {
		ArrayList<Integer> chosenBalls = betItem.getChosenBalls(group);
		if (chosen) {
			if (!chosenBalls.contains(index)) {
				if (chosenBalls.size() == 0) {
					chosenCount++;
					if ("football_9".equals(betItem.getGameEn())) {
						allNineChosen = chosenCount >= 9;
						// For football_9, going from 8 to 9 groups sets allNineChosen and
						// refreshes at once.
						if (allNineChosen) {
							refresh();
						}
					}
				}
				chosenBalls.add(index);
			}
		} else {
			if (chosenBalls.contains(index)) {
				// Integer.valueOf makes remove drop the value, not the element at that index.
				chosenBalls.remove(Integer.valueOf(index));
				if (chosenBalls.size() == 0) {
					chosenCount--;
					if ("football_9".equals(betItem.getGameEn())) {
						allNineChosen = chosenCount >= 9;
						// Refreshes on the 9-to-8 drop, the reverse of the crossing above.
						if (chosenCount == 8) {
							refresh();
						}
					}
				}
			}
		}
		betItem.setChosenBalls(chosenBalls, group);
		// refresh runs after every toggle, whatever the threshold checks above did.
		refresh();
		/* 排序，按投注号码从小到大的顺序。 */
		Collections.sort(chosenBalls);
		if (listener != null) {
			listener.onBallChanged(group, index, chosen);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_name_time_layout:
			// Header taps find the panel through the tag set in getView and toggle it.
			if (v.getTag() instanceof MatchInfoPanel) {
				MatchInfoPanel infoPanel = (MatchInfoPanel) v.getTag();
				infoPanel.toggleInfo();
			}
			break;
		case R.id.match_info_panel:
			MatchInfo matchInfo = (MatchInfo) v.getTag();
			openMatchDetail(matchInfo);
			break;
		}
	}

	private void openMatchDetail(MatchInfo matchInfo) {
		// With no match id a toast is shown. Otherwise the id, host and visit ids, tab 2 and game
		// "sfc" go as extras to LiveNavigator.openLive.
		if (TextUtils.isEmpty(matchInfo.getMid())) {
			Toast.makeText(context, "无赛事信息", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("bet_match_mid", matchInfo.getMid());
			intent.putExtra("hostId", matchInfo.getHostId());
			intent.putExtra("visitId", matchInfo.getVisitId());
			intent.putExtra("toWhichTab", 2);
			intent.putExtra("gameEn", "sfc");
			LiveNavigator.openLive(intent);
		}
	}

	/**
	 * Wraps a non-empty rank in brackets, so "3" becomes "[3]"; null or empty yields an empty
	 * string.
	 */
	private String formatRank(String rank) {
		if (!TextUtils.isEmpty(rank)) {
			return "[" + rank + "]";
		}
		return "";
	}

	/**
	 * Builds a coloured summary of past meetings. Returns null when the history has fewer than
	 * three entries, the hit count is empty, or the first entry is empty.
	 */
	final SpannableString buildHistoryScore(MatchInfo matchInfo) {
		SpannableString spanStr = null;
		StringBuilder sb = new StringBuilder();
		int[] colors = { 0xffff656e, 0xff7fd6e8, 0xff8ce377 };
		int[] colorStarts = new int[3];

		String[] txts = new String[colors.length];

		if ((matchInfo.getHistoryScore() != null) && (matchInfo.getHistoryScore().length >= 3)
				&& (!StringUtils.isEmpty((CharSequence) matchInfo.getHisHitCount()))) {
			if (!(TextUtils.isEmpty(matchInfo.getHistoryScore()[0]) || TextUtils.isEmpty(matchInfo.getHisHitCount()))) {
				// The prefix is the recent string, the hit count, the fight_time string and the
				// home team; the three result pieces follow, each starting where colorStarts
				// records.
				sb.append(context.getString(R.string.recent) + matchInfo.getHisHitCount()
						+ context.getString(R.string.fight_time) + matchInfo.getHomeTeam());
				colorStarts[0] = sb.length();
				txts[0] = new StringBuilder().append(matchInfo.getHistoryScore()[0])
						.append(context.getString(R.string.win)).toString();
				sb.append(txts[0]);
				txts[1] = new StringBuilder().append(matchInfo.getHistoryScore()[1])
						.append(context.getString(R.string.draw)).toString();
				colorStarts[1] = sb.length();
				sb.append(txts[1]);
				// The lose count comes from the last entry, not index 2, so longer arrays use
				// their final value.
				int size = matchInfo.getHistoryScore().length - 1;
				txts[2] = new StringBuilder().append(matchInfo.getHistoryScore()[size])
						.append(context.getString(R.string.lose)).toString();
				colorStarts[2] = sb.length();
				sb.append(txts[2]);

				spanStr = new SpannableString(sb.toString());
				// Each span covers one piece exactly: with a 10-character prefix and a 3-character
				// txts[0], the first colour spans 10 to 13 and the draw piece starts at 13.
				spanStr.setSpan(new ForegroundColorSpan(colors[0]), colorStarts[0], colorStarts[0] + txts[0].length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(colors[1]), colorStarts[1], colorStarts[1] + txts[1].length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(colors[2]), colorStarts[2], colorStarts[2] + txts[2].length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spanStr;
	}

	/**
	 * Posts an OffsetReporter only when the view is visible and an offsetListener is set, after
	 * 100 ms if delayed is true and with no delay otherwise.
	 */
	final void scheduleOffsetReport(final View parent, boolean delayed) {
		if (parent.getVisibility() == View.VISIBLE && offsetListener != null) {
			if (parent.getVisibility() == View.VISIBLE && offsetListener != null) {
				parent.postDelayed(new OffsetReporter(this, parent), delayed ? 100 : 0);
			}
		}
	}
}
