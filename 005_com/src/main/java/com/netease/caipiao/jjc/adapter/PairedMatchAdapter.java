/*
 * Builds the rows of a list that pairs each chosen match having at least one pick with a second
 * match. Each pick is shown as one of three read-only toggles and, for each pick, as two bet lines
 * with a stake and an expected prize. The constructor filters the chosen matches and lines them up
 * with the supplied paired list. getView binds the toggles, the title and the detail lines.
 * onClick flips a per-position expanded flag kept in an array, so the state survives view
 * recycling. Prizes are parsed from the odds strings of both matches, so the odds lists read must
 * hold at least three entries.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PairedMatchAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	
	private SportsBetItem betItem;
	
	/**
	 * chosenMatches and pairedMatches stay the same length and index-aligned; row i pairs
	 * chosenMatches[i] with pairedMatches[i].
	 */
	private List<MatchInfo> chosenMatches;
	
	private List<MatchInfo> pairedMatches;
	
	/**
	 * Holds the stake for each paired match key, used by the first bet line; the second line gets
	 * total minus this value.
	 */
	private Map<String, Integer> stakeCounts;
	
	private int total;
	
	/**
	 * Holds one flag per row, indexed by list position; getView reads it and onClick flips it.
	 */
	private boolean[] expanded; 

	public PairedMatchAdapter(Context context, SportsBetItem betItem, List<MatchInfo> pairedMatches, int total, Map<String, Integer> stakeCounts) {
		this.context = context;
		this.betItem = betItem;
		
		chosenMatches = new ArrayList<MatchInfo>();
		this.pairedMatches = new ArrayList<MatchInfo>();
		
		// j advances through the caller's paired list only when a chosen match has picks. That
		// list must therefore hold one entry per chosen match with picks, in the same order.
		// Example: pick counts 1, 0, 2 keep chosen matches 0 and 2 and take paired entries 0 and
		// 1.
		int i = 0, j = 0;
		int size = betItem.getChosenMatches().size();
		for (i = 0; i < size; i++) {
			MatchInfo matchInfo = betItem.getChosenMatches().get(i);
			if (betItem.getChosen(matchInfo).size() > 0) {
				chosenMatches.add(matchInfo);
				this.pairedMatches.add(pairedMatches.get(j++));
			}
		}
		
		this.total = total;
		this.stakeCounts = stakeCounts;
		
		// The first row starts expanded. This needs at least one kept row, since element 0 of an
		// empty array cannot be written.
		expanded = new boolean[this.pairedMatches.size()];
		expanded[0] = true;
	}

	@Override
	public int getCount() {
		return pairedMatches.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PairDetailHolder holder = null;
		
		// Views are inflated and cached only for a fresh row. The toggles are made unclickable, so
		// they only display the picks stored in betItem.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pair_detail_row, parent, false);
			holder = new PairDetailHolder();
			holder.leftToggle = (ToggleButton) convertView.findViewById(R.id.left);
			holder.middleToggle = (ToggleButton) convertView.findViewById(R.id.middle);
			holder.rightToggle = (ToggleButton) convertView.findViewById(R.id.right);
			holder.leftToggle.setClickable(false);
			holder.middleToggle.setClickable(false);
			holder.rightToggle.setClickable(false);
			holder.detailContainer = (ViewGroup) convertView.findViewById(R.id.detail);
			holder.toggleView = (TextView) convertView.findViewById(R.id.toggle);
			holder.toggleView.setOnClickListener(this);
			holder.pairedMatchView = (TextView) convertView.findViewById(R.id.paired_match);
			convertView.setTag(holder);
		} else {
			holder = (PairDetailHolder) convertView.getTag();
		}
		
		// The position and the tag are rewritten on every bind because a recycled row may now show
		// another position; onClick reads them back.
		holder.position = position;
		holder.toggleView.setTag(holder);
		setExpanded(holder, expanded[position]);
		
		MatchInfo chosen = chosenMatches.get(position);
		bindToggles(holder, chosen);
		
		MatchInfo paired = pairedMatches.get(position);
		String vs = concedeLabel(paired);
		String matchTitle = paired.getHomeTeam() + vs + paired.getRoadTeam();
		holder.pairedMatchView.setText(Html.fromHtml(matchTitle));
		
		// Detail children come in groups of four starting at child index 4. For pick i, children
		// 4+4i and 5+4i form the first bet line, and 6+4i and 7+4i form the second. Example: pick
		// 1 uses children 8 to 11.
		for (int i = 0; i < betItem.getChosen(chosen).size(); i++) {
			
			// 前一个选择的胜平负
			TextView chosen1View = (TextView) holder.detailContainer.getChildAt(4 + i * 4);
			TextView chosenSPF1View = (TextView) holder.detailContainer.getChildAt(4 + i * 4 + 1);
			chosen1View.setVisibility(View.VISIBLE);
			chosenSPF1View.setVisibility(View.VISIBLE);
			
			int index = betItem.getChosen(chosen).get(i);
			// A positive concede on the paired match selects odds slots 0 and 1, otherwise slots 2
			// and 3. The stake map must contain the paired key, or unboxing the missing value
			// throws.
			bindBetRow(chosen1View, chosenSPF1View, chosen, paired, index, paired.getConcede() > 0 ? 0 : 2, stakeCounts.get(paired.key()));
			
			// 后一个选择的胜平负
			TextView chosen2View = (TextView) holder.detailContainer.getChildAt(4 + i * 4 + 2);
			TextView chosenSPF2View = (TextView) holder.detailContainer.getChildAt(4 + i * 4 + 3);
			chosen2View.setVisibility(View.VISIBLE);
			chosenSPF2View.setVisibility(View.VISIBLE);
			
			bindBetRow(chosen2View, chosenSPF2View, chosen, paired, index, paired.getConcede() > 0 ? 1 : 3, total - stakeCounts.get(paired.key()));
		}
		
		// Slots of unused picks are hidden so recycled rows don't show stale lines. With i running
		// up to 2 this reaches child 15, so the container needs at least 16 children.
		for (int i = betItem.getChosen(chosen).size(); i < 3; i++) {
			holder.detailContainer.getChildAt(4 + i * 4).setVisibility(View.GONE);
			holder.detailContainer.getChildAt(4 + i * 4 + 1).setVisibility(View.GONE);
			holder.detailContainer.getChildAt(4 + i * 4 + 2).setVisibility(View.GONE);
			holder.detailContainer.getChildAt(4 + i * 4 + 3).setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Formats one bet line. The left text joins the chosen match's pick and odds with the paired
	 * match's outcome and odds. The right text shows the stake and an expected prize of round(sp *
	 * pairedOdds * 2) * stake. Example: odds 1.50 and 2.00 give 6.00, and a stake of 3 shows
	 * 18.00. A null odds string from oddsFor makes parseFloat throw.
	 */
	private void bindBetRow(TextView chosenView, TextView chosenSPFView, MatchInfo chosen, MatchInfo paired, int index, int spfIndex, int stake) {
		float sp = Float.parseFloat(chosen.getSpSPF().get(index));
		float rqspfSP = Float.parseFloat(oddsFor(paired, spfIndex));
		String team = chosen.getHomeTeam();
		chosenView.setText(team + "|" + spfText(index) + "(" + chosen.getSpSPF().get(index) + ")"
				+ "*" + paired.getHomeTeam() + "|" + rqspfText(spfIndex) + "(" + oddsFor(paired, spfIndex) + ")");
		chosenSPFView.setText(Html.fromHtml("2串1，" + stake + "倍 &nbsp;&nbsp;&nbsp;<font color=\"#ff656e\">预计奖金：" 
				+ String.format(Locale.US, "%.2f", StringUtils.round(sp * rqspfSP * 2) * stake) + "元</font>"));
	}
	
	/**
	 * Indexes 0 and 1 get their own labels; every other index gets the third label.
	 */
	private String spfText(int index) {
		return (index == 0 ? "胜" : (index == 1 ? "平" : "负"));
	}
	
	/**
	 * Gives four labels for spfIndex 0 to 3, matching the slots oddsFor reads; any index above 2
	 * gets the last label.
	 */
	private String rqspfText(int index) {
		return (index == 0 ? "主不败"
				: (index == 1 ? "主败"
						: (index == 2 ? "主胜" : "主不胜")));
	}
	
	/**
	 * Slot 0 reads the first handicap odds, slot 1 the third plain odds, slot 2 the first plain
	 * odds, and slot 3 the third handicap odds. A list with fewer than three entries, or any other
	 * slot, yields null.
	 */
	private String oddsFor(MatchInfo pairedMatchInfo, int spfIndex) {
		return (spfIndex == 0 ? (pairedMatchInfo.getSpRQSPF().size() >= 3 ? pairedMatchInfo.getSpRQSPF().get(0) : null)
				: (spfIndex == 1 ? (pairedMatchInfo.getSpSPF().size() >= 3 ? pairedMatchInfo.getSpSPF().get(2) : null)
						: (spfIndex == 2 ? (pairedMatchInfo.getSpSPF().size() >= 3 ? pairedMatchInfo.getSpSPF().get(0) : null)
								: (spfIndex == 3 ? (pairedMatchInfo.getSpRQSPF().size() >= 3 ? pairedMatchInfo.getSpRQSPF().get(2) : null) : null))));
	}
	
	/**
	 * Picks one of two colored markers by the sign of concede; zero falls into the second branch.
	 * getView passes the paired match here.
	 */
	private String concedeLabel(MatchInfo chosen) {
		return chosen.getConcede() > 0 ? "<font color=\"#ff656e\">+1</font>&nbsp;&nbsp;&nbsp;VS&nbsp;&nbsp;&nbsp;"
				: "<font color=\"#8ce377\">-1</font>&nbsp;&nbsp;&nbsp;VS&nbsp;&nbsp;&nbsp;";
	}

	/**
	 * The view tag is the holder set during getView, so the flag toggled is the one for the row's
	 * current position.
	 */
	@Override
	public void onClick(View v) {
		PairDetailHolder holder = (PairDetailHolder) v.getTag();
		expanded[holder.position] = !expanded[holder.position];
		setExpanded(holder, expanded[holder.position]);
	}
	
	/**
	 * Each toggle gets off and on text for one of the three outcomes and is checked from betItem's
	 * stored choice.
	 */
	private void bindToggles(PairDetailHolder holder, MatchInfo match) {
		holder.leftToggle.setTextOff(Html.fromHtml(buildToggleText(match, 0, false)));
		holder.leftToggle.setTextOn(Html.fromHtml(buildToggleText(match, 0, true)));
		holder.leftToggle.setChecked(betItem.isChoiceChecked(match, 0));
		
		holder.middleToggle.setTextOff(Html.fromHtml(buildToggleText(match, 1, false)));
		holder.middleToggle.setTextOn(Html.fromHtml(buildToggleText(match, 1, true)));
		holder.middleToggle.setChecked(betItem.isChoiceChecked(match, 1));
		
		holder.rightToggle.setTextOff(Html.fromHtml(buildToggleText(match, 2, false)));
		holder.rightToggle.setTextOn(Html.fromHtml(buildToggleText(match, 2, true)));
		holder.rightToggle.setChecked(betItem.isChoiceChecked(match, 2));
	}
	
	/**
	 * Builds the HTML label of one outcome toggle. The odds start from the three single getters
	 * and are replaced by the plain odds list when it holds exactly three entries; a null odd
	 * shows as empty. When determined is true, the white style is used. Otherwise the name line
	 * takes the normal or hot-match color and the odds are small. Index 0 shows the home team, 1
	 * shows VS and 2 the road team; any other index returns an empty string.
	 */
	private String buildToggleText(MatchInfo match, int index, boolean determined) {
		StringBuilder html = new StringBuilder();
		CharSequence[] sp = { match.getSp3(), match.getSp1(), match.getSp0() };
		if (match.getSpSPF().size() == 3) {
			sp[0] = (CharSequence) match.getSpSPF().get(0);
			sp[1] = (CharSequence) match.getSpSPF().get(1);
			sp[2] = (CharSequence) match.getSpSPF().get(2);
		}
		if (sp[index] == null) {
			sp[index] = "";
		}
		// The resource array is indexed by index, so it needs at least three entries.
		CharSequence[] spfBet = context.getResources().getTextArray(R.array.spf_bet);
		String home_text_color = "'#000000'";
		String home_text_color_end = "'#8A765A'";
		if (match.isIfHotMatch()) {
			home_text_color = "'#C33F51'";
			home_text_color_end = "'#C33F51'";
		}
		if (index == 0) {
			if (determined) {
				html.append("<font color='#ffffff'>");
				html.append(match.getHomeTeam() + "<br/>");
				html.append(spfBet[index].toString() + sp[index] + "</font>");
			} else {
				html.append("<font color=" + home_text_color_end + "></font><font color=" + home_text_color + ">");
				html.append(match.getHomeTeam() + "</font>");
				html.append("<br/>");
				html.append("<font color='#8A765A'>");
				html.append(spfBet[index].toString() + "<small>" + sp[index] + "</small></font>");
			}
		} else if (index == 1) {
			if (determined) {
				html.append("<font color='#ffffff'>");
				html.append("VS<br/>");
				html.append(spfBet[index].toString() + sp[index] + "</font>");
			} else {
				html.append("<font color='#000000'>");
				html.append("VS</font>");
				html.append("<br/>");
				html.append("<font color='#8A765A'>");
				html.append(spfBet[index].toString() + "<small>" + sp[index] + "</small></font>");
			}
		} else if (index == 2) {
			if (determined) {
				html.append("<font color='#ffffff'>");
				html.append(match.getRoadTeam() + "<br/>");
				html.append(spfBet[index].toString() + sp[index] + "</font>");
			} else {
				html.append("<font color=" + home_text_color + ">");
				html.append(match.getRoadTeam() + "</font>");
				html.append("<font color=" + home_text_color_end + "></font><br/>");
				html.append("<font color='#8A765A'>");
				html.append(spfBet[index].toString() + "<small>" + sp[index] + "</small></font>");
			}
		}
		return html.toString();
	}
	
	/**
	 * Switches the label, the arrow drawable and the detail visibility together, so the three
	 * always agree after this call.
	 */
	private void setExpanded(PairDetailHolder holder, boolean expanded) {
		if (expanded) {
			holder.toggleView.setText(R.string.collapse);
			holder.toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_up1);
			holder.detailContainer.setVisibility(View.VISIBLE);
		} else {
			holder.toggleView.setText(R.string.view);
			holder.toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_down1);
			holder.detailContainer.setVisibility(View.GONE);
		}
	}
}
