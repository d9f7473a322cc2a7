/*
 * Shows the standings of the first group only, framed by a header row at position 0 and a cup
 * legend footer at position teams.length+1. Team rows fill positions 1 to teams.length. A team's
 * non-negative cupIndex colours its rank circle with that cup's colour and turns its number white;
 * a negative index leaves the circle transparent and the number gray. setGroups chooses the teams
 * and setCups the cups. Cups must be set before the footer or any cup-indexed row is built.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaStoreRankCupinfo;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeamItem;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeaminfo;

public class RankListAdapter extends BaseAdapter {

	/**
	 * Kept as given; only element 0's team array is shown.
	 */
	private ArenaStoreRankTeamItem[] groups;
	private ArenaStoreRankTeaminfo[] teams;
	/**
	 * Read by the footer legend and by team rows whose cupIndex is non-negative.
	 */
	private ArenaStoreRankCupinfo[] cups;
	private Context context;

	public RankListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public boolean isEmpty() {
		return teams==null || teams.length == 0;
	}

	@Override
	public int getCount() {
		// Two extra rows for header and footer: 10 teams give 12 rows, with position 0 as the
		// header and 11 as the footer.
		return teams==null ? 0 : teams.length+2;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View view;
		if (isEmpty()) {
			view = LayoutInflater.from(context).inflate(R.layout.no_data_row,
					parent,false);
			((TextView)view).setText(R.string.no_grades);
			view.setVisibility(View.GONE);
		} else {
			view = buildRow(i, convertView, parent);
		}
		return view;
	}

	private View buildRow(int position,View convertView,ViewGroup parent) {
		View view;
		if(position==0){
			view = LayoutInflater.from(context).inflate(R.layout.arena_rank_header,
					parent,false);
		}else if(position==teams.length+1){
			view = LayoutInflater.from(context).inflate(R.layout.grades_footer,
					parent,false);
			ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
			int index=0;
			// Each cup fills the next container child in order: its left compound drawable takes
			// the cup's colour, and its text takes the cup's name. The drawable must be a
			// GradientDrawable.
			for(ArenaStoreRankCupinfo info:cups){
				TextView label = (TextView) container.getChildAt(index++);
				GradientDrawable drawable = (GradientDrawable)label.getCompoundDrawables()[0];
				// Color.parseColor throws IllegalArgumentException for a colour string it cannot
				// parse.
				drawable.setColor(Color.parseColor(info.getColor()));
				label.setText(info.getName());
			}
			// Hides the remaining labels among the first three. With 2 cups only child 2 is
			// hidden; with 3 or more, none are.
			for (; index < 3; index++) {
				container.getChildAt(index).setVisibility(View.GONE);
			}
			view.setVisibility(View.VISIBLE);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.arena_rank_row,
					parent,false);
			// Row positions are offset by the header, so position 1 shows teams[0].
			ArenaStoreRankTeaminfo team = teams[position-1];
			ImageView iconView = (ImageView)view
					.findViewById(R.id.colorful_circle);
			TextView numberView = (TextView)view.findViewById(R.id.ranking);
			numberView.setText(String
					.valueOf(position));
			ViewGroup intr = (ViewGroup) view;
			// cupIndex is parsed as an int, and a non-numeric value throws NumberFormatException.
			// For example, "1" colours the circle with cups[1]'s colour and makes the number
			// white, while "-1" gives a transparent circle and a gray number.
			int index = Integer.parseInt(teams[position-1].getCupIndex());
			if(index>-1){
				GradientDrawable drawable = (GradientDrawable)iconView.getDrawable();
				drawable.setColor(Color.parseColor(cups[index].getColor()));
				numberView.setTextColor(context.getResources().getColor(R.color.arena_white));
			}else{
				GradientDrawable drawable = (GradientDrawable)iconView.getDrawable();
				drawable.setColor(Color.TRANSPARENT);
				numberView.setTextColor(Color.GRAY);
			}
			((TextView)intr.getChildAt(1)).setText(team.getTeam());
			((TextView) intr.getChildAt(2)).setText(team.getMatchesPlayed());
			((TextView) intr.getChildAt(3)).setText(team.getWins());
			((TextView) intr.getChildAt(4)).setText(team.getDraws());
			((TextView) intr.getChildAt(5)).setText(team.getLosses());
			((TextView) intr.getChildAt(6)).setText(team.getPoints());
		}
		return view;
	}

	public void setGroups(ArenaStoreRankTeamItem[] gps) {
		if (gps != null) {
			groups = gps;
			// An empty array clears teams so the list shows no rows; a null array is ignored and
			// keeps the old teams.
			if (groups.length > 0)
				teams = groups[0].getTeamInfo();
			else
				teams = null;
		}
	}

	public void setCups(ArenaStoreRankCupinfo[] cps) {
		// Stored as given, including null.
		cups = cps;
	}

}
