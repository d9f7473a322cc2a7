/*
 * Shows league ranking tables in a grouped, expandable list with three tabs: total, home and
 * guest. setData stores one list of Rankings per tab and the two team names. refreshData takes the
 * selected tab's list, makes one expanded group per Rankings and sizes each group's children.
 * createViews inflates the layout once, routes tab clicks to onClick and posts a click on the
 * first tab. getRankingRow turns each child position into a header, ranking row, cup legend or
 * hint footer.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.Rankings;
import com.netease.plugin.sportlive.type.Rankings.Cup;
import com.netease.plugin.sportlive.type.Rankings.Ranking;

import java.util.ArrayList;
import java.util.List;

public class GradeListAdapter extends GroupedListAdapter implements
		android.view.View.OnClickListener {

	/**
	 * Ids in tab order; each array index becomes that button's tag and its index into
	 * rankingsByTab.
	 */
	private static final int tabIds[] = { R.id.tg_total, R.id.tg_home,
			R.id.tg_guest };

	private Context context;

	private List<Rankings> currentRankings = new ArrayList<Rankings>();

	// 下面字段用来缓存当前界面的一些数据
	private ArrayList<List<Rankings>> rankingsByTab = new ArrayList<List<Rankings>>();
	// 两个主队客队的名称，用来设置背景
	private String homeTeamName;
	private String guestTeamName;
	// 当前选中的tab
	private int selectedTab;
	/**
	 * Package-visible so ClickFirstTabTask can click the first button.
	 */
	ToggleButton[] tabButtons = new ToggleButton[3];
	private ListView listView;
	private View rootView;

	/**
	 * Three empty tab lists let refreshData index any tab before setData, and the empty group
	 * arrays show no groups yet.
	 */
	public GradeListAdapter(Context context) {
		this.context = context;
		expandedStates = new boolean[0];
		childCounts = new int[0];
		rankingsByTab.add(new ArrayList<Rankings>());
		rankingsByTab.add(new ArrayList<Rankings>());
		rankingsByTab.add(new ArrayList<Rankings>());
	}

	/**
	 * Inflates and wires the views only on the first call; every call returns the root view
	 * followed by the list view.
	 */
	public View[] createViews(View parent) {
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.grade_view, null);
			for (int i = 0; i < 3; i++) {
				tabButtons[i] = (ToggleButton) rootView.findViewById(tabIds[i]);
				tabButtons[i].setTag(i);
				tabButtons[i].setOnClickListener(this);
			}
			listView = (ListView) rootView.findViewById(R.id.grade_list);
			listView.addFooterView(LayoutInflater.from(context).inflate(
					R.layout.live_socre_odds_list_hintfooter, null));
			View emptyView = rootView.findViewById(R.id.no_data_layer);
			emptyView.setBackgroundResource(R.drawable.shape_borded_white_retangle);
			listView.setEmptyView(emptyView);
			listView.setAdapter(this);
			// Posted instead of clicked directly, so the click runs on the UI thread after this
			// setup returns.
			tabButtons[0].post(new ClickFirstTabTask(this));
		}
		return new View[] { rootView, listView };
	}

	/**
	 * For a Rankings with n entries, position 0 is the column header, 1 to n are ranking rows, n+1
	 * is the cup legend and n+2 is the hint footer. For example, with n = 3, position 2 shows
	 * entry 1 and position 4 the legend. A new view is inflated each time; convertView is not
	 * reused.
	 */
	private View getRankingRow(int position, View convertView,
			ViewGroup parent, Rankings rankings, List<Cup> cups) {
		View rootView = null;
		int rankingCount = rankings.getRankings().size();
		if (position == 0) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.grades_header, parent, false);
		} else if (position == rankingCount + 1) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.grades_footer, parent, false);
			ViewGroup container = (ViewGroup) rootView
					.findViewById(R.id.container);
			int i = 0;
			// Cell i of the container shows cup i, with the cup color applied to its left compound
			// drawable.
			for (Cup cup : cups) {
				TextView cupName = (TextView) container.getChildAt(i);
				int color = Color.parseColor(cup.getColor());
				// mutate gives this view its own drawable state, so the tint does not spread to
				// other views that share the resource.
				GradientDrawable draw = ((GradientDrawable) cupName
						.getCompoundDrawables()[0].mutate());
				draw.setColor(color);
				cupName.setText(cup.getName());
				i++;
			}
			// Hides unused cells; for example, two cups hide only the third.
			for (; i < 3; i++) {
				container.getChildAt(i).setVisibility(View.GONE);
			}
		} else if (position == rankingCount + 2) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.live_socre_odds_list_hintfooter, null);
		} else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.grades_row, parent, false);
			ViewGroup rowView = (ViewGroup) rootView;
			Ranking rankingItem = rankings.getRankings().get(position - 1);
			// Highlights the home or guest team's row; an empty or null name never matches.
			if ((!TextUtils.isEmpty(homeTeamName) && homeTeamName
					.equals(rankingItem.getTeamName()))
					|| (!TextUtils.isEmpty(guestTeamName) && guestTeamName
							.equals(rankingItem.getTeamName()))) {
				rootView.setBackgroundResource(R.drawable.shape_borded_orange_retangle);
			} else {
				rootView.setBackgroundResource(R.drawable.shape_borded_white_retangle);
			}
			((TextView) rootView.findViewById(R.id.ranking)).setText(String
					.valueOf(rankingItem.getRanking()));

			ImageView circle = ((ImageView) rootView
					.findViewById(R.id.colorful_circle));
			// A negative cup index means no cup: the circle gets color 0, which is fully
			// transparent, and the rank text turns light gray.
			if (rankingItem.getCupIndex() > -1) {
				GradientDrawable draw = ((GradientDrawable) circle
						.getDrawable().mutate());
				draw.setColor(Color.parseColor(cups
						.get(rankingItem.getCupIndex()).getColor()));
				((TextView) rootView.findViewById(R.id.ranking))
						.setTextColor(Color.BLACK);
			} else {
				GradientDrawable draw = ((GradientDrawable) circle
						.getDrawable().mutate());
				draw.setColor(0);
				((TextView) rootView.findViewById(R.id.ranking))
						.setTextColor(Color.LTGRAY);
			}

			String[] texts = rankingItem.getShownTexts();
			// Row children 1 to 9 take the shown texts in order, so texts needs at least nine
			// entries.
			for (int i = 1; i < 10; i++) {
				((TextView) rowView.getChildAt(i)).setText(texts[i - 1]);
			}
		}
		return rootView;
	}

	/**
	 * Replaces all three tab lists, using an empty list for any null one, and keeps the team names
	 * for highlighting. Groups are rebuilt for the tab that is still selected.
	 */
	public void setData(List<Rankings> totalRankings,
			List<Rankings> homeRankings, List<Rankings> guestRankings,
			String homeTeamName, String guestTeamName) {
		rankingsByTab.clear();
		rankingsByTab.add(totalRankings != null ? totalRankings
				: new ArrayList<Rankings>());
		rankingsByTab.add(homeRankings != null ? homeRankings
				: new ArrayList<Rankings>());
		rankingsByTab.add(guestRankings != null ? guestRankings
				: new ArrayList<Rankings>());
		this.homeTeamName = homeTeamName;
		this.guestTeamName = guestTeamName;
		currentRankings = totalRankings;
		refreshData();
	}

	/**
	 * A Rankings with no entries gets one child (the header). Otherwise it gets entries plus two:
	 * for example, 10 entries give 12 children, which are the header, ten rows and the legend.
	 */
	private void refreshData() {
		currentRankings = rankingsByTab.get(selectedTab);
		expandedStates = new boolean[currentRankings.size()];
		childCounts = new int[currentRankings.size()];
		for (int i = 0, len = currentRankings.size(); i < len; i++) {
			childCounts[i] = currentRankings.get(i).getRankings().size() == 0 ? 1
					: currentRankings.get(i).getRankings().size() + 2;
			expandedStates[i] = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * Data is rebuilt only when the tab changes, but every button's checked state is set on each
	 * click. That keeps a re-clicked tab checked instead of letting the toggle switch it off.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer) {
			int index = (Integer) tag;
			if (selectedTab != index) {
				selectedTab = index;
				refreshData();
			}
			for (int i = 0, len = tabButtons.length; i < len; i++) {
				tabButtons[i].setChecked(i == selectedTab);
			}
		}
	}

	/**
	 * A recycled view is reused only if it holds a SectionViewHolder. Every group shows its own
	 * Rankings' title, or the default title when that is missing.
	 */
	@Override
	public View getGroupView(int position, View convertView, ViewGroup parent,
			boolean isExpanded) {
		SectionViewHolder holder = null;
		if (convertView == null || !(convertView.getTag() instanceof SectionViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zqlsd_section_with_indicator, parent, false);
			holder = new SectionViewHolder();
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.indicator = (ImageView) convertView
					.findViewById(R.id.indicator);
			convertView.setTag(holder);
		} else {
			holder = (SectionViewHolder)convertView.getTag();
		}
		CharSequence title = "积分榜";
		if (currentRankings != null && currentRankings.size() > position
				&& !TextUtils.isEmpty(currentRankings.get(position).getTitle())) {
			title = currentRankings.get(position).getTitle();
		}
		holder.title.setText(title);
		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.icon_up_gray);
		} else {
			holder.indicator.setImageResource(R.drawable.icon_down_gray);
		}
		return convertView;
	}

	/**
	 * Positions at or past the group's child count return convertView unchanged.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent) {
		if (childPosition < childCounts[groupPosition]) {
			convertView = getRankingRow(childPosition, convertView, parent,
					currentRankings.get(groupPosition),
					currentRankings.get(groupPosition).getCup());
		}
		return convertView;
	}

	/**
	 * Counts only the selected tab's groups, so the empty view can show even when other tabs have
	 * data.
	 */
	@Override
	public boolean isEmpty() {
		return currentRankings.size() == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}
}
