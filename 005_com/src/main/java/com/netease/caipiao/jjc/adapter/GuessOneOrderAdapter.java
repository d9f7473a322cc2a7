/*
 * Binds a list of DGPInfo orders, where each row pairs a user match with an auto match, with a
 * header row at position 0. setMatches must run before rows are drawn, because getView finds both
 * sides of a row through the order map that setMatches builds. Dates, teams, bets and results are
 * built as HTML strings and rendered through the shared image getter, which turns numeric src
 * values into drawables. Taps on team cells reach onClick and open the live page. Taps on the
 * detail view go to DgpDetailClickListener, which reads matches, ticketStatus and details from
 * this adapter.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuessOneOrderAdapter extends BaseListAdapter<DGPInfo> implements
		View.OnClickListener {
	/**
	 * Match list as last given to setMatches; DgpDetailClickListener serialises it to JSON for the
	 * detail screen.
	 */
	ArrayList<MatchInfo> matches;
	/**
	 * Picks the header label and whether SP values show: user SP is hidden at 0, auto SP at 0 or
	 * 2; it is also passed to the detail screen.
	 */
	int ticketStatus;
	/**
	 * Overwritten by DgpDetailClickListener with the tapped item's details just before the detail
	 * screen starts.
	 */
	ArrayList<DGPInfo.Detail> details = new ArrayList<DGPInfo.Detail>();
	/**
	 * Read only in onClick: if it contains jczq, the live page gets a jczq game extra.
	 */
	private String playType = "jczq_spf_p";
	/**
	 * Order string to match; rebuilt by setMatches and used in getView to resolve both sides of a
	 * row.
	 */
	private Map<String, MatchInfo> matchesByOrder;
	/**
	 * Optional; matches found in it by contains get a marker icon under their date.
	 */
	private ArrayList<MatchInfo> highlightedMatches;
	/**
	 * Appended after each highlighted bet; its numeric src is parsed back into a resource id by
	 * imageGetter.
	 */
	String iconTag = "<img src='2130837952'/>";
	/**
	 * One getter and one detail listener serve all rows; the listener finds its row through the
	 * holder stored as the view's tag.
	 */
	Html.ImageGetter imageGetter = new DrawableImageGetter(this);
	View.OnClickListener detailClickListener = new DgpDetailClickListener(this);

	public GuessOneOrderAdapter(Context context) {
		super(context);
	}

	// one extra row for the header when there are items
	@Override
	public final int getCount() {
		// For 3 items the list has 4 rows; for 0 items it has 0 rows, so no lone header appears.
		return items.size() > 0 ? items.size() + 1 : items.size();
	}
	
	/**
	 * Two types, header and order row, match getItemViewType; both inflate the same layout and
	 * differ only in which views are hidden.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	public void setHighlightedMatches(ArrayList<MatchInfo> highlighted) {
		this.highlightedMatches = highlighted;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public void setTicketStatus(int ticketStatus) {
		this.ticketStatus = ticketStatus;
	}

	/**
	 * matches must be non-null. The map is reused and cleared so stale orders are dropped; if two
	 * matches share an order, the later one wins.
	 */
	public void setMatches(ArrayList<MatchInfo> matches) {
		this.matches = matches;
		if (matchesByOrder == null) {
			matchesByOrder = new HashMap<String, MatchInfo>();
		} else {
			matchesByOrder.clear();
		}
		for (MatchInfo info : matches) {
			matchesByOrder.put(info.getMatchOrder(), info);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuessOrderHolder holder;
		// Header and order rows share one layout, so any recycled view tagged with a
		// GuessOrderHolder is reused, and each branch below sets visibility and colours again
		// instead of trusting the recycled state.
		if (convertView == null || !(convertView.getTag() instanceof GuessOrderHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guess_one_order_list, parent, false);
			holder = new GuessOrderHolder();
			holder.autoDateView = convertView.findViewById(R.id.auto_date_view);
			holder.userDate = (TextView) convertView
					.findViewById(R.id.user_date);
			holder.userMatch = (TextView) convertView
					.findViewById(R.id.user_match);
			holder.userStake = (TextView) convertView
					.findViewById(R.id.user_stake);
			holder.userResult = (TextView) convertView
					.findViewById(R.id.user_result);
			
			holder.autoDate = (TextView) convertView
			.findViewById(R.id.auto_date);
			holder.autoMatch = (TextView) convertView
					.findViewById(R.id.auto_match);
			holder.autoStake = (TextView) convertView
					.findViewById(R.id.auto_stake);
			holder.autoResult = (TextView) convertView
					.findViewById(R.id.auto_result);
			holder.userStatusView = (TextView) convertView.findViewById(R.id.user_status_view);
			holder.autoStatusView = (TextView) convertView.findViewById(R.id.auto_status_view);
			holder.headDivide = convertView.findViewById(R.id.head_divide);
			holder.footDivide = convertView.findViewById(R.id.foot_divide);
			holder.matchsDetail = convertView.findViewById(R.id.matchs_detail);
			convertView.setTag(holder);
		} else {
			holder = (GuessOrderHolder) convertView.getTag();
		}

		// Header row: the auto-side views are hidden, and the user-side cells show column titles.
		if (position == 0) {
			holder.autoDateView.setVisibility(View.GONE);
			holder.autoMatch.setVisibility(View.GONE);
			holder.autoStake.setVisibility(View.GONE);
			holder.autoResult.setVisibility(View.GONE);
			
			holder.matchsDetail.setVisibility(View.GONE);
			holder.userStatusView.setVisibility(View.GONE);
			
			holder.userDate.setText(R.string.sport_date);
			holder.userMatch.setText(R.string.sport_match_order);
			// Ticket status 0 or 2 selects the not-printed label; any other value selects the
			// printed label.
			if (this.ticketStatus == 0 || this.ticketStatus == 2) {
				holder.userStake.setText(Html.fromHtml(context.getResources().getString(R.string.bet)
						+ "<small>"
						+ context.getResources().getString(R.string.no_printf_ticket)
						+ "</samll>"));
			} else {
				holder.userStake.setText(Html.fromHtml(context.getResources().getString(R.string.bet)
						+ "<small>"
						+ context.getResources().getString(R.string.printf_ticket_succ)
						+ "</samll>"));
			}
			holder.userResult.setText(R.string.sport_result);
			
			holder.userDate.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.userMatch.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.userStake.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.userResult.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			((View)holder.userResult.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
			holder.headDivide.setVisibility(View.VISIBLE);
			holder.footDivide.setVisibility(View.GONE);
		} else {
			
			// Order row: both sides are shown again, and the status views start hidden; they are
			// re-shown below only for a matching match status.
			holder.autoDateView.setVisibility(View.VISIBLE);
			holder.autoMatch.setVisibility(View.VISIBLE);
			holder.autoStake.setVisibility(View.VISIBLE);
			holder.autoResult.setVisibility(View.VISIBLE);
			
			holder.matchsDetail.setVisibility(View.VISIBLE);
			holder.userStatusView.setVisibility(View.GONE);
			holder.autoStatusView.setVisibility(View.GONE);
			
			holder.headDivide.setVisibility(View.GONE);
			holder.footDivide.setVisibility(View.VISIBLE);
			
			holder.userDate.setTextColor(Color.BLACK);
			holder.autoDate.setTextColor(Color.BLACK);
			holder.userMatch.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.autoMatch.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.userStake.setTextColor(context.getResources().getColor(R.color.black));
			holder.autoStake.setTextColor(context.getResources().getColor(R.color.black));
			holder.userResult.setTextColor(context.getResources().getColor(R.color.black));
			holder.autoResult.setTextColor(context.getResources().getColor(R.color.black));
			
			// Item index is position-1 because the header takes row 0.
			DGPInfo dgpMatch = getItem(position - 1);
			
			// Each match code must resolve through toMatchOrder to a key in matchesByOrder, since
			// the looked-up matches are used below without a null check.
			String userMatchCode = dgpMatch.getUserMatch().getMatchCode();
			String autoMatchCode = dgpMatch.getAutoMatch().getMatchCode();
			/** 用户单 */
			MatchInfo userMatch = matchesByOrder.get(MatchInfo
					.toMatchOrder(userMatchCode));
			String summerary = userMatch.getHomeTeam() + "<br/>"
					+ FootballBetUtils.formatScore(userMatch) + "<br/>"
					+ userMatch.getRoadTeam();
			StringBuilder dateText = new StringBuilder();
			// An order longer than three characters is split after its second character, so AB123
			// becomes AB, a line break, then 123; a shorter order is shown whole, and an empty one
			// as nothing.
			if (!StringUtils.isEmpty(userMatch.getMatchOrder())
					&& userMatch.getMatchOrder().length() > 3) {
				dateText.append(userMatch.getMatchOrder().substring(0, 2));
				dateText.append("<br/>");
				dateText.append(userMatch.getMatchOrder().substring(2));
			} else {
				dateText.append(StringUtils.isEmpty(userMatch.getMatchOrder()) ? "" : userMatch.getMatchOrder());
			}
			// The TagForLive holds mid, host and visit ids and whether scores exist, and onClick
			// reads it to build the live intent.
			holder.userMatch.setOnClickListener(this);
			TagForLive t_a = new TagForLive(userMatch.getMid(),
					userMatch.getHostId(), userMatch.getVisitId(), !StringUtils
							.isEmpty(userMatch.getScores()));
			holder.userMatch.setTag(t_a);
			// A click handler is attached only for the delayed or aborted status; otherwise it is
			// cleared, so a recycled row does not keep an old handler.
			if ("延期".equals(userMatch.getMidStatus())) {
				holder.userStatusView.setText(R.string.delayed);
				holder.userStatusView.setVisibility(View.VISIBLE);
				holder.userStatusView.setOnClickListener(new DelayedMatchListener(this));
			} else if ("中断".equals(userMatch.getMidStatus())) {
				holder.userStatusView.setText(R.string.aborted);
				holder.userStatusView.setVisibility(View.VISIBLE);
				holder.userStatusView.setOnClickListener(new AbortedMatchListener(this));
			} else {
				holder.userStatusView.setVisibility(View.GONE);
				holder.userStatusView.setOnClickListener(null);
			}
			// Live status is added under the date in small red text.
			if (!TextUtils.isEmpty(userMatch.getMatchLiveStatus())) {
				dateText.append("<br/><small><font color='red'>"
						+ userMatch.getMatchLiveStatus() + "</font></small>");
			}
			// The marker src is the drawable id written as a number, so that imageGetter can parse
			// it.
			if (highlightedMatches != null && highlightedMatches.contains(userMatch)) {
				dateText.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}
			holder.userDate.setText(Html.fromHtml(dateText.toString(),
					imageGetter, null));
			holder.userMatch.setText(Html.fromHtml(summerary));
			
			/** 代购单 */
			MatchInfo autoMatch = matchesByOrder.get(MatchInfo
					.toMatchOrder(autoMatchCode));
			// The auto side repeats the user side's steps: order split, live tag, status handler,
			// live status and marker.
			StringBuilder dateText1 = new StringBuilder();
			if (!StringUtils.isEmpty(autoMatch.getMatchOrder())
					&& autoMatch.getMatchOrder().length() > 3) {
				dateText1.append(autoMatch.getMatchOrder().substring(0, 2))
				.append("<br/>").append(autoMatch.getMatchOrder().substring(2));
			} else {
				dateText1.append(StringUtils.isEmpty(autoMatch.getMatchOrder()) ? "" : autoMatch.getMatchOrder());
			}
			holder.autoMatch.setOnClickListener(this);
			TagForLive t_b = new TagForLive(autoMatch.getMid(),
					autoMatch.getHostId(), autoMatch.getVisitId(), !StringUtils
							.isEmpty(autoMatch.getScores()));
			holder.autoMatch.setTag(t_b);
			String summerary1 = autoMatch.getHomeTeam() + "<br/>"
					+ FootballBetUtils.formatScore(autoMatch) + "<br/>"
					+ autoMatch.getRoadTeam();
			if ("延期".equals(autoMatch.getMidStatus())) {
				holder.autoStatusView.setText(R.string.delayed);
				holder.autoStatusView.setVisibility(View.VISIBLE);
				holder.autoStatusView.setOnClickListener(new AutoDelayedMatchListener(this));
			} else if ("中断".equals(autoMatch.getMidStatus())) {
				holder.autoStatusView.setText(R.string.aborted);
				holder.autoStatusView.setVisibility(View.VISIBLE);
				holder.autoStatusView.setOnClickListener(new AutoAbortedMatchListener(this));
			} else {
				holder.autoStatusView.setVisibility(View.GONE);
				holder.autoStatusView.setOnClickListener(null);
			}
			StringBuilder autoDateText = new StringBuilder();
			if (!StringUtils.isEmpty(autoMatch.getMatchOrder())
					&& autoMatch.getMatchOrder().length() > 3) {
				autoDateText.append(autoMatch.getMatchOrder().substring(0, 2));
				autoDateText.append("<br/>");
				autoDateText.append(autoMatch.getMatchOrder().substring(2));
			} else {
				autoDateText.append(StringUtils.isEmpty(autoMatch.getMatchOrder()) ? "" : autoMatch.getMatchOrder());
			}
			if (!TextUtils.isEmpty(autoMatch.getMatchLiveStatus())) {
				autoDateText.append("<br/><small><font color='red'>"
						+ autoMatch.getMatchLiveStatus() + "</font></small>");
			}
			if (highlightedMatches != null && highlightedMatches.contains(autoMatch)) {
				autoDateText.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}
			holder.autoMatch.setText(Html.fromHtml(summerary1));
			holder.autoDate.setText(Html.fromHtml(autoDateText.toString(), imageGetter, null));
			
			// Bets and results are bound last because they need the matches resolved above.
			bindUserBets(holder, dgpMatch, userMatch);
			bindAutoBets(holder, dgpMatch, autoMatch);
			// The position and the holder tag let the shared detailClickListener map a tap back to
			// its item.
			holder.position = position;
			holder.matchsDetail.setTag(holder);
			holder.matchsDetail.setOnClickListener(detailClickListener);
		}
		return convertView;
	}

	/**
	 * Renders the user's bet options one per line and gathers the distinct result labels for the
	 * result cell. Each code maps through getMixIndex. Indices 0 to 2 swap the code for its
	 * display label and fetch the result label to compare with. An option turns red and gets
	 * iconTag when its label equals the result while the match has scores and no in-play status,
	 * or whenever the match is cancelled.
	 */
	private void bindUserBets(GuessOrderHolder holder, DGPInfo dgpMatch,
			MatchInfo userMatch) {
		ArrayList<String> userbetItemList = new ArrayList<String>();
		String userBetCodes = dgpMatch.getUserMatch().getBetCode();
		userbetItemList = splitBetCodes(userBetCodes);
		if (userbetItemList != null) {
			StringBuilder builder = new StringBuilder();
			int i = 0;
			String resultText = "";
			String scoreText = "";
			StringBuilder userResultBuilder = new StringBuilder();
			for (String betOption : userbetItemList) {
				if (i != 0) {
					builder.append("<br/>");
				}
				// SP follows each option but is blanked while ticketStatus is 0.
				int betIndex = JCZQBetItem.getMixIndex(betOption);
				scoreText = StringUtils.formatSp(FootballBetUtils.getSpValue(userMatch, betIndex));
				if (this.ticketStatus == 0) {
					scoreText = "";
				}
				// Outside 0..2 the raw code is shown, and resultText keeps its value from the
				// previous option, which is empty for the first option.
				if (betIndex >= 0 && betIndex < 3) {
					resultText = FootballBetUtils.getResultLabel(userMatch, betIndex);
					betOption = SportsMatchAdapter.allBetTexts[betIndex].toString();
				}
				if ((!StringUtils.isEmpty(resultText)
						&& resultText.equals(betOption)
						&& !isSpecialMidStatus(userMatch.getMidStatus())
						&& !StringUtils.isEmpty(userMatch.getScores()))
						|| isCancelled(userMatch)) {
					builder.append("<font color='#BE253B'>" + betOption + scoreText
							+ "</font>");
					builder.append(iconTag);
					String resultStr = "<font color='#BE253B'>" + resultText + "</font>";
					// Each result label appears once. A hit appends its red form, or, if an
					// earlier miss already added the plain form, the first plain occurrence is
					// replaced in place: plain R followed by a hit gives red R, not R plus red R.
					if (!userResultBuilder.toString().contains(resultText)) {
						userResultBuilder.append(resultStr);
					} else {
						if (!userResultBuilder.toString().contains(resultStr)) {
							int start = userResultBuilder.indexOf(resultText);
							if (start >= 0) {
								userResultBuilder.replace(start,
										start + resultText.length(), resultStr);
							}
						}
					}
				} else {
					builder.append(betOption + scoreText);
					if (!userResultBuilder.toString().contains(resultText)) {
						userResultBuilder.append(resultText);
					}
				}
				i++;
			}
			holder.userStake.setText(Html.fromHtml(builder.toString(),
					imageGetter, null));
			// Tag 0 writes to the user result cell.
			bindResultText(userMatch, holder, userResultBuilder, 0);
		}
	}
	
	/**
	 * Same flow as bindUserBets for the auto side, but it uses getEXYIndex, getSpOption and the
	 * concede result label, which also receives the raw option; display labels come from
	 * rqspfTexts.
	 */
	private void bindAutoBets(GuessOrderHolder holder, DGPInfo dgpMatch,
			MatchInfo autoMatch) {
		ArrayList<String> autobetItemList = new ArrayList<String>();
		String autoBetCodes = dgpMatch.getAutoMatch().getBetCode();
		autobetItemList = splitBetCodes(autoBetCodes);
		if (autobetItemList != null) {
			StringBuilder builder = new StringBuilder();
			int i = 0;
			String resultText = "";
			String scoreText = "";
			StringBuilder autoResultBuilder = new StringBuilder();
			for (String betOption : autobetItemList) {
				if (i != 0) {
					builder.append("<br/>");
				}
				
				int betIndex = JCZQBetItem.getEXYIndex(betOption);
				scoreText = StringUtils.formatSp(FootballBetUtils.getSpOption(autoMatch, betIndex));
				// Auto SP is hidden for ticketStatus 0 and 2, while the user side hides it only
				// for 0.
				if (this.ticketStatus == 0 || this.ticketStatus == 2) {
					scoreText = "";
				}
				if (betIndex >= 0 && betIndex < SportsMatchAdapter.allBetTexts.length) {
					resultText = FootballBetUtils.getConcedeResultLabel(autoMatch, betIndex, betOption);
					betOption = SportsMatchAdapter.rqspfTexts[betIndex].toString();
				}
				if ((!StringUtils.isEmpty(resultText)
						&& resultText.equals(betOption)
						&& !isSpecialMidStatus(autoMatch.getMidStatus())
						&& !StringUtils.isEmpty(autoMatch.getScores()))
						|| isCancelled(autoMatch)) {
					builder.append("<font color='#BE253B'>" + betOption + scoreText
							+ "</font>");
					builder.append(iconTag);
					String resultStr = "<font color='#BE253B'>" + resultText + "</font>";
					if (!autoResultBuilder.toString().contains(resultText)) {
						autoResultBuilder.append(resultStr);
					} else {
						if (!autoResultBuilder.toString().contains(resultStr)) {
							int start = autoResultBuilder.indexOf(resultText);
							if (start >= 0) {
								autoResultBuilder.replace(start,
										start + resultText.length(), resultStr);
							}
						}
					}
				} else {
					builder.append(betOption + scoreText);
					if (!autoResultBuilder.toString().contains(resultText)) {
						autoResultBuilder.append(resultText);
					}
				}
				
				i++;
			}
			holder.autoStake.setText(Html.fromHtml(builder.toString(),
					imageGetter, null));
			// Tag 1 writes to the auto result cell.
			bindResultText(autoMatch, holder, autoResultBuilder, 1);
		}
	}
	
	/**
	 * Picks the result cell by tag. A cancelled match shows the cancel text with a question icon
	 * and a dialog handler. Otherwise the icon and handler left by recycling are cleared, and the
	 * cell shows the built results, else the in-play status, else the to-be-determined text.
	 */
	private void bindResultText(MatchInfo userMatch, GuessOrderHolder holder,
			StringBuilder stringBuilder, int tag) {
		TextView text = new TextView(context);
		if (tag == 0) {
			text = holder.userResult;
		} else if (tag == 1) {
			text = holder.autoResult;
		}
		if (isCancelled(userMatch)) {
			text.setText("取消");
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
			text.setOnClickListener(new CancelledMatchListener(this));
		} else {
			text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			text.setOnClickListener(null);
			if (!StringUtils.isEmpty(stringBuilder)) {
				text.setText(Html.fromHtml(stringBuilder
						.toString()));
			} else if (isSpecialMidStatus(userMatch.getMidStatus())) {
				text.setText(userMatch.getMidStatus());
			} else {
				text.setText(R.string.to_be_determined);
			}
		}
	}

	/**
	 * 安投注结果编码拆分
	 * 
	 * @param betCodes
	 * @return
	 */
	private ArrayList<String> splitBetCodes(String betCodes) {
		// betCodes must be non-null, and the result is never null. Trailing empty parts are
		// dropped, but empty input still gives one entry: "a,b" gives [a, b], and "" gives [""].
		ArrayList<String> ret = new ArrayList<String>();
		String[] result = betCodes.split(",");
		for (int i = 0; i < result.length; i++) {
			ret.add(result[i]);
		}
		return ret;
	}

	/**
	 * True only when the status equals one of the seven fixed in-play strings below; null or empty
	 * gives false. Such matches are never highlighted, and their status is shown when no result
	 * text was built.
	 */
	private boolean isSpecialMidStatus(String status) {
		if (!StringUtils.isEmpty(status)) {
			String[] arr = {"上半场", "下半场", "中场", "加时", "加时上半场", "加时下半场", "点球"};
			for (String sta : arr) {
				if (status.equals(sta)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cancellation is read from the lottery result text, which is compared with the same text
	 * bindResultText shows; a cancelled match highlights every bet option.
	 */
	private boolean isCancelled(MatchInfo matchInfo) {
		return "取消".equals(matchInfo.getLotResCn());
	}

	/**
	 * Acts only on the two team cells that carry a TagForLive. It passes the ids, adds the jczq
	 * game extra when playType contains it, and asks for tab 0 when the match has scores, tab 2
	 * otherwise.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.user_match:
		case R.id.auto_match:
			if (v.getTag() instanceof TagForLive) {
				TagForLive t_b = (TagForLive) v.getTag();
				Intent intent = new Intent();
				intent.putExtra("bet_match_mid", t_b.mid);
				intent.putExtra("hostId", t_b.hostId);
				intent.putExtra("visitId", t_b.visitId);
				if (!TextUtils.isEmpty(playType) && playType.contains("jczq")) {
					intent.putExtra("gameEn", "jczq");
				}
				intent.putExtra("toWhichTab", t_b.hasResult ? 0 : 2);
				LiveNavigator.openLive(intent);
			}
		default:
			break;
		}
	}
}
