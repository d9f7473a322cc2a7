/*
 * Binds each StakeNumber to a row of three text views, choosing one of three paths by the
 * activity's game code. Multi-match sports games go through bindMultiMatch. Games for which
 * LotteryType.isCgj is true look up a team with findTeam. All other games use fillBetInfo. In the
 * multi-match path, each match segment goes to one game-specific append method; it writes HTML
 * into a shared StringBuilder and updates one shared PrizeState. bindMultiMatch then folds that
 * state into an overall prize label and a bet count.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.Team;

import java.math.BigDecimal;
import java.util.ArrayList;

class StakeNumberAdapter extends BaseListAdapter<StakeNumber> {

	/**
	 * Owning activity, read at bind time for gameCode, awardNumber, matches and splitNumbers, so
	 * rows reflect whatever those hold when getView runs.
	 */
	final NumbersListActivity activity;

	public StakeNumberAdapter(NumbersListActivity act, Context context) {
		super(context);
		this.activity = act;
		// Replaces the layout the base adapter inflates for each row.
		layoutId = R.layout.numbers_list_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StakeNumberRowHolder viewHolder;
		// A recycled view is reused only if its tag is a StakeNumberRowHolder. Any other tag gets a freshly
		// inflated row.
		if (convertView == null || !(convertView.getTag() instanceof StakeNumberRowHolder)) {
			convertView = inflater.inflate(layoutId, null);
			viewHolder = new StakeNumberRowHolder(this);
			viewHolder.numbersView = (TextView) convertView.findViewById(R.id.numbers);
			viewHolder.betwayView = (TextView) convertView.findViewById(R.id.betway);
			viewHolder.timesView = (TextView) convertView.findViewById(R.id.bet_times);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (StakeNumberRowHolder) convertView.getTag();
		// Every view is reset because a recycled row may still carry text, the red prize colour or
		// GONE visibility from another stake.
		viewHolder.numbersView.setText("");
		viewHolder.betwayView.setText("");
		viewHolder.timesView.setText("");
		viewHolder.betwayView.setTextColor(context.getResources().getColor(R.color.text_color_on_light_bg));
		viewHolder.timesView.setTextColor(context.getResources().getColor(R.color.text_color_on_light_bg));
		viewHolder.betwayView.setVisibility(View.VISIBLE);
		viewHolder.timesView.setVisibility(View.VISIBLE);
		StakeNumber stakeNumber = (StakeNumber) getItem(position);
		// football_sfc and football_9 are kept out of the multi-match path even though they may be
		// sports games, and go on to the later branches.
		if (!"football_sfc".equals(activity.gameCode) && !"football_9".equals(activity.gameCode)
				&& LotteryGame.isSportsGame(activity.gameCode)) {
			bindMultiMatch(position, viewHolder, stakeNumber);
		} else if (LotteryType.isCgj(activity.gameCode)) {
			Team t = findTeam(stakeNumber);
			// When no team matches, the row stays blank thanks to the reset above.
			if (t != null) {
				viewHolder.numbersView.setText(Html.fromHtml(t.getTeamName() + "<font color=\"#0e57c4\">["
						+ t.getSp() + "]</font>"));
				viewHolder.betwayView.setText("1注" + stakeNumber.getTimes() + "倍");
				// Prize only when the result name equals the team name; 待定 is shown as it is; any
				// other result, including null, shows the unprize text.
				if (t.getLotResCn() != null && t.getLotResCn().equals(t.getTeamName())) {
					viewHolder.timesView.setText(R.string.prize);
				} else if ("待定".equals(t.getLotResCn())) {
					viewHolder.timesView.setText("待定");
				} else {
					viewHolder.timesView.setText(R.string.unprize);
				}
			}
		} else {
			fillBetInfo(viewHolder, stakeNumber);
		}
		return convertView;
	}

	/**
	 * Takes the first comma-separated field of the stake number and splits it on '*'; the second
	 * piece is the team code. Returns the first entry of the static teams list with that code, so
	 * "A*07,B*09" looks up "07". Returns null for a null or empty list, an empty number, a first
	 * field without '*', or no match.
	 */
	private Team findTeam(StakeNumber stakeNumber) {
		if (NumbersListActivity.teams == null || NumbersListActivity.teams.size() <= 0 || stakeNumber == null
				|| TextUtils.isEmpty(stakeNumber.getNumber()))
			return null;
		String number = stakeNumber.getNumber();
		String[] numbers = number.split(",");
		String teamCode = "";
		if (numbers != null && numbers.length > 0) {
			String[] temp = numbers[0].split("\\*");
			if (temp.length <= 1)
				return null;
			teamCode = temp[1];
		}

		for (Team team : NumbersListActivity.teams) {
			if (team.getTeamCode().equals(teamCode))
				return team;
		}
		return null;
	}

	/**
	 * Numbers come from AwardDisplayUtil as HTML built with the activity's award number. A stake
	 * with a bet way shows an extra label plus the bet-way label and its multiple. Without a bet
	 * way, both side views are hidden.
	 */
	private void fillBetInfo(StakeNumberRowHolder viewHolder, StakeNumber stakeNumber) {
		CharSequence numbers = Html.fromHtml(AwardDisplayUtil.formatStakeNumber(context, activity.gameCode,
				stakeNumber, activity.awardNumber));
		viewHolder.numbersView.setText(numbers);
		if (!StringUtils.isEmpty(stakeNumber.getBetway())) {
			StringBuilder betType = new StringBuilder();
			if ("kl8".equals(activity.gameCode)) {
				CharSequence[] kl8Rules = context.getResources().getTextArray(R.array.kl8_rules);
				try {
					// For kl8 the extra field is a 1-based index into kl8_rules, so extra "3"
					// picks the third entry; a non-numeric or out-of-range value is caught,
					// leaving only the bet-way label.
					betType.append(kl8Rules[Integer.parseInt(stakeNumber.getExtra()) - 1]);
				} catch (Exception what) {
					what.printStackTrace();
				}
			} else {
				betType.append(LotteryType.getExtraString(stakeNumber.getExtra()));
			}
			betType.append(" " + LotteryType.getBetWayString(stakeNumber.getBetway()));
			viewHolder.betwayView.setText(betType.toString());
			viewHolder.timesView.setText(stakeNumber.getTimes() + context.getString(R.string.times));
		} else {
			viewHolder.betwayView.setVisibility(View.GONE);
			viewHolder.timesView.setVisibility(View.GONE);
		}
	}

	/**
	 * Generic renderer for one match: splitNumbers turns the selections into a list, and each one
	 * is appended, with its odds from getSpOthers, and compared with the match's result code. A
	 * hit sets DRAW and multiplies its odds into the shared multiplier. A miss only turns UNDRAW
	 * into UNPRIZE, so one hit among several selections leaves the match DRAW whatever the order.
	 */
	private void appendMatchItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		ArrayList<String> list = activity.splitNumbers(matchInfo, numbers);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		for (int i = 0; i < list.size(); i++) {
			String number = list.get(i);
			if ("football_dcbqcspf".equals(activity.gameCode)) {
				String n = FootballBetUtils.toWinDrawLoss(number);
				textBuilder.append(n);
				// The converted label replaces number, so the result comparison below uses the
				// label, while the odds index still uses the raw list entry.
				number = n;
			} else if ("football_dcsxds".equals(activity.gameCode)) {
				// deal with sxds
				String n = FootballBetUtils.getHalfFullLabel(number);
				textBuilder.append(n);
				number = n;
			} else if ("jclq_sfc_p".equals(activity.gameCode)
					|| "jclq_sfc_s".equals(activity.gameCode)) {
				// deal with sfc
				String n = FootballBetUtils.getHomeAwayGoalLabel(number);
				textBuilder.append(n);
				number = n;
			} else if ("jclq_dxfc_p".equals(activity.gameCode)
					|| "jclq_dxfc_s".equals(activity.gameCode)) {
				// deal with jclq dxfc
				String n = FootballBetUtils.getTotalLabel(number);
				textBuilder.append(n);
				number = n;
			} else {
				textBuilder.append(number);
			}
			if (matchInfo != null) {
				ArrayList<String> spList = matchInfo.getSpOthers();
				int index = FootballBetUtils.getOptionIndex(activity.gameCode, list.get(i));
				// An index outside the odds list leaves sp null, so no odds are shown and none are
				// multiplied in.
				String sp = (index < 0 || index >= spList.size()) ? null : spList.get(index);
				if (sp != null)
					textBuilder.append("(<small>" + sp + "</small>)");
				if (i < (list.size() - 1))
					textBuilder.append(",");
				if (!StringUtils.isEmpty(matchInfo.getScores())) {
					if (FootballBetUtils.getResultCode(activity.gameCode, matchInfo).equals(number)) {
						prizeState.state = PrizeState.DRAW;
						if (sp != null)
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp));
					} else {
						if (prizeState.state == PrizeState.UNDRAW) {
							prizeState.state = PrizeState.UNPRIZE;
						}
					}
				} else {
					// With no scores yet, a match whose result text is 取消 counts as DRAW and
					// leaves the multiplier unchanged.
					if ("取消".equals(matchInfo.getLotResCn())) {
						prizeState.state = PrizeState.DRAW;
					}
				}
			}
			// Counts selections rather than matches; bindMultiMatch multiplies these counts into
			// the bet total.
			prizeState.matchCount++;
		}
	}

	/**
	 * The stake number holds space-separated matchCode:selections segments. Each segment is shown
	 * as a weekday-labelled code followed by its selections in brackets, with a red '*' between
	 * segments. Under football_dcspf, "A:3.1 B:0" yields counts 2 and 1, so the row shows 2 bets.
	 */
	private void bindMultiMatch(int position, StakeNumberRowHolder viewHolder, StakeNumber stakeNumber) {
		String numbers = stakeNumber.getNumber();
		if (!StringUtils.isEmpty(numbers)) {
			String[] ns = numbers.split(" ");
			StringBuilder textBuilder = new StringBuilder();
			// One PrizeState serves every segment. The multiplier starts at 1 and is never reset,
			// so it builds a product of odds across matches; count and state are reset per segment
			// below.
			PrizeState prizeState = new PrizeState(this);
			prizeState.matchCount = 0;
			prizeState.state = PrizeState.UNDRAW;
			prizeState.multiplier = BigDecimal.ONE;
			// -1 means no segment has reported a verdict yet.
			int allPrizeState = -1; // 所有比赛的
			int totalBet = 1;
			for (int i = 0; i < ns.length; i++) {
				String[] matches = ns[i].split(":");
				// A segment without a colon is skipped and adds nothing to the text or to
				// totalBet.
				if (matches.length < 2) {
					continue;
				}
				if (textBuilder.toString().length() > 0) {
					textBuilder.append("<font color='#c44847'> * </font>");
				}

				textBuilder.append("<font color='#815d2f'> " + toWeekdayLabel(activity.gameCode, matches[0]) + "</font>");
				textBuilder.append("<font color='#6195d0'>[");
				prizeState.matchCount = 0;
				prizeState.state = PrizeState.UNDRAW;

				// Dispatch by game code; each branch appends this match's items and leaves its
				// verdict in prizeState.
				if ("football_dcspf".equals(activity.gameCode) || "jclq_sf".equals(activity.gameCode)
						|| "jclq_rfsf_p".equals(activity.gameCode)
						|| "jclq_rfsf_s".equals(activity.gameCode)
						|| "jclq_sf_s".equals(activity.gameCode)) {
					appendWdlItems(textBuilder, matches[0], matches[1], prizeState);
				} else if ("football_dczjq".equals(activity.gameCode)) {
					appendZjqItems(textBuilder, matches[0], matches[1], prizeState);
				} else if ("football_dcbf".equals(activity.gameCode)) {
					appendBfItems(textBuilder, matches[0], matches[1], prizeState);
				} else if ("jclq_sfc_p".equals(activity.gameCode)
						|| "jclq_sfc_s".equals(activity.gameCode)) {
					appendSfcItems(textBuilder, matches[0], matches[1], prizeState);
				} else if ("jclq_dxfc_p".equals(activity.gameCode)
						|| "jclq_dxfc_s".equals(activity.gameCode)) {
					appendDxfcItems(textBuilder, matches[0], matches[1], prizeState);
				} else if ("jclq_mix_p".equals(activity.gameCode)) {
					appendMixItems(textBuilder, matches[0], matches[1], prizeState);
				} else {
					appendMatchItems(textBuilder, matches[0], matches[1], prizeState);
				}
				// Any UNPRIZE makes the whole stake UNPRIZE. Otherwise any UNDRAW makes it UNDRAW,
				// and DRAW is recorded only while nothing else has been. Example: DRAW, UNDRAW,
				// DRAW ends as UNDRAW, and UNDRAW then UNPRIZE ends as UNPRIZE.
				if (prizeState.state == PrizeState.UNPRIZE) {
					allPrizeState = PrizeState.UNPRIZE;
				} else {
					if (prizeState.state == PrizeState.UNDRAW) {
						if (allPrizeState != PrizeState.UNPRIZE)
							allPrizeState = PrizeState.UNDRAW;
					} else {
						if (allPrizeState == -1) {
							allPrizeState = PrizeState.DRAW;
						}
					}
				}
				// A segment with no recognised selections makes totalBet 0.
				totalBet *= prizeState.matchCount;
				textBuilder.append("]</font>");
			}

			Spanned betInfoText = Html.fromHtml(textBuilder.toString());
			viewHolder.numbersView.setText(betInfoText);

			// Any value other than UNDRAW or UNPRIZE, including DRAW and the initial -1, shows the
			// prize text in red.
			if (allPrizeState == PrizeState.UNDRAW) {
				viewHolder.timesView.setText(R.string.undrawn);
			} else if (allPrizeState == PrizeState.UNPRIZE) {
				viewHolder.timesView.setText(R.string.unprize);
			} else {
				viewHolder.timesView.setText(context.getText(R.string.prize));
				viewHolder.timesView.setTextColor(0xffc44847);
			}

			// Game codes starting with jczq end with an empty prize label, clearing whatever was
			// set above.
			if (!TextUtils.isEmpty(activity.gameCode) && activity.gameCode.startsWith("jczq")) {
				viewHolder.timesView.setText("");
			}
			// The default clearance is ns.length matches with a join of 1, and ns.length includes
			// skipped segments. A non-empty extra replaces it with Clearance.parse.
			Clearance clear = new Clearance();
			clear.setMatch(ns.length);
			clear.setJoin(1);
			StringBuilder clearInfo = new StringBuilder();
			if (!StringUtils.isEmpty(stakeNumber.getExtra())) {
				clear = Clearance.parse(stakeNumber.getExtra());
			}
			clearInfo.append(FootballBetUtils.getClearanceName(context, clear));
			// The bet count is appended only when the join is 1.
			if (clear.getJoin() == 1) {
				clearInfo.append("    " + totalBet + context.getString(R.string.bets));
			}
			if (!StringUtils.isEmpty(stakeNumber.getTimes())) {
				clearInfo.append(stakeNumber.getTimes() + context.getString(R.string.times));
			}
			viewHolder.betwayView.setText(clearInfo.toString());
		}
	}

	/**
	 * For jczq or jclq codes of at least 12 characters, the digit at index 8 is a 1-based weekday
	 * number mapped to a short weekday name, followed by everything from index 9. So
	 * "xxxxxxxx3001" becomes the third short weekday plus "001". The index is clamped to 0..7 and
	 * then wrapped by the array length. A non-digit at index 8 throws NumberFormatException. Other
	 * codes come back unchanged.
	 */
	private String toWeekdayLabel(String gameCode, String matchCode) {
		if ((gameCode.contains("jczq") || gameCode.contains("jclq"))
				&& !StringUtils.isEmpty(matchCode) && matchCode.length() >= 12) {
			CharSequence[] weekdays = context.getResources().getTextArray(R.array.short_weekdays);
			int index = Integer.parseInt(matchCode.substring(8, 9)) - 1;
			if (index < 0)
				index = 0;
			if (index > 7)
				index = 7;
			index = index % weekdays.length;
			String matchNumber = matchCode.substring(9, matchCode.length());
			return (weekdays[index] + matchNumber);
		}
		return matchCode;
	}

	/**
	 * An option 0..7 counts as selected when its digit appears anywhere in numbers, so "0.3.7"
	 * selects 0, 3 and 7+. Odds come from getSpZjq, or from getSpOthers for football_dczjq. A hit
	 * compares the total goals with the option index.
	 */
	private void appendZjqItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		String[] zjqText = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+" };
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		for (int i = 0; i < zjqText.length; i++) {
			if (numbers.contains("" + i)) {
				textBuilder.append(zjqText[i]);
				if (matchInfo != null) {
					ArrayList<String> spZjq = matchInfo.getSpZjq();
					if ("football_dczjq".equals(activity.gameCode)) {
						spZjq = matchInfo.getSpOthers();
					}
					if (i < spZjq.size()) {
						String sp = spZjq.get(i);
						textBuilder.append("(<small>" + sp + "</small>)");
					}
					if (!StringUtils.isEmpty(matchInfo.getScores())) {
						// Totals above 7 are capped so they match the 7+ option; for example, 5:4
						// gives 9, which is capped to 7.
						int total = matchInfo.getHomeScore() + matchInfo.getRoadScore();
						if (total > 7)
							total = 7;
						if (total == i) {
							prizeState.state = PrizeState.DRAW;
							if (i < spZjq.size()) {
								prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(spZjq.get(i)));
							}
						} else {
							if (prizeState.state == PrizeState.UNDRAW) {
								prizeState.state = PrizeState.UNPRIZE;
							}
						}
					} else {
						if ("取消".equals(matchInfo.getLotResCn())) {
							prizeState.state = PrizeState.DRAW;
						}
					}
				}
				prizeState.matchCount++;
			}
		}
	}

	/**
	 * Each selection is normalised with formatScoreKey and shown as its score category. A hit is
	 * when the final score's category equals that category. Only football_dcbf gets odds, from
	 * getSpOthers indexed by indexOfHalfScore; for other codes spBf stays null and no odds are
	 * shown.
	 */
	private void appendBfItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		ArrayList<String> list = activity.splitNumbers(matchInfo, numbers);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		for (int i = 0; i < list.size(); i++) {
			String n = FootballBetUtils.formatScoreKey(list.get(i));
			String v = FootballBetUtils.getScoreCategory(n);
			textBuilder.append(v);
			if (matchInfo != null) {
				int index = 0;
				ArrayList<String> spBf = null;
				if ("football_dcbf".equals(activity.gameCode)) {
					spBf = matchInfo.getSpOthers();
				}
				String sp = null;
				if ("football_dcbf".equals(activity.gameCode)) {
					index = FootballBetUtils.indexOfHalfScore(list.get(i));
				} else
					index = FootballBetUtils.indexOfScore(list.get(i));
				if (spBf == null || index >= spBf.size()) {
					sp = null;
				} else {
					sp = spBf.get(index);
				}
				if (sp != null)
					textBuilder.append("(<small>" + sp + "</small>)");
				if (i < (list.size() - 1))
					textBuilder.append(",");
				if (!StringUtils.isEmpty(matchInfo.getScores())) {
					String scoreCategory = FootballBetUtils.getScoreCategory(matchInfo.getHomeScore() + ":"
							+ matchInfo.getRoadScore());
					if (scoreCategory.equals(v)) {
						prizeState.state = PrizeState.DRAW;
						if (sp != null)
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp));
					} else {
						if (prizeState.state == PrizeState.UNDRAW)
							prizeState.state = PrizeState.UNPRIZE;
					}
				} else {
					if ("取消".equals(matchInfo.getLotResCn())) {
						prizeState.state = PrizeState.DRAW;
					}
				}
			}
			prizeState.matchCount++;
		}
	}

	/**
	 * Win, draw and lose use the codes 3, 1 and 0, each selected if its code appears anywhere in
	 * numbers. Odds come from sp3/sp1/sp0, or from the rfsf or sf lists for those jclq codes, with
	 * empty draw odds. A hit compares home score plus concede with road score: 90 + (-5.5) = 84.5
	 * < 86, so the code-0 option hits.
	 */
	private void appendWdlItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		String[] wdlText = new String[] { context.getString(R.string.win), context.getString(R.string.draw),
				context.getString(R.string.lose) };
		if ("jclq_rfsf_p".equals(activity.gameCode) || "jclq_rfsf_s".equals(activity.gameCode)) {
			// The rfsf codes replace the win and lose labels with fixed text and keep the draw
			// label.
			wdlText[0] = "让分主胜";
			wdlText[2] = "让分主负";
		}
		String[] codes = new String[] { "3", "1", "0" };
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		for (int i = 0; i < wdlText.length; i++) {
			if (numbers.contains(codes[i])) {
				if (wdlText != null)
					textBuilder.append(wdlText[i]);
				if (matchInfo != null) {
					String[] sp = new String[] { matchInfo.getSp3(), matchInfo.getSp1(), matchInfo.getSp0() };
					if ("jclq_rfsf_p".equals(activity.gameCode)
							|| "jclq_rfsf_s".equals(activity.gameCode)) {
						sp[0] = matchInfo.getSpRfsf().get(0);
						sp[1] = "";
						sp[2] = matchInfo.getSpRfsf().get(1);
					} else if ("jclq_sf".equals(activity.gameCode)) {
						sp[0] = matchInfo.getSpSf().get(0);
						sp[1] = "";
						sp[2] = matchInfo.getSpSf().get(1);
					}
					textBuilder.append("(" + sp[i] + ")");
					if (!StringUtils.isEmpty(matchInfo.getScores())) {
						boolean prize = false;
						float concede = matchInfo.getConcede();
						if ((i == 0 && (float) matchInfo.getHomeScore() + concede > (float) matchInfo.getRoadScore())
								|| (i == 1 && (float) matchInfo.getHomeScore() + concede == (float) matchInfo
										.getRoadScore())
								|| (i == 2 && (float) matchInfo.getHomeScore() + concede < (float) matchInfo
										.getRoadScore())) {
							prize = true;
						}
						if (prize) {
							prizeState.state = PrizeState.DRAW;
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp[i]));
						} else {
							if (prizeState.state == PrizeState.UNDRAW)
								prizeState.state = PrizeState.UNPRIZE;
						}
					} else {
						if ("取消".equals(matchInfo.getLotResCn())) {
							prizeState.state = PrizeState.DRAW;
						}
					}
				}
				prizeState.matchCount++;
			}
		}
	}

	/**
	 * Selections are dot-separated codes, each shown by its home/away goal label. Its odds are
	 * taken where lqSfcText equals that label, defaulting to "1". The result code is '3' for a
	 * home win, '0' otherwise, followed by a margin band from 1 to 6 in steps of 5 points.
	 * Example: 98:90 has margin 8, band (8-1)/5+1 = 2, code "32"; a tie gives "01".
	 */
	private void appendSfcItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		if (!TextUtils.isEmpty(numbers)) {
			String[] ns = numbers.split("\\.");
			for (int i = 0; i < ns.length; i++) {
				String n = ns[i];
				textBuilder.append(FootballBetUtils.getHomeAwayGoalLabel(n));
				if (matchInfo != null) {
					String sp = "1";
					for (int j = 0; j < JCBasketballBetItem.lqSfcText.length; j++) {
						if (JCBasketballBetItem.lqSfcText[j].toString().equals(
								FootballBetUtils.getHomeAwayGoalLabel(n))) {
							sp = matchInfo.getSpSfc().get(j);
							textBuilder.append("(" + matchInfo.getSpSfc().get(j) + ")");
						}
					}
					if (!StringUtils.isEmpty(matchInfo.getScores())) {
						String winnerCode = "";
						int score = matchInfo.getHomeScore() - matchInfo.getRoadScore();
						if (score > 0) {
							winnerCode = "3";
						} else {
							winnerCode = "0";
						}
						int marginBand = (Math.abs(score) - 1) / 5 + 1;
						if (marginBand > 6)
							marginBand = 6;
						boolean prize = n.equals(winnerCode + marginBand);
						if (prize) {
							prizeState.state = PrizeState.DRAW;
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp));
						} else {
							if (prizeState.state == PrizeState.UNDRAW)
								prizeState.state = PrizeState.UNPRIZE;
						}
					} else {
						if ("取消".equals(matchInfo.getLotResCn())) {
							prizeState.state = PrizeState.DRAW;
						}
					}
				}
				prizeState.matchCount++;
			}
			// A cancelled match ends as DRAW and scales the multiplier by the number of
			// selections, so three selections multiply it by 3.
			if (matchInfo != null && "取消".equals(matchInfo.getLotResCn())) {
				prizeState.state = PrizeState.DRAW;
				prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(ns.length));
			}
		}
	}

	/**
	 * Code 1 is shown as 小分 with odds at index 1, and code 2 as 大分 with odds at index 0. With
	 * fewer than two odds entries, sp falls back to "1". Points are summed from the "home:road"
	 * scores string, and code 2 hits when the sum exceeds getTp(), otherwise code 1. Example:
	 * 110:105 against 210.5 gives 215, so code 2 hits.
	 */
	private void appendDxfcItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		if (!TextUtils.isEmpty(numbers)) {
			String[] ns = numbers.split("\\.");
			for (int i = 0; i < ns.length; i++) {
				String n = ns[i];
				// Without match info nothing is appended for this selection, yet matchCount still
				// grows.
				if (matchInfo != null) {
					String sp = null;
					if ("1".equals(n)) {
						textBuilder.append("小分");
						if (matchInfo.getSpDxfc().size() >= 2) {
							textBuilder.append("(" + matchInfo.getSpDxfc().get(1) + ")");
							sp = matchInfo.getSpDxfc().get(1);
						} else
							sp = "1";
					} else if ("2".equals(n)) {
						textBuilder.append("大分");
						if (matchInfo.getSpDxfc().size() > 0)
							textBuilder.append("(" + matchInfo.getSpDxfc().get(0) + ")");
						if (matchInfo.getSpDxfc().size() >= 2) {
							sp = matchInfo.getSpDxfc().get(0);
						} else {
							sp = "1";
						}
					} else {
						if (n != null)
							textBuilder.append(n);
						sp = "1";
					}
					if (!StringUtils.isEmpty(matchInfo.getScores())) {
						int score = 0;
						String[] scores = matchInfo.getScores().split(":");
						// A scores string without a colon leaves the total at 0, so code 1 hits
						// unless getTp() is negative.
						if (scores.length > 1) {
							try {
								score += Integer.parseInt(scores[0]);
								score += Integer.parseInt(scores[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						String hitCode = score > matchInfo.getTp() ? "2" : "1";
						boolean prize = n.equals(hitCode);
						if (prize) {
							prizeState.state = PrizeState.DRAW;
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp));
						} else {
							if (prizeState.state == PrizeState.UNDRAW)
								prizeState.state = PrizeState.UNPRIZE;
						}
					} else {
						if ("取消".equals(matchInfo.getLotResCn())) {
							prizeState.state = PrizeState.DRAW;
						}
					}
				}
				prizeState.matchCount++;
			}
			if (matchInfo != null && "取消".equals(matchInfo.getLotResCn())) {
				prizeState.state = PrizeState.DRAW;
				prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(ns.length));
			}
		}
	}

	/**
	 * Each dot-separated code maps through getMixIndex to a label from lqMixText; a negative index
	 * leaves the raw code shown. The handicap label and odds come from FootballBetUtils with the
	 * same index. A hit needs a non-empty handicap label equal to the displayed label.
	 */
	private void appendMixItems(StringBuilder textBuilder, String matchCode, String numbers, PrizeState prizeState) {
		MatchInfo matchInfo = FootballBetUtils.findMatch(activity.matches, matchCode, activity.gameCode);
		if (matchInfo != null && StringUtils.isEmpty(matchInfo.getScores())) {
			prizeState.state = PrizeState.UNDRAW;
		}
		if (!TextUtils.isEmpty(numbers)) {
			String[] ns = numbers.split("\\.");
			for (int i = 0; i < ns.length; i++) {
				String n = ns[i];
				int mixIndex = JCBasketballBetItem.getMixIndex(n);
				if (mixIndex >= 0) {
					n = JCBasketballBetItem.lqMixText[mixIndex].toString();
				}
				textBuilder.append(n);
				if (matchInfo != null) {
					String handicap = FootballBetUtils.getHandicapLabel(matchInfo, mixIndex);
					String sp = FootballBetUtils.getSpSfValue(matchInfo, mixIndex);
					textBuilder.append("(" + sp + ")");
					if (!TextUtils.isEmpty(matchInfo.getScores())) {
						boolean prize = !StringUtils.isEmpty(handicap) && handicap.equals(n);
						if (prize) {
							prizeState.state = PrizeState.DRAW;
							prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(sp));
						} else {
							if (prizeState.state == PrizeState.UNDRAW)
								prizeState.state = PrizeState.UNPRIZE;
						}
					} else {
						if ("取消".equals(matchInfo.getLotResCn())) {
							prizeState.state = PrizeState.DRAW;
						}
					}
				}
				prizeState.matchCount++;
			}
			if (matchInfo != null && "取消".equals(matchInfo.getLotResCn())) {
				prizeState.state = PrizeState.DRAW;
				prizeState.multiplier = prizeState.multiplier.multiply(new BigDecimal(ns.length));
			}
		}
	}
}
