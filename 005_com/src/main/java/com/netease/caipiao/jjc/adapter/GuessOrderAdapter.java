/*
 * Feeds a list of guess orders in which row 0 is a column header and each later row sets a
 * user-chosen match beside an automatically matched one, both taken from a DGPInfo item. Callers
 * must call setMatchList before data rows are drawn, because getView looks up both matches of a
 * row in the map it builds; ticket type, play code and hit matches change prices, captions, extras
 * and markers. getView draws teams, scores, order codes and status badges, then fillUserBets and
 * fillAutoBets colour the winning bets and pass the outcome text to setResultView. Match cells
 * open a live page, while the details cell and status views use helper listeners that read this
 * adapter's context and fields.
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

/**
 * 竞彩订单列表Adapter，每行对比用户比赛与自动匹配比赛
 */
public class GuessOrderAdapter extends BaseListAdapter<DGPInfo> implements
		View.OnClickListener {

	/**
	 * Details of the item whose details cell was tapped last; GuessOrderDetailClickListener writes
	 * it just before sending it to the detail screen as JSON.
	 */
	ArrayList<DGPInfo.Detail> details = new ArrayList<DGPInfo.Detail>();

	/**
	 * Only checked in onClick for the substring jczq; the default contains it, so gameEn is sent
	 * unless setPlayCode replaces the value.
	 */
	private String playCode = "jczq_spf_p";


	/**
	 * Matches that get an extra icon under their order code; null leaves every row unmarked.
	 */
	private ArrayList<MatchInfo> hitMatches;

	/**
	 * Appended after every bet drawn in red; its src goes through imageGetter, as the hit icon's
	 * does.
	 */
	String imageTag = "<img src='2130837952'/>";

	/**
	 * Shared by every Html.fromHtml call that may carry img tags, so each src passed through it
	 * must parse as an integer.
	 */
	Html.ImageGetter imageGetter = new GuessOrderImageGetter(this);
	View.OnClickListener detailClickListener = new GuessOrderDetailClickListener(this);

	/**
	 * Built by setMatchList, keyed by match order; getView resolves both matches of a row through
	 * it.
	 */
	private Map<String, MatchInfo> matchMap;
	/**
	 * 0 hides prices on user bets; 0 or 2 hides prices on auto bets and picks the header's
	 * no_printf_ticket caption. It is also sent to the detail screen.
	 */
	int ticketType;

	/**
	 * The list is kept by reference and read only during getView, so it applies to rows drawn
	 * after this call.
	 */
	public void setHitMatches(ArrayList<MatchInfo> matches){
		hitMatches = matches;
	}
	public void setPlayCode(String code) {
		this.playCode = code;
	}

	public GuessOrderAdapter(Context context) {
		super(context);
	}

	/**
	 * Adds one header row ahead of the items, and only when there is data: 3 items give 4 rows,
	 * while 0 items give 0 rows and no header.
	 */
	@Override
	public final int getCount() {
		if (items.size() > 0) {
			return items.size() + 1;
		}
		return items.size();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header type, matching the extra row that getCount adds.
		return position == 0 ? 0 : 1;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	/**
	 * Kept whole so that the detail listener can send the full list as JSON; matchMap holds the
	 * same matches keyed by order.
	 */
	ArrayList<MatchInfo> matchList;

	public void setMatchList(ArrayList<MatchInfo> matchList) {
		this.matchList = matchList;
		// The old map is cleared rather than kept, so orders from an earlier list do not linger;
		// when two matches share an order, the later one replaces the earlier.
		if (matchMap == null) {
			matchMap = new HashMap<String, MatchInfo>();
		} else {
			matchMap.clear();
		}
		for (MatchInfo m : matchList) {
			matchMap.put(m.getMatchOrder(), m);
		}
	}

	/**
	 * Both row types come from one layout, so each branch resets the visibility, colours and
	 * listeners that the other branch may have left on a recycled view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup pareat) {
		GuessOrderHolder holder = null;
		// A recycled view is reused only when its tag is a GuessOrderHolder; otherwise a fresh row
		// is inflated and its child views are cached in a new holder.
		if (convertView != null && convertView.getTag() instanceof GuessOrderHolder) {
			holder = (GuessOrderHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.guess_one_order_list, pareat, false);
			holder = new GuessOrderHolder();
			holder.autoDateView = convertView.findViewById(R.id.auto_date_view);
			holder.userDate = (TextView) convertView.findViewById(R.id.user_date);
			holder.userMatch = (TextView) convertView
					.findViewById(R.id.user_match);
			holder.userStake = (TextView) convertView
					.findViewById(R.id.user_stake);
			holder.userResult = (TextView) convertView
					.findViewById(R.id.user_result);
			holder.autoDate = (TextView) convertView.findViewById(R.id.auto_date);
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
		}
		// Header row: hides the auto columns, the detail cell and the status badge, then fills
		// captions in title colours.
		if (position == 0) {
			holder.autoDateView.setVisibility(View.GONE);
			holder.autoMatch.setVisibility(View.GONE);
			holder.autoStake.setVisibility(View.GONE);
			holder.autoResult.setVisibility(View.GONE);
			holder.matchsDetail.setVisibility(View.GONE);
			holder.userStatusView.setVisibility(View.GONE);
			holder.userDate.setText(R.string.sport_date);
			holder.userMatch.setText(R.string.sport_match_order);
			// Ticket types 0 and 2 add the no_printf_ticket caption under the bet heading; any
			// other type adds printf_ticket_succ.
			if (ticketType == 0 || ticketType == 2) {
				holder.userStake.setText(Html.fromHtml(context.getResources()
						.getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.no_printf_ticket)+ "</samll>"));
			} else {
				holder.userStake.setText(Html.fromHtml(context.getResources()
						.getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.printf_ticket_succ)+ "</samll>"));
			}
			holder.userResult.setText(R.string.sport_result);
			holder.userDate.setTextColor(context.getResources().getColor(
					R.color.sport_order_title_tv));
			holder.userMatch.setTextColor(context.getResources().getColor(
					R.color.sport_order_title_tv));
			holder.userStake.setTextColor(context.getResources().getColor(
					R.color.sport_order_title_tv));
			holder.userResult.setTextColor(context.getResources().getColor(
					R.color.sport_order_title_tv));
			((View) holder.userResult.getParent()).setBackgroundColor(context
					.getResources().getColor(R.color.order_title_bg));
			holder.headDivide.setVisibility(View.VISIBLE);
			holder.footDivide.setVisibility(View.GONE);
		} else {
			// Data row: shows again the columns that a recycled header row hid, and restores the
			// body colours.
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
			holder.userMatch.setTextColor(context.getResources().getColor(
					R.color.sport_order_blue_tv));
			holder.autoMatch.setTextColor(context.getResources().getColor(
					R.color.sport_order_blue_tv));
			holder.userStake.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.autoStake.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.userResult.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.autoResult.setTextColor(context.getResources().getColor(
					R.color.black));
			// Row k shows item k-1, because row 0 is the header.
			DGPInfo info = getItem(position - 1);
			String userCode = info.getUserMatch().getMatchCode();
			// Both codes are turned into match orders and looked up in matchMap; the lookups below
			// need setMatchList to have been called with these matches.
			String autoCode = info.getAutoMatch().getMatchCode();


			// 用户比赛
			MatchInfo userMatch = matchMap.get(MatchInfo.toMatchOrder(userCode));
			// The score falls back to VS while scores are empty.
			String userScore = "VS";
			if (!TextUtils.isEmpty(userMatch.getScores())) {
				userScore = userMatch.getScores();
			}
			// Home team, score and road team are stacked on three lines with br tags.
			String userInfo = userMatch.getHomeTeam() + "<br/>" + userScore
					+ "<br/>" + userMatch.getRoadTeam();
			StringBuffer userDate = new StringBuffer();
			// Orders longer than 3 characters are split after the second character: a 6-character
			// order shows 2 characters, a break, then the other 4. Shorter orders show as they
			// are, and an empty or null order shows nothing.
			if (StringUtils.isEmpty((CharSequence) userMatch.getMatchOrder())
					|| userMatch.getMatchOrder().length() <= 3) {
				userDate.append(StringUtils.isEmpty(userMatch.getMatchOrder()) ? "" : userMatch.getMatchOrder());
			} else {
				userDate.append(userMatch.getMatchOrder().substring(0, 2));
				userDate.append("<br/>");
				userDate.append(userMatch.getMatchOrder().substring(2));

			}
			holder.userMatch.setOnClickListener(this);
			// The tag carries the mid, both team ids and whether scores exist; onClick uses these
			// to open the live page and to pick its tab.
			TagForLive live = new TagForLive(userMatch.getMid(), userMatch.getHostId(), userMatch.getVisitId(), !StringUtils.isEmpty((CharSequence) userMatch.getScores()));
			holder.userMatch.setTag(live);
			
			// The status literal picks a badge text and its dialog listener; the else branch hides
			// the badge and drops the listener, because the view may be recycled from a row that
			// had one.
			if ("延期".equals(userMatch.getMidStatus())) {
				holder.userStatusView.setText(R.string.delayed);
				holder.userStatusView.setVisibility(View.VISIBLE);
				holder.userStatusView.setOnClickListener(new DelayedUserDialogListener(this));
			} else if ("中断".equals(userMatch.getMidStatus())) {
				holder.userStatusView.setText(R.string.aborted);
				holder.userStatusView.setVisibility(View.VISIBLE);
				holder.userStatusView.setOnClickListener(new AbortedUserDialogListener(this));
			} else {
				holder.userStatusView.setVisibility(View.GONE);
				holder.userStatusView.setOnClickListener(null);
			}
			
			// A hit match gets an icon on a new line under its order; the src is resolved by
			// imageGetter.
			if(hitMatches != null && hitMatches.contains(userMatch)){
				userDate.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}
			
			holder.userDate.setText(Html.fromHtml(userDate.toString(),imageGetter,null));
			holder.userMatch.setText(Html.fromHtml(userInfo));


			// 自动匹配比赛
			MatchInfo autoMatch = matchMap.get(MatchInfo.toMatchOrder(autoCode));
			StringBuffer autoDate = new StringBuffer();
			if (StringUtils.isEmpty((CharSequence) autoMatch.getMatchOrder())
					|| autoMatch.getMatchOrder().length() <= 3) {
				autoDate.append(StringUtils.isEmpty(autoMatch.getMatchOrder()) ? "" : autoMatch.getMatchOrder());
			} else {
				autoDate.append(autoMatch.getMatchOrder().substring(0, 2))
						.append("<br/>")
						.append(autoMatch.getMatchOrder().substring(2));
			}
			
			holder.autoMatch.setOnClickListener(this);
			TagForLive liveTag = new TagForLive(autoMatch.getMid(), autoMatch.getHostId(), autoMatch.getVisitId(), !StringUtils.isEmpty((CharSequence) autoMatch.getScores()));
			holder.autoMatch.setTag(liveTag);
			
			String autoScore = "VS";
			if (!TextUtils.isEmpty(autoMatch.getScores())) {
				autoScore = autoMatch.getScores();
			}

			String autoMatchContent = autoMatch.getHomeTeam() + "<br/>" + autoScore
					+ "<br/>" + autoMatch.getRoadTeam();
			

			// Same badge logic as for the user match, using the auto status view and its own
			// listeners.
			if ("延期".equals(autoMatch.getMidStatus())) {
				holder.autoStatusView.setText(R.string.delayed);
				holder.autoStatusView.setVisibility(View.VISIBLE);
				holder.autoStatusView.setOnClickListener(new DelayedAutoDialogListener(this));
			} else if ("中断".equals(autoMatch.getMidStatus())) {
				holder.autoStatusView.setText(R.string.aborted);
				holder.autoStatusView.setVisibility(View.VISIBLE);
				holder.autoStatusView.setOnClickListener(new AbortedAutoDialogListener(this));
			} else {
				holder.autoStatusView.setVisibility(View.GONE);
				holder.autoStatusView.setOnClickListener(null);
			}
			
			// Same order split as in the user column, plus the hit icon when autoMatch is in
			// hitMatches.
			StringBuffer buffer = new StringBuffer();
			if (StringUtils.isEmpty((CharSequence) autoMatch.getMatchOrder())
					|| autoMatch.getMatchOrder().length() <= 3) {
				buffer.append(StringUtils.isEmpty(autoMatch.getMatchOrder()) ? "" : autoMatch.getMatchOrder());
			} else {
				buffer.append(autoMatch.getMatchOrder().substring(0, 2));
				buffer.append("<br/>");
				buffer.append(autoMatch.getMatchOrder().substring(2));

			}
			if(hitMatches != null && hitMatches.contains(autoMatch)){
				buffer.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}
			holder.autoMatch.setText(Html.fromHtml(autoMatchContent));
			holder.autoDate.setText(Html.fromHtml(buffer.toString(),imageGetter,null));
			// Each fill method also sets its column's result cell through setResultView.
			fillUserBets(holder, info, userMatch);
			fillAutoBets(holder, info, autoMatch);
			// The position is stored on the holder and the holder is set as the detail cell's tag,
			// so the one shared detailClickListener can tell which item was tapped.
			holder.position = position;
			holder.matchsDetail.setTag(holder);
			holder.matchsDetail.setOnClickListener(detailClickListener);
		}
		return convertView;
	}

	/**
	 * Draws the user's bet codes one per line and builds the outcome text for the user result
	 * cell; for the codes "a,b" the cell gets two lines joined by a br tag.
	 */
	private void fillUserBets(GuessOrderHolder holder, DGPInfo info,
			MatchInfo matchInfo) {
		ArrayList<String> codes = new ArrayList<String>();
		codes = splitBetCodes(info.getUserMatch().getBetCode());
		if(codes != null){
			String resultRepl = "";
			StringBuffer matchCodeBuffer = new StringBuffer();
			StringBuffer statuBuffer = new StringBuffer();
			int count = 0;
			for (String s : codes) {
				if (count != 0) {
					matchCodeBuffer.append("<br/>");
				}
				// Indices 0 to 2 swap the raw code for its allBetTexts display text and fetch that
				// index's result label; any other index keeps the raw code, and resultRepl keeps
				// the label from the previous pass.
				int index = JCZQBetItem.getMixIndex(s);
				String sp = StringUtils.nullToEmpty(FootballBetUtils.getSpValue(matchInfo,index));
				// Ticket type 0 shows user bets without a price.
				if(ticketType == 0){
					sp = "";
				}
				if (index >= 0 && index < 3) {
					resultRepl = FootballBetUtils.getResultLabel(matchInfo,index);
					s = SportsMatchAdapter.allBetTexts[index].toString();
				}
				// A bet counts as hit when the result label equals its display text, the match is
				// not in a running period and has scores; a cancelled match marks every bet as
				// hit.
				if ((!StringUtils.isEmpty((CharSequence) resultRepl)
						&& resultRepl.equals(s) && !isPeriodStatus(matchInfo
						.getMidStatus())
						&& !StringUtils.isEmpty((CharSequence) matchInfo.getScores()))
						|| isCancelled(matchInfo)) {
					matchCodeBuffer.append("<font color='#BE253B'>" + s + sp
							+ "</font>");
					matchCodeBuffer.append(imageTag);
					String statu = "<font color='#BE253B'>" + resultRepl
							+ "</font>";
					// Each label appears once in the outcome: a new label is added in red, and a
					// label already present as plain text is turned red in place. Example: a miss
					// adds plain L, then a later hit on L replaces that L with its red form.
					if (!statuBuffer.toString().contains(resultRepl)) {
						statuBuffer.append(statu);
					} else if (!statuBuffer.toString().contains(statu)) {
						int first = statuBuffer.indexOf(resultRepl);
						if (first >= 0) {
							statuBuffer.replace(first,
									resultRepl.length() + first, statu);
						}
					}
				} else {
					matchCodeBuffer.append(s + sp);
					// String.contains("") is true, so an empty label is never added.
					if (!statuBuffer.toString().contains(resultRepl)) {
						statuBuffer.append(resultRepl);
					}

				}
				count++;
			}
			holder.userStake.setText(Html.fromHtml(matchCodeBuffer.toString(),imageGetter,null));

			setResultView(matchInfo, holder, statuBuffer, 0);
		}
	}

	/**
	 * Same flow as fillUserBets for the auto match, but it uses getEXYIndex, getSpOption,
	 * rqspfTexts and getConcedeResultLabel, which also gets the raw code; prices are hidden for
	 * ticket types 0 and 2.
	 */
	private void fillAutoBets(GuessOrderHolder holder, DGPInfo info,
			MatchInfo amatchInfo) {
		ArrayList<String> acodes = new ArrayList<String>();
		acodes = splitBetCodes(info.getAutoMatch().getBetCode());
		if(acodes != null){
			String aresultRepl = "";
			StringBuffer amatchCodeBuffer = new StringBuffer();
			StringBuffer astatuBuffer = new StringBuffer();
			int acount = 0;
			for (String as : acodes) {
				if (acount != 0) {
					amatchCodeBuffer.append("<br/>");
				}
				int aindex = JCZQBetItem.getEXYIndex(as);
				String asp = StringUtils.nullToEmpty(FootballBetUtils.getSpOption(amatchInfo,aindex));
				if(ticketType == 0 || ticketType == 2){
					asp = "";
				}
				if (aindex >= 0 && aindex < SportsMatchAdapter.allBetTexts.length) {
					aresultRepl =  FootballBetUtils.getConcedeResultLabel(amatchInfo, aindex,as);
					as = SportsMatchAdapter.rqspfTexts[aindex].toString();
				}
				if ((!StringUtils.isEmpty((CharSequence) aresultRepl)
						&& aresultRepl.equals(as) && !isPeriodStatus(amatchInfo
						.getMidStatus())
						&& !StringUtils.isEmpty((CharSequence) amatchInfo.getScores()))
						|| isCancelled(amatchInfo)) {
					amatchCodeBuffer.append("<font color='#BE253B'>" + as
							+ asp + "</font>");
					amatchCodeBuffer.append(imageTag);
					String statu = "<font color='#BE253B'>" + aresultRepl
							+ "</font>";
					if (!astatuBuffer.toString().contains(aresultRepl)) {
						astatuBuffer.append(statu);
					} else if (!astatuBuffer.toString().contains(statu)) {
						int first = astatuBuffer.indexOf(aresultRepl);
						if (first >= 0) {
							astatuBuffer.replace(first, aresultRepl.length()
									+ first, statu);
						}
					}
				} else {
					amatchCodeBuffer.append(as + asp);
					if (!astatuBuffer.toString().contains(aresultRepl)) {
						astatuBuffer.append(aresultRepl);
					}
				}
				acount++;
			}
			holder.autoStake.setText(Html.fromHtml(amatchCodeBuffer.toString(),imageGetter,null));
			setResultView(amatchInfo, holder, astatuBuffer, 1);
		}

	}

	/**
	 * Type 0 fills the user result cell and 1 the auto one. A cancelled match shows 取消 with a
	 * question icon whose listener opens dialog 8; otherwise the icon and listener are cleared for
	 * recycled views, and the cell shows the outcome text, else the running period name, else
	 * to_be_determined.
	 */
	private void setResultView(MatchInfo mInfo, GuessOrderHolder holder,
			StringBuffer statuBuffer, int type) {
		TextView resultView = new TextView(context);
		if (type == 0) {
			resultView = holder.userResult;
		} else if (type == 1) {
			resultView = holder.autoResult;
		}

		if (isCancelled(mInfo)) {
			resultView.setText("取消");
			resultView
					.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.question_icon, 0);
			resultView.setOnClickListener(new CancelledResultListener(this));
		} else {
			resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			resultView.setOnClickListener(null);
			if (!StringUtils.isEmpty(statuBuffer)) {
				resultView.setText(Html.fromHtml(statuBuffer.toString()));
			} else {// 比赛进行中显示当前阶段，否则显示待定
				if (isPeriodStatus(mInfo.getMidStatus()))
					resultView.setText(mInfo.getMidStatus());
				else
					resultView.setText(R.string.to_be_determined);
			}
		}
	}

	/**
	 * String.split drops trailing empty strings: "a,b," gives [a, b], and "" gives one empty code;
	 * a null string throws.
	 */
	private ArrayList<String> splitBetCodes(String betCodeString) {
		ArrayList<String> betCodes = new ArrayList<String>();
		String[] codes = betCodeString.split(",");
		int size = codes.length;
		for (int i = 0; i < size; i++) {
			String code = codes[i];
			betCodes.add(code);
		}
		return betCodes;
	}

	/**
	 * True only for an exact match with one of the listed period names; null or empty is false.
	 */
	private boolean isPeriodStatus(String midStatus) {
		if (!StringUtils.isEmpty((CharSequence) midStatus)) {
			String[] PERIOD_TYPES = new String[] { "上半场", "下半场", "中场", "加时",
					"加时上半场", "加时下半场", "点球" };
			for (String state : PERIOD_TYPES) {
				if (midStatus.equals(state)) {
					return true;
				}
			}
		}
		return false;
	}

	//此场比赛取消
	private boolean isCancelled(MatchInfo match) {
		// Reads the lottery result text, not midStatus; a null value gives false.
		return "取消".equals(match.getLotResCn());
	}

	

	/**
	 * Both match cells open the live page from their TagForLive: toWhichTab is 0 when the match
	 * had scores when the row was drawn and 2 otherwise, and gameEn is added only when playCode
	 * contains jczq. Views without a TagForLive tag are ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.user_match:
			case R.id.auto_match:
				if (view.getTag() instanceof TagForLive) {
					TagForLive live = (TagForLive) view.getTag();
					Intent intent = new Intent();
					intent.putExtra("bet_match_mid", live.mid);
					intent.putExtra("hostId", live.hostId);
					intent.putExtra("visitId", live.visitId);
					if (!TextUtils.isEmpty(playCode)) {
						if (playCode.contains("jczq")) {
							intent.putExtra("gameEn", "jczq");
						}
					}
					intent.putExtra("toWhichTab", live.hasResult ? 0 : 2);
					LiveNavigator.openLive(intent);
				}
				break;
		}
	}
}
