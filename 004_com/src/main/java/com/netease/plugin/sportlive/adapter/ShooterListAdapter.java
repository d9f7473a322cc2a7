/*
 * Builds a top-scorer list: a header row at position 0, then one row per shooter showing rank,
 * scorer, team name, appearance count and goals. The rank is the row position. Ranks 1 to 3 are
 * drawn red and fake-bold, and all others gray. setShooters replaces the array, and the row count
 * is the header plus one row per shooter.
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
import com.netease.plugin.sportlive.type.ArenaStoreRankShooter;

public class ShooterListAdapter extends BaseAdapter {

	private ArenaStoreRankShooter[] shooters;
	private Context context;

	public ShooterListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public boolean isEmpty() {
		return shooters==null || shooters.length == 0;
	}

	@Override
	public int getCount() {
		// Header plus one row per shooter: 20 shooters give 21 rows, at positions 0 to 20.
		return shooters==null ? 0 : shooters.length+1;
	}

	@Override
	public Object getItem(int i) {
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
			view = LayoutInflater.from(context).inflate(R.layout.arena_shooter_header,
					parent,false);
		}else if(position==shooters.length+1){
			view = LayoutInflater.from(context).inflate(R.layout.grades_footer,
					parent,false);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.arena_shooter_row,
					parent,false);
			// Positions are offset by the header, so position 1 shows shooters[0].
			ArenaStoreRankShooter shooter = shooters[position-1];
			ImageView iconView = (ImageView)view
					.findViewById(R.id.colorful_circle);
			TextView numberView = (TextView)view.findViewById(R.id.ranking);
			numberView.setText(String
					.valueOf(position));
			ViewGroup intr = (ViewGroup) view;
			GradientDrawable drawable = (GradientDrawable)iconView.getDrawable();
			// The circle is always cleared here; only the number's colour marks the top ranks.
			drawable.setColor(Color.TRANSPARENT);
			// top three scorers are highlighted
			if(position<=3) {
				numberView.setTextColor(context.getResources().getColor(R.color.arena_red));
				numberView.getPaint().setFakeBoldText(true);
			}else {
				numberView.setTextColor(Color.GRAY);
			}
			((TextView)intr.getChildAt(1)).setText(shooter.getScorer());
			((TextView) intr.getChildAt(2)).setText(shooter.getTeamName());
			((TextView) intr.getChildAt(3)).setText(shooter.getPlayingCount());
			((TextView) intr.getChildAt(4)).setText(shooter.getGoalsScored());
		}
		return view;
	}

	public void setShooters(ArenaStoreRankShooter[] s) {
		// Null is accepted: it makes getCount 0 and isEmpty true. The adapter does not notify
		// listeners itself.
		shooters = s;
	}
}
