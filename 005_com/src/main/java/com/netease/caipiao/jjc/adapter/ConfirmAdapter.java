/*
 * List adapter for the confirm page that shows one row per bet-item group, with team names and
 * three result toggles for ball values 0, 1 and 2. setBetItem must run before the list is drawn,
 * since getView reads betItem; setMatchesJson supplies the team names by row position. Clicks go
 * to BallClickListener and DanClickListener, which change the bet item and the package-visible
 * chosenCount and allNineChosen fields here, then report through listener.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseClickAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.F9BetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

/**
 * 胜负彩/任九投注确认页面列表适配器
 */
public class ConfirmAdapter extends BaseClickAdapter<ArrayList<Integer>> {

	/**
	 * Indexed by row position in getView, so when non-empty it needs at least as many entries as
	 * there are groups.
	 */
	private ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
	private final Context context;

	public ConfirmAdapter(Context context) {
		super(context);
		this.context = context;
		layoutId = R.layout.sfc_bet_confirm_item;
	}

	BetItem betItem;
	boolean allNineChosen;
	/**
	 * Number of groups with at least one chosen ball; setBetItem computes it only for football_9,
	 * but BallClickListener updates it for any game.
	 */
	int chosenCount;

	BallChangeListener listener;

	public void setListener(BallChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A null bet item is ignored and the previous state kept; otherwise the counts and rows are
	 * rebuilt from it.
	 */
	public void setBetItem(BetItem betItem) {
		if (betItem != null) {
			this.betItem = betItem;
			int groupCount = betItem.getGroupCount();
			chosenCount = 0;
			allNineChosen = false;
			if ("football_9".equals(betItem.getGameEn())) {
				for (int i = 0; i < groupCount; i++) {
					if (betItem.getChosenBallCount(i) != 0) {
						chosenCount++;
					}
				}
				allNineChosen = chosenCount >= 9;
			}

			ArrayList<ArrayList<Integer>> rows = new ArrayList<ArrayList<Integer>>();
			ArrayList<ArrayList<Integer>> balls = betItem.getBalls();
			// Each row is the group's own ball list when it has balls, else a new empty list, so
			// getView can call contains on every row.
			for (int i = 0; i < groupCount; i++) {
				if (balls.get(i).size() > 0) {
					rows.add(balls.get(i));
				} else {
					rows.add(new ArrayList<Integer>());
				}
			}
			setItems(rows);
		}
	}

	/**
	 * Replaces the match list with one parsed from the JSON text; null leaves the current list as
	 * is.
	 */
	public void setMatchesJson(String jsonStr) {
		if (jsonStr != null) {
			matches = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(
					jsonStr, ArrayList.class, MatchInfo.class);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ConfirmViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			holder = new ConfirmViewHolder();
			holder.homeTeamView = (TextView) convertView
					.findViewById(R.id.home_team_name);
			holder.roadTeamView = (TextView) convertView
					.findViewById(R.id.road_team_name);
			holder.leftToggle = (ToggleButton) convertView
					.findViewById(R.id.left);
			holder.middleToggle = (ToggleButton) convertView
					.findViewById(R.id.middle);
			holder.rightToggle = (ToggleButton) convertView
					.findViewById(R.id.right);
			holder.danToggle = (ToggleButton) convertView.findViewById(R.id.dan);
			convertView.setTag(holder);
		} else {
			holder = (ConfirmViewHolder) convertView.getTag();
		}

		ArrayList<Integer> chosenBalls = getItem(position);
		if (matches == null || matches.size() == 0) {
			holder.homeTeamView.setText("");
			holder.roadTeamView.setText("");
		} else {
			holder.homeTeamView
					.setText(matches.get(position).getHomeTeam());
			holder.roadTeamView
					.setText(matches.get(position).getRoadTeam());
		}

		// New listeners are set on every bind because a recycled row may have been bound to
		// another position.
		holder.leftToggle.setOnClickListener(new BallClickListener(this, position, 0));
		holder.middleToggle.setOnClickListener(new BallClickListener(this, position, 1));
		holder.rightToggle.setOnClickListener(new BallClickListener(this, position, 2));

		holder.leftToggle.setChecked(chosenBalls.contains(0));
		holder.middleToggle.setChecked(chosenBalls.contains(1));
		holder.rightToggle.setChecked(chosenBalls.contains(2));
		
		if ("football_sfc".equals(betItem.getGameEn())) {
			holder.danToggle.setVisibility(View.GONE);
		} else {
			// Any game other than football_sfc must be an F9BetItem here; the item goes into the
			// toggle's tag for DanClickListener to read.
			F9BetItem f9Item = (F9BetItem) betItem;
			holder.danToggle.setVisibility(View.VISIBLE);
			holder.danToggle.setTag(f9Item);
			holder.danToggle.setOnClickListener(new DanClickListener(this, position));
			holder.danToggle.setChecked(f9Item.getSomeDan(position));
			// A toggle that is already dan stays enabled so it can be cleared; otherwise it is
			// enabled only if canSetDan allows this row.
			if(f9Item.getSomeDan(position)) {
				holder.danToggle.setEnabled(true);
			}
			else {
				if (f9Item.canSetDan(position)) {
					holder.danToggle.setEnabled(true);
				} else {
					holder.danToggle.setEnabled(false);
				}
			}
		}
		
		// Hides the divider on the last row only and shows it elsewhere, since a recycled view may
		// carry either state.
		if(position == items.size() - 1) {
			convertView.findViewById(R.id.divider_point_view).setVisibility(View.GONE);
		}
		else {
			convertView.findViewById(R.id.divider_point_view).setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
