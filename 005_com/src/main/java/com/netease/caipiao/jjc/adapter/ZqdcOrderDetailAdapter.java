/*
 * Renders the rows of a bet order's detail list: position 0 is a fixed header row, and each later
 * position shows the match at item index position - 1. A data row fills its date, status and match
 * cells, then hands off on playId to one of four binders. Each binder builds HTML for the chosen
 * options in the stake cell and for the actual outcome, and marks hits in red with iconTag. All of
 * them finish in bindResultCell, which handles cancellation and fallback text. The binders read
 * state inherited from MatchItemAdapter (matchTags, highlightedMatches, playId, sourceTag,
 * imageGetter, iconTag), and onClick serves the header's hint icon.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class ZqdcOrderDetailAdapter extends MatchItemAdapter implements View.OnClickListener {

	public ZqdcOrderDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A row is reused only if its tag is an ItemHolder; any other convertView is ignored and a
		// fresh row is inflated.
		if (convertView != null && convertView.getTag() instanceof ItemHolder) {
			holder = (ItemHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.sport_order_detail_item_zqdc, parent, false);
			holder = new ItemHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
			holder.matchView = (TextView) convertView.findViewById(R.id.match_tv);
			holder.stakeView = (TextView) convertView.findViewById(R.id.stake_tv);
			holder.resultView = (TextView) convertView.findViewById(R.id.result_tv);
			holder.headDivider = convertView.findViewById(R.id.head_divide);
			holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
			holder.concedeView = (TextView) convertView.findViewById(R.id.concede_tv);
			holder.concedeDivider = convertView.findViewById(R.id.concede_divider);
			// The holder is stored as the row's tag, which is what the check above finds when the
			// row comes back recycled.
			convertView.setTag(holder);
		}

		// Rows are recycled between header and data positions, so each branch must reset every
		// color, visibility and listener the other branch sets.
		if (position == 0) {
			holder.dateView.setText(R.string.sport_date);
			holder.matchView.setText(R.string.sport_match);
			holder.stakeView.setText(R.string.sport_stake);
			holder.resultView.setText(R.string.zqdc_result);
			holder.dateView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.stakeView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.resultView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.headDivider.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
			((View) holder.resultView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));

			// The header shows the concede column only for playId 24, which is the only case where
			// data rows make it visible again.
			if (this.playId == 24) {
				holder.concedeView.setVisibility(View.VISIBLE);
				holder.concedeView.setText(R.string.concede_yes);
				holder.concedeDivider.setVisibility(View.VISIBLE);
			} else {
				holder.concedeView.setVisibility(View.GONE);
				holder.concedeDivider.setVisibility(View.GONE);
			}

			// Only the header's result cell gets the question icon and this adapter as listener;
			// onClick matches it by the result_tv id.
			holder.resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
			holder.resultView.setOnClickListener(this);
		} else {

			((View) holder.resultView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
			// Position 0 is the header, so data item i is drawn at position i + 1.
			MatchInfo matchInfo = (MatchInfo) getItem(position - 1);
			holder.matchView.setOnClickListener(this);
			// The live tag holds the match id, both team ids and whether a score exists; it
			// travels on the view to the click handler that super.onClick supplies.
			TagForLive tagForLive = new TagForLive(matchInfo.getMid(), matchInfo.getHostId(), matchInfo.getVisitId(),
					!StringUtils.isEmpty(matchInfo.getScores()));
			holder.matchView.setTag(tagForLive);
			holder.headDivider.setVisibility(View.GONE);

			holder.dateView.setTextColor(Color.BLACK);
			holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.concedeView.setTextColor(context.getResources().getColor(R.color.black));
			holder.stakeView.setTextColor(context.getResources().getColor(R.color.black));
			holder.resultView.setTextColor(context.getResources().getColor(R.color.black));

			StringBuffer dateBuffer = new StringBuffer();
			// Match orders longer than three characters are split after the second character, e.g.
			// "12345" becomes "12<br/>345"; shorter ones are shown whole, and a null or empty one
			// becomes "".
			if (!StringUtils.isEmpty(matchInfo.getMatchOrder()) && matchInfo.getMatchOrder().length() > 3) {
				dateBuffer.append(matchInfo.getMatchOrder().substring(0, 2));
				dateBuffer.append("<br/>");
				dateBuffer.append(matchInfo.getMatchOrder().substring(2));
			} else {
				dateBuffer.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
			}

			// The status text is compared with the localized delayed and aborted strings. On a
			// match, the label is shown with a dialog listener; otherwise the label is hidden and
			// its listener cleared, so a recycled row keeps no stale handler.
			if (context.getResources().getString(R.string.delayed).equals(matchInfo.getMidStatus())) {
				holder.statusView.setText(R.string.delayed);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setOnClickListener(new ZqdcDelayedClickListener(this));
			} else if (context.getResources().getString(R.string.aborted).equals(matchInfo.getMidStatus())) {
				holder.statusView.setText(R.string.aborted);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setOnClickListener(new ZqdcAbortedClickListener(this));
			} else {
				holder.statusView.setVisibility(View.GONE);
				holder.statusView.setOnClickListener(null);
			}
			if (!TextUtils.isEmpty(matchInfo.getMatchLiveStatus())) {
				// A live status is added as a small red line under the match order.
				dateBuffer.append("<br/><small><font color='red'>" + matchInfo.getMatchLiveStatus() + "</font></small>");
			}

			// 如果是精彩赛事，显示标志
			if (highlightedMatches != null && highlightedMatches.contains(matchInfo)) {
				// The img src is the drawable's resource id written in decimal; Html.fromHtml
				// passes that string to imageGetter to obtain the icon.
				dateBuffer.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}

			holder.dateView.setText(Html.fromHtml(dateBuffer.toString(), imageGetter, null));
			// The concede cell is hidden on every data row; bindWinDrawLose turns it back on for
			// playId 24.
			holder.concedeView.setVisibility(View.GONE);
			holder.concedeDivider.setVisibility(View.GONE);

			// The match cell shows three lines: home team, formatted score and road team.
			String matchString = matchInfo.getHomeTeam() + "<br/>" + FootballBetUtils.formatScore(matchInfo) + "<br/>"
					+ matchInfo.getRoadTeam();
			holder.matchView.setText(Html.fromHtml(matchString));

			// Any playId other than 24, 26 or 28 goes to bindScoreRow, which computes a result
			// label only for 27 and 29.
			if (this.playId == 24) {
				bindWinDrawLose(holder, matchInfo);
			} else if (this.playId == 26) {
				bindTotalGoals(holder, matchInfo);

			} else if (this.playId == 28) {
				bindHalfFull(holder, matchInfo);
			} else {
				bindScoreRow(holder, matchInfo);
			}
		}
		return convertView;
	}

	/**
	 * 绑定胜平负选项
	 * @param holder
	 * @param matchInfo
	 */
	private void bindWinDrawLose(ItemHolder holder, MatchInfo matchInfo) {
		// The sp3, sp1 and sp0 odds belong to the tags "3", "1" and "0", read as host win, draw
		// and host lose.
		String hostWinOdd = matchInfo.getSp3();
		String evenOdd = matchInfo.getSp1();
		String roadWinOdd = matchInfo.getSp0();

		// This starts as an empty list instead of null, so a match with no tags still reaches
		// bindResultCell, unlike the other binders.
		ArrayList<String> betTagsList = new ArrayList<String>();
		if ((matchTags != null) && (matchTags.containsKey(matchInfo))) {
			betTagsList = matchTags.get(matchInfo);
		}

		// judge stays -1 until a score exists. Otherwise it compares home plus concede against
		// road: 3 if greater, 1 if equal, 0 if less. For example, home 2, concede -1 and road 1
		// gives 2 + (-1) = 1 == 1, so judge is 1.
		int judge = -1;
		if (!StringUtils.isEmpty(matchInfo.getScores())) {
			judge = matchInfo.getHomeScore() + matchInfo.getConcede() > matchInfo.getRoadScore() ? 3 : (matchInfo.getHomeScore() + matchInfo.getConcede() == matchInfo
					.getRoadScore() ? 1 : 0);
		}

		StringBuffer concedeWinDrawLosePlayBuffer = new StringBuffer();
		StringBuffer resultBuffer = new StringBuffer();

		String result = null;
		boolean isBongo = false;

		String hostWin = context.getResources().getString(R.string.host_win);
		String hostLose = context.getResources().getString(R.string.host_lose);
		String draw = context.getResources().getString(R.string.draw);
		// Options are joined with <br/>; result is overwritten on each pass, so the last tag
		// decides which odd appears in the result cell.
		for (int i = 0; i < betTagsList.size(); i++) {
			if (i != 0) {
				concedeWinDrawLosePlayBuffer.append("<br/>");
			}
			if (betTagsList.get(i).equals("3")) {
				// On a miss, the label is plain and result takes the odd of the actual outcome
				// (the option's own odd while judge is -1). On a hit, or when the match is
				// cancelled, the label is red with the icon, isBongo is set, and result is the
				// option's own odd.
				if (judge != 3 && !isCancelled(matchInfo))
					if (judge == 1) {
						concedeWinDrawLosePlayBuffer.append(hostWin);
						result = evenOdd;
					} else if (judge == 0) {
						concedeWinDrawLosePlayBuffer.append(hostWin);
						result = roadWinOdd;
					} else {
						concedeWinDrawLosePlayBuffer.append(hostWin);
						result = hostWinOdd;
					}
				else {
					concedeWinDrawLosePlayBuffer.append("<font color='#BE253B'>" + hostWin + "</font>");
					concedeWinDrawLosePlayBuffer.append(iconTag);
					isBongo = true;
					result = hostWinOdd;
				}
			} else if (betTagsList.get(i).equals("1")) {
				if (judge != 1 && !isCancelled(matchInfo))
					if (judge == 3) {
						concedeWinDrawLosePlayBuffer.append(draw + " ");
						result = hostWinOdd;
					} else if (judge == 0) {
						concedeWinDrawLosePlayBuffer.append(draw + " ");
						result = roadWinOdd;
					} else {
						concedeWinDrawLosePlayBuffer.append(draw + " ");
						result = evenOdd;
					}
				else {
					concedeWinDrawLosePlayBuffer.append("<font color='#BE253B'>" + draw + " </font>");
					concedeWinDrawLosePlayBuffer.append(iconTag);
					isBongo = true;
					result = evenOdd;
				}
			} else if (betTagsList.get(i).equals("0")) {
				if (judge != 0 && !isCancelled(matchInfo))
					if (judge == 1) {
						concedeWinDrawLosePlayBuffer.append(hostLose);
						result = evenOdd;
					} else if (judge == 3) {
						concedeWinDrawLosePlayBuffer.append(hostLose);
						result = hostWinOdd;
					} else {
						concedeWinDrawLosePlayBuffer.append(hostLose);
						result = roadWinOdd;
					}
				else {
					concedeWinDrawLosePlayBuffer.append("<font color='#BE253B'>" + hostLose + "</font>");
					concedeWinDrawLosePlayBuffer.append(iconTag);
					isBongo = true;
					result = roadWinOdd;
				}
			}
		}

		// The result cell names the actual outcome, with its odd in parentheses when non-empty,
		// and turns red if any chosen option hit. With judge -1 it stays empty and bindResultCell
		// falls back.
		if (judge == 0) {
			if (!isBongo)
				resultBuffer.append(hostLose + (TextUtils.isEmpty(result) ? "" : "(" + result + ")"));
			else
				resultBuffer.append("<font color='#BE253B'>" + hostLose + (TextUtils.isEmpty(result) ? "" : "(" + result + ")") + "</font>");
		} else if (judge == 1) {
			if (!isBongo)
				resultBuffer.append(draw + (TextUtils.isEmpty(result) ? "" : "(" + result + ")"));
			else
				resultBuffer.append("<font color='#BE253B'>" + draw + (TextUtils.isEmpty(result) ? "" : "(" + result + ")") + "</font>");
		} else if (judge == 3) {
			if (!isBongo)
				resultBuffer.append(hostWin + (TextUtils.isEmpty(result) ? "" : "(" + result + ")"));
			else
				resultBuffer.append("<font color='#BE253B'>" + hostWin + (TextUtils.isEmpty(result) ? "" : "(" + result + ")") + "</font>");
		}

		holder.stakeView.setText(Html.fromHtml(concedeWinDrawLosePlayBuffer.toString(), imageGetter, null));
		// The concede value is truncated to int. Only positive values get a "+": 1 shows "+1", -1
		// shows "-1" and 0 shows "0".
		int concede = (int) matchInfo.getConcede();
		holder.concedeView.setVisibility(View.VISIBLE);
		holder.concedeView.setText((concede == 0 || concede < 0 ? "" : "+") + concede);
		holder.concedeDivider.setVisibility(View.VISIBLE);
		holder.resultView.setOnClickListener(null);
		bindResultCell(matchInfo, holder, resultBuffer);
	}

	/**
	 * 绑定总进球数选项
	 * @param holder
	 * @param matchInfo
	 */
	private void bindTotalGoals(ItemHolder holder, MatchInfo matchInfo) {
		// If the match has no tags the method returns early, so neither the stake cell nor the
		// result cell is rebound for this row.
		ArrayList<String> betTagsList = null;
		if ((matchTags != null) && (matchTags.containsKey(matchInfo))) {
			betTagsList = matchTags.get(matchInfo);
		}
		StringBuffer concedeScorePlayBuffer = new StringBuffer();
		StringBuffer resultBuffer = new StringBuffer();
		String result = null;
		boolean isBongo = false;
		ArrayList<String> scoreList = new ArrayList<String>();
		// Odds are read from spOthers using the goal count as the index.
		scoreList = matchInfo.getSpOthers();

		String ball = context.getResources().getString(R.string.ball);

		if (betTagsList == null)
			return;
		int n = 0;
		for (String score : betTagsList) {
			if (n != 0)
				concedeScorePlayBuffer.append("<br/>");
			// A non-numeric tag parses to -1, so no odd is found for it and odd stays "".
			int scoreIndex = StringUtils.parseIntOrDefault(score, -1);
			String odd = "";
			if (scoreIndex >= 0 && scoreIndex < scoreList.size()) {
				odd = (String) scoreList.get(scoreIndex);
			}
			String temp = score;
			// Tag "7" is shown as "7+" because actual totals are clamped to 7 below.
			if (score.equals("7")) {
				temp = "7+";
			}
			// Before a score exists, and with no cancellation, only the plain label is added and
			// result is left untouched.
			if (StringUtils.isEmpty(matchInfo.getScores()) && !isCancelled(matchInfo)) {
				concedeScorePlayBuffer.append(temp + ball);
			} else {
				// hostScore is the total goals of both sides, clamped to 7; e.g. 4 + 5 = 9 becomes
				// 7, which matches tag "7".
				int hostScore = matchInfo.getHomeScore() + matchInfo.getRoadScore();
				if (hostScore > 7) {
					hostScore = 7;
				}
				// On a miss, odd becomes the odd at the actual total, or keeps the previous result
				// if that index is out of range. On a hit or a cancellation, the option's own odd
				// is kept.
				if (hostScore != scoreIndex && !isCancelled(matchInfo)) {
					odd = hostScore >= 0 && hostScore < scoreList.size() ? (String) scoreList.get(hostScore) : result;
					concedeScorePlayBuffer.append(temp + ball);
				} else {
					concedeScorePlayBuffer.append("<font color='#BE253B'>" + temp + ball + "</font>");
					concedeScorePlayBuffer.append(iconTag);
					isBongo = true;
				}
				result = odd;
			}
			n++;
		}

		// The result cell is filled only once a score exists; otherwise resultBuffer stays empty
		// and bindResultCell uses its fallback text.
		if (!StringUtils.isEmpty(matchInfo.getScores())) {
			int hostScore = matchInfo.getHomeScore() + matchInfo.getRoadScore();
			if (hostScore > 7) {
				hostScore = 7;
			}
			String hostString = "" + hostScore;
			if (hostScore == 7)
				hostString = "7+";
			if (!isBongo)
				resultBuffer.append(hostString + ball + (TextUtils.isEmpty(result) ? "" : "(" + result + ")"));
			else
				resultBuffer.append("<font color='#BE253B'>" + hostString + ball + (TextUtils.isEmpty(result) ? "" : "(" + result + ")") + "</font>");
		}

		holder.stakeView.setText(Html.fromHtml(concedeScorePlayBuffer.toString(), imageGetter, null));
		bindResultCell(matchInfo, holder, resultBuffer);
	}

	/**
	 * 绑定半场-全场选项
	 * @param holder
	 * @param matchInfo
	 */
	private void bindHalfFull(ItemHolder holder, MatchInfo matchInfo) {
		ArrayList<String> betTagsList = null;
		if ((matchTags != null) && (matchTags.containsKey(matchInfo))) {
			betTagsList = matchTags.get(matchInfo);
		}

		if (betTagsList == null) {
			return;
		}

		boolean isBongo = false;
		// The actual result code and each tag go through the same toWinDrawLoss conversion, so
		// hits are found by comparing labels.
		String resultTag = FootballBetUtils.toWinDrawLoss(getResultCode(matchInfo));
		StringBuffer concedeScorePlayBuffer = new StringBuffer();
		StringBuffer resultBuffer = new StringBuffer();
		String result = null;
		int n = 0;
		for (String code : betTagsList) {
			if (n != 0)
				concedeScorePlayBuffer.append("<br/>");

			String odd = "";
			String formatCode = FootballBetUtils.toWinDrawLoss(code);
			// The odds index depends on sourceTag as well as on the option code.
			int optionId = FootballBetUtils.getOptionIndex(sourceTag, code);
			ArrayList<String> scoreList = matchInfo.getSpOthers();
			if (optionId >= 0 && optionId < scoreList.size()) {
				odd = (String) scoreList.get(optionId);
			}

			// This parses as (non-empty and equal) || cancelled, so on a cancelled match every
			// option is drawn as a hit.
			if ((!StringUtils.isEmpty(resultTag)) && (resultTag.equals(formatCode)) || isCancelled(matchInfo)) {
				concedeScorePlayBuffer.append("<font color='#BE253B'>" + formatCode + "</font>");
				concedeScorePlayBuffer.append(this.iconTag);
				isBongo = true;
				result = odd;
			} else {
				// On a miss, result takes the odd of the actual result option, or keeps its
				// previous value if the index is out of range.
				int resultId = FootballBetUtils.getOptionIndex(sourceTag, getResultCode(matchInfo));
				result = resultId >= 0 && resultId < scoreList.size() ? (String) scoreList.get(FootballBetUtils.getOptionIndex(sourceTag,
						getResultCode(matchInfo))) : result;
				concedeScorePlayBuffer.append(formatCode);
			}
			n++;
		}
		if (!isBongo)
			resultBuffer.append(resultTag + (TextUtils.isEmpty(result) ? "" : "(" + result + ")"));
		else
			resultBuffer.append("<font color='#BE253B'>" + resultTag + (TextUtils.isEmpty(result) ? "" : "(" + result + ")") + "</font>");

		holder.stakeView.setText(Html.fromHtml(concedeScorePlayBuffer.toString(), imageGetter, null));
		bindResultCell(matchInfo, holder, resultBuffer);
	}

	/**
	 * 按玩法(27/29)绑定选项
	 * @param holder
	 * @param matchInfo
	 */
	private void bindScoreRow(ItemHolder holder, MatchInfo matchInfo) {
		ArrayList<String> betTagsList = null;
		if ((matchTags != null) && (matchTags.containsKey(matchInfo))) {
			betTagsList = matchTags.get(matchInfo);
		}

		if (betTagsList == null) {
			return;
		}

		// resultTag is set only for playId 27 (once a score exists) and 29. For any other playId
		// it stays "", so options show their raw codes and only a cancellation highlights them.
		String resultTag = "";
		if (this.playId == 27) {
			if (!StringUtils.isEmpty(matchInfo.getScores())) {
				resultTag = FootballBetUtils.getScoreCategory(matchInfo.getHomeScore() + ":" + matchInfo.getRoadScore());
			}

		} else if (this.playId == 29) {
			resultTag = FootballBetUtils.getHalfFullLabel(getResultCode(matchInfo));
		}

		int n = 0;
		StringBuffer concedeScorePlayBuffer = new StringBuffer();

		StringBuffer resultBuffer = new StringBuffer();

		String result = null;
		boolean isBongo = false;
		String resultOdd = null;
		// The odd of the actual result is computed once, because every missed option shows it in
		// place of its own.
		if (this.playId == 27) {
			int optionId = FootballBetUtils.indexOfHalfScore(getResultCode(matchInfo));
			resultOdd = optionId >= 0 && optionId < matchInfo.getSpOthers().size() ? (String) matchInfo.getSpOthers().get(optionId) : result;

		} else if (this.playId == 29) {
			int optionId = FootballBetUtils.getOptionIndex(sourceTag, getResultCode(matchInfo));
			if (optionId >= 0 && optionId < matchInfo.getSpOthers().size()) {
				resultOdd = (String) matchInfo.getSpOthers().get(optionId);
			}
		}
		String odd = null;
		// Each pass resets odd, so the result cell shows the odd left by the last tag: its own odd
		// on a hit, resultOdd on a miss.
		for (String code : betTagsList) {
			if (n != 0)
				concedeScorePlayBuffer.append("<br/>");

			String formatCode = code;
			odd = "";
			if (this.playId == 27) {
				formatCode = FootballBetUtils.getScoreCategory(FootballBetUtils.formatScoreKey(code));
				int optionId = FootballBetUtils.indexOfHalfScore(code);
				if (optionId >= 0 && optionId < matchInfo.getSpOthers().size()) {
					odd = (String) matchInfo.getSpOthers().get(optionId);
				}
			} else if (this.playId == 29) {
				formatCode = FootballBetUtils.getHalfFullLabel(code);
				int optionId = FootballBetUtils.getOptionIndex(sourceTag, code);
				if (optionId >= 0 && optionId < matchInfo.getSpOthers().size()) {
					odd = (String) matchInfo.getSpOthers().get(optionId);
				}
			}

			if ((!StringUtils.isEmpty(resultTag)) && (resultTag.equals(formatCode)) || isCancelled(matchInfo)) {
				concedeScorePlayBuffer.append("<font color='#BE253B'>" + formatCode + "</font>");
				concedeScorePlayBuffer.append(this.iconTag);
				isBongo = true;

			} else {
				// Missed options are padded with two non-breaking spaces; hits get iconTag
				// instead.
				concedeScorePlayBuffer.append(formatCode + "&nbsp;&nbsp;");
				odd = resultOdd;
			}

			n++;
		}
		if (!isBongo)
			resultBuffer.append(resultTag + (TextUtils.isEmpty(odd) ? "" : "(" + odd + ")"));
		else {
			resultBuffer.append("<font color='#BE253B'>" + resultTag + (TextUtils.isEmpty(odd) ? "" : "(" + odd + ")") + "</font>");
		}

		holder.stakeView.setText(Html.fromHtml(concedeScorePlayBuffer.toString(), imageGetter, null));
		bindResultCell(matchInfo, holder, resultBuffer);
	}

	private void bindResultCell(MatchInfo matchInfo, ItemHolder holder, StringBuffer resultBuffer) {
		// Cancellation overrides any built result: the cell reads the cancel string with a fixed
		// "(1.00)" in red. Only ZQDC sources, or sourceTag starting "jczq", also get the question
		// icon and the dialog listener.
		if (isCancelled(matchInfo)) {
			holder.resultView.setText(Html.fromHtml("<font color='#BE253B'>" + context.getString(R.string.cancel).trim() + "(1.00)</font>"));
			if (LotteryType.isZQDC(sourceTag) || (sourceTag != null && sourceTag.startsWith("jczq"))) {
				holder.resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
				holder.resultView.setOnClickListener(new CancelDialogClickListener(this));
			}
		} else {
			// The icon and listener are cleared here because a recycled header row leaves both on
			// this view.
			holder.resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.resultView.setOnClickListener(null);
			// Fallback order: the built result HTML, then midStatus if isMatchStatus accepts it,
			// then the to-be-determined string.
			if (!StringUtils.isEmpty(resultBuffer)) {
				holder.resultView.setText(Html.fromHtml(resultBuffer.toString()));
			} else if (isMatchStatus(matchInfo.getMidStatus())) {
				holder.resultView.setText(matchInfo.getMidStatus());
			} else {
				holder.resultView.setText(R.string.to_be_determined);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Only the header's result cell is handled here. It opens an alert explaining SP values,
		// and its neutral button dismisses it; every other view id goes to the superclass.
		switch (v.getId()) {
		case R.id.result_tv: {
			Resources r = context.getResources();
			new AlertBuilder(context).setTitle(R.string.award_dc_sp).setMessage(R.string.zqdc_sp_prompt)
					.setNeutralButton(r.getString(R.string.i_known), new ZqdcSpHintDismissListener(this)).create().show();
			break;
		}
		default:
			super.onClick(v);
		}

	}

}
