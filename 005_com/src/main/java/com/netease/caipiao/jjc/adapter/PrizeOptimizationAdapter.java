/*
 * Feeds an expandable list of prize optimization bets. Group 0, and child 0 of every group, are
 * fixed header rows. Group g (g ≥ 1) shows items[g-1] with a check box, stepper and prize text,
 * and child c (c ≥ 1) shows the match at that item's match index c-1 with its betting scheme
 * entry. The per-bind listener objects write counts back into the shared items list, cap their sum
 * through totalCount and notify the context through changeListener. Example: three items give four
 * groups, and an item with two match indexes gives three children.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.OnBetItemChangeListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.Stepper;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

public class PrizeOptimizationAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	
	private SportsBetItem betItem;
	
	/**
	 * Shared with the listener classes, which read and write each item's count.
	 */
	List<PrizeOptimizationBetItem> items;
	
	OnBetItemChangeListener changeListener;
	
	private int childLayoutRes;
	
	private int firstTeamId;
	
	private int secondTeamId;
	
	public PrizeOptimizationAdapter(Context context, SportsBetItem betItem, List<PrizeOptimizationBetItem> items) {
		this.context = context;
		// The context must implement OnBetItemChangeListener, or this cast throws.
		this.changeListener = (OnBetItemChangeListener) context;
		this.betItem = betItem;
		this.items = items;
		// For the game code "jclq" the basketball header is used and the id lookups are swapped,
		// so the holder field homeTeamView gets the away_team view.
		if ("jclq".equals(betItem.getGameEn())) {
			childLayoutRes = R.layout.prize_optimization_child_header_basketball;
			firstTeamId = R.id.away_team;
			secondTeamId = R.id.home_team;
		} else {
			childLayoutRes = R.layout.prize_optimization_child_header;
			firstTeamId = R.id.home_team;
			secondTeamId = R.id.away_team;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The header child and the header group have no backing match.
		if (childPosition == 0 || groupPosition == 0) {
			return null;
		}
		return betItem.getChosenMatches().get(items.get(groupPosition - 1).getMatchIndexList().get(childPosition - 1));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildRowHolder holder = null;
		
		if (childPosition == 0) {
			// Header rows carry no tag while match rows carry a ChildRowHolder, so a tagged view
			// is not reused as a header; the check below does the reverse for match rows.
			if (convertView == null || convertView.getTag() != null) {
				convertView = LayoutInflater.from(context).inflate(childLayoutRes, parent, false);
			}
			return convertView;
		}
		
		if (convertView == null || !(convertView.getTag() instanceof ChildRowHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prize_optimization_child_row, parent, false);
			holder = new ChildRowHolder();
			holder.roundView = (TextView) convertView.findViewById(R.id.round);
			holder.homeTeamView = (TextView) convertView.findViewById(firstTeamId);
			holder.roadTeamView = (TextView) convertView.findViewById(secondTeamId);
			holder.stakesView = (TextView) convertView.findViewById(R.id.stakes);
			convertView.setTag(holder);
		} else {
			holder = (ChildRowHolder) convertView.getTag();
		}
		
		MatchInfo matchInfo = (MatchInfo) getChild(groupPosition, childPosition);
		PrizeOptimizationBetItem betItem = (PrizeOptimizationBetItem) getGroup(groupPosition);
		holder.roundView.setText(matchInfo.getMatchOrder());
		holder.homeTeamView.setText(matchInfo.getHomeTeam());
		holder.roadTeamView.setText(matchInfo.getRoadTeam());
		// Child c reads scheme entry c-1, so bettingSchemeList must line up with matchIndexList.
		int index = betItem.getBettingSchemeList().get(childPosition - 1);
		holder.stakesView.setText(matchInfo.getContentNoMatterWhat(this.betItem.getGameEn(), this.betItem.getRuleCode(), index) + " "
				+ matchInfo.getOddsNoMatterWhat(this.betItem.getGameEn(), this.betItem.getRuleCode(), index));
		
		return convertView;
	}

	/**
	 * Two view types keep header rows and match rows in separate recycle pools.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return childPosition == 0 ? 0 : 1;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One extra child is counted for the header; group 0 has none.
		return groupPosition == 0 ? 0 : items.get(groupPosition - 1).getMatchIndexList().size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition == 0 ? null : items.get(groupPosition - 1);
	}

	@Override
	public int getGroupCount() {
		return items.size() + 1;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition == 0 ? 0 : 1;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupRowHolder holder = null;
		
		if (groupPosition == 0) {
			// Only an untagged view is reused as the group header, since data rows carry a
			// GroupRowHolder tag.
			if (convertView == null || convertView.getTag() != null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.prize_optimization_group_header, parent, false);
			}
			return convertView;
		}
		
		if (convertView == null || !(convertView.getTag() instanceof GroupRowHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.prize_optimization_group_row, parent, false);
			holder = new GroupRowHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			holder.stepper = (Stepper) convertView.findViewById(R.id.stepper);
			holder.combinationView = (TextView) convertView.findViewById(R.id.combination);
			holder.predictedPrizeView = (TextView) convertView.findViewById(R.id.predicted_prize);
			convertView.setTag(holder);
		} else {
			holder = (GroupRowHolder) convertView.getTag();
		}
		
		final PrizeOptimizationBetItem item = (PrizeOptimizationBetItem) getGroup(groupPosition);
		
		holder.predictedPrizeView.setText(Html.fromHtml(prizeText(item)));
		
		// The child count minus the header is the number of matches in the combination.
		holder.checkBox.setText(groupTitle(getChildrenCount(groupPosition) - 1));
		// Listeners are detached before the values are set, so binding a recycled row doesn't fire
		// the previous row's listeners and rewrite its count; new listeners are attached after.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(items.get(groupPosition - 1).getCount() > 0);
		holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, holder, item));
		
		holder.stepper.setOnIntValueListener(null);
		holder.stepper.setNumber(items.get(groupPosition - 1).getCount());
		holder.stepper.setOnIntValueListener(new GroupStepperListener(this, groupPosition, holder, item));
		
		// Only the first two matches of the combination are listed, and an item needs at least one
		// match index.
		MatchInfo matchInfo = betItem.getChosenMatches().get(item.getMatchIndexList().get(0));
		if (item.getMatchIndexList().size() > 1) {
			MatchInfo matchInfo2 = betItem.getChosenMatches().get(item.getMatchIndexList().get(1));
			holder.combinationView.setText(matchInfo.getHomeTeam() + "|" + matchInfo.getContentNoMatterWhat(betItem.getGameEn(), betItem.getRuleCode(), item.getBettingSchemeList().get(0))
					+ "\n" + matchInfo2.getHomeTeam() + "|" + matchInfo2.getContentNoMatterWhat(betItem.getGameEn(), betItem.getRuleCode(), item.getBettingSchemeList().get(1)));
		} else {
			holder.combinationView.setText(matchInfo.getHomeTeam() + "|" + matchInfo.getContentNoMatterWhat(betItem.getGameEn(), betItem.getRuleCode(), item.getBettingSchemeList().get(0)));
		}
		
		// The parent is cast to ExpandableListView, so this adapter only works inside that list
		// type.
		ExpandableListView listView = (ExpandableListView) parent;
		if (listView.isGroupExpanded(groupPosition)) {
			holder.combinationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_down1);
		} else {
			holder.combinationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_up1);
		}
		holder.combinationView.setOnClickListener(new GroupToggleListener(this, listView, groupPosition, holder));
		
		return convertView;
	}
	
	/**
	 * Example: 3 gives "3串1", while 1 or less gives the single label.
	 */
	private String groupTitle(int size) {
		return (size > 1 ? size + "串1" : "单关");
	}
	
	/**
	 * A zero count returns a zero amount at once. Otherwise the item's total prize is compared
	 * with twice the summed counts of all items. With counts 3 and 2 the threshold is 10, so a
	 * prize of 12 shows in red and a prize of 8 shows with an extra grey line.
	 */
	String prizeText(PrizeOptimizationBetItem item) {
		if (item.getCount() == 0) {
			return "0.00元";
		}
		
		String text = null;
		
		double totalPrize = item.getTotalPrize();
		int totalCount = 0;
		for (PrizeOptimizationBetItem i : items) {
			totalCount += i.getCount();
		}
		
		if (totalPrize > totalCount * 2) {
			text = "<font color=\"#FF0000\">" + StringUtils.formatAmount(totalPrize) + "元</font>";
		} else {
			text = StringUtils.formatAmount(totalPrize)
					+ "元" + "<br><font color=\"#A9A9A9\">" + "未盈利" + "</font>";
		}
		
		return text;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Sum of all item counts; GroupStepperListener subtracts it from its cap.
	 */
	final int totalCount() {
		int total = 0;
		for (PrizeOptimizationBetItem item : items) {
			total += item.getCount();
		}
		return total;
	}

}
