/*
 * Shows standings tables grouped by group. Each header shows the group's name plus a rank suffix
 * string. Each child row shows one team's position, name, played, wins, draws, losses and points.
 * The first child of each group uses the arena_cup_rank_header layout and fills its fields by id.
 * Later children use arena_rank_row and fill them by child position. setData must run with a
 * non-null array before any view is requested, because both view methods index groups3. It also
 * builds the per-group lists for the base class and resets the expanded flags.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeamItem;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeaminfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import plugin.sportlive.SportUtils;

public class RankExpandableAdapter extends GroupedDataAdapter<ArenaStoreRankTeaminfo> {

	private final Context context;
	private final Drawable iconUp;
	private final Drawable iconDown;
	/**
	 * Raw group array from setData; null until then, and indexed by numInGroup in both view
	 * methods.
	 */
	private ArenaStoreRankTeamItem[] groups3;
	// true if expanded,false otherwise
	private final ArrayList<Boolean> expandedFlags = new ArrayList<Boolean>();

	public RankExpandableAdapter(Context context) {
		this.context = context;
		final Resources res = context.getResources();
		// Bounds are set to the minimum size, because a Drawable with empty bounds draws nothing.
		iconUp = res.getDrawable(R.drawable.icon_up);
		iconUp.setBounds(0, 0, iconUp.getMinimumWidth(),
				iconUp.getMinimumHeight());
		iconDown = res.getDrawable(R.drawable.icon_down);
		iconDown.setBounds(0, 0, iconDown.getMinimumWidth(),
				iconDown.getMinimumHeight());
	}

	@Override
	public View getGroupView(int numInFlattened, int numInGroup, View view) {
		final RankGroupHolder holder;
		// A recycled view is reused only when its tag is a RankGroupHolder; otherwise a new header
		// is inflated.
		if (view != null && view.getTag() instanceof RankGroupHolder) {
			holder = (RankGroupHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.arena_match_day_category,
					null);
			holder = new RankGroupHolder(this);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			view.setTag(holder);
		}
		// Set on every bind so a reused header does not keep another group's index.
		holder.dateView.setTag(numInGroup);
		// Unlike the agenda adapter, the header stays visible even when there is only one group.
		holder.dateView.setText(groups3[numInGroup].getGroupName()
				+ context.getResources().getString(R.string.arena_rank));
		return view;
	}

	@Override
	public View getChildView(int numInFlattened, int numInGroup,
			int numInChild, View view) {
		final View mView;
		GradientDrawable drawable;
		TextView rankTxt;
		// Read from groups3, so the lists given to setGroups must keep the same group and child
		// order.
		ArenaStoreRankTeaminfo info= groups3[numInGroup]
				.getTeamInfo()[numInChild];
		// Child 0 (rank 1) uses the header-style layout. Its fields are looked up by id, while
		// later rows are filled by child index.
		if (numInChild == 0) {
			mView = View.inflate(context, R.layout.arena_cup_rank_header,
					null);
			rankTxt = (TextView) mView.findViewById(R.id.ranking);
			// The rank is the child index plus one, so numInChild 0 shows "1" and 4 shows "5"; the
			// order of the data sets the ranking.
			rankTxt.setText(String
					.valueOf(numInChild + 1));
			// The cast requires colorful_circle's drawable to be a GradientDrawable; any other
			// type throws ClassCastException.
			drawable = (GradientDrawable) ((ImageView) mView
					.findViewById(R.id.colorful_circle))
					.getDrawable();
			// Both branches clear the circle and use gray text; this branch takes the colour from
			// a resource, the other uses Color.TRANSPARENT.
			drawable.setColor(context.getResources().getColor(R.color.transparent));
			rankTxt.setTextColor(Color.GRAY);
			((TextView) mView.findViewById(R.id.team)).setText(info.getTeam());
			((TextView) mView.findViewById(R.id.contested)).setText(info.getMatchesPlayed());
			((TextView) mView.findViewById(R.id.win)).setText(info.getWins());
			((TextView) mView.findViewById(R.id.draw)).setText(info.getDraws());
			((TextView) mView.findViewById(R.id.lose)).setText(info.getLosses());
			((TextView) mView.findViewById(R.id.points)).setText(info.getPoints());
		} else {
			// A new row is inflated on every call; the passed view is not reused.
			mView = View.inflate(context, R.layout.arena_rank_row, null);
			rankTxt =(TextView) mView.findViewById(R.id.ranking);
			rankTxt.setText(String
					.valueOf(numInChild + 1));
			drawable = (GradientDrawable) ((ImageView) mView
					.findViewById(R.id.colorful_circle))
					.getDrawable();
			drawable.setColor(Color.TRANSPARENT);
			rankTxt.setTextColor(Color.GRAY);
			((TextView) ((ViewGroup) mView).getChildAt(1)).setText(info.getTeam());
			((TextView) ((ViewGroup) mView).getChildAt(2)).setText(info.getMatchesPlayed());
			((TextView) ((ViewGroup) mView).getChildAt(3)).setText(info.getWins());
			((TextView) ((ViewGroup) mView).getChildAt(4)).setText(info.getDraws());
			((TextView) ((ViewGroup) mView).getChildAt(5)).setText(info.getLosses());
			((TextView) ((ViewGroup) mView).getChildAt(6)).setText(info.getPoints());
		}
		return mView;
	}
	
	/**
	 * Null input is ignored and the previous data stays. SportUtils receives a mutable ArrayList
	 * copy of the array.
	 */
	public void setData(ArenaStoreRankTeamItem[] data) {
		if (data != null) {
			this.groups3 = data;
			// Cleared so the flag count matches the new group count exactly.
			expandedFlags.clear();
			List<List<ArenaStoreRankTeaminfo>> g = SportUtils.getRankTeamInfos(new ArrayList<>(Arrays
					.asList(data)));
			// every group starts collapsed
			for (int i = 0; i < g.size(); i++) {
				expandedFlags.add(false);
			}
			setGroups(g);
			// Called after setGroups so anything notified sees the new groups.
			notifyDataChanged();
		}
	}


	/**
	 * Convenient method to know if the group has expanded.
	 */
	@Override
	public boolean isGroupExpanded(int groupPosition) {
		// Throws IndexOutOfBoundsException for a position past the flag count, including before
		// the first non-null setData.
		return expandedFlags.get(groupPosition);
	}
}
