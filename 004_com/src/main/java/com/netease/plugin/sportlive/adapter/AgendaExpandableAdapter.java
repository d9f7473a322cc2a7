/*
 * Shows a match-day agenda grouped by day. Each group header shows the group's name plus a
 * calendar suffix string. Each child row shows one match's time, the host and visiting logos and
 * names, and either "VS" or the score. setData must run with a non-null array before any view is
 * requested, because both view methods index the stored groups2 array directly. setData also turns
 * that array into per-group lists for the base class and resets one collapsed flag per group,
 * which isGroupExpanded reads.
 */
package com.netease.plugin.sportlive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeamItem;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;

public class AgendaExpandableAdapter extends GroupedDataAdapter<ArenaStoreAgendaTeaminfo> {

	private final Context context;
	private final Drawable iconUp;
	private final Drawable iconDown;
	/**
	 * Raw group array from setData; stays null until setData receives a non-null array, and each
	 * view method indexes it by numInGroup.
	 */
	private ArenaStoreAgendaTeamItem[] groups2;
	// true if expanded,false otherwise
	private final ArrayList<Boolean> expandedFlags = new ArrayList<Boolean>();

	public AgendaExpandableAdapter(Context context) {
		this.context = context;
		final Resources res = context.getResources();
		// Bounds are set to the drawable's minimum size; a Drawable with empty bounds draws
		// nothing.
		iconUp = res.getDrawable(R.drawable.icon_up);
		iconUp.setBounds(0, 0, iconUp.getMinimumWidth(),
				iconUp.getMinimumHeight());
		iconDown = res.getDrawable(R.drawable.icon_down);
		iconDown.setBounds(0, 0, iconDown.getMinimumWidth(),
				iconDown.getMinimumHeight());
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getGroupView(int numInFlattened, int numInGroup, View view) {
		final AgendaGroupHolder holder;
		// A recycled view is reused only when its tag is an AgendaGroupHolder; any other view is
		// replaced by a fresh inflation.
		if (view != null && view.getTag() instanceof AgendaGroupHolder) {
			holder = (AgendaGroupHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.arena_match_day_category,
					null);
			holder = new AgendaGroupHolder(this);
			holder.dateView = (TextView) view.findViewById(R.id.date);
			view.setTag(holder);
		}
		// Set on every bind, because a reused header may still carry another group's index.
		holder.dateView.setTag(numInGroup);
		holder.dateView.setText(groups2[numInGroup].getGroupName()
				+ context.getResources().getString(R.string.arena_calendar));
		// With a single group the header is hidden, so a one-day agenda shows only its match rows.
		if(groups2.length==1){			
			holder.dateView.setVisibility(View.GONE);
		}else{			
			view.setBackgroundColor(context.getResources().getColor(
					R.color.arena_white));
			holder.dateView.setVisibility(View.VISIBLE);
		}	
		return view;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(int numInFlattened, int numInGroup,
			int numInChild, View view) {
		View mView;
		// Reads from groups2, not from the lists passed to setGroups, so both must agree in group
		// and child order.
		ArenaStoreAgendaTeaminfo info= groups2[numInGroup]
				.getTeamInfo()[numInChild];
		mView = View.inflate(context, R.layout.arena_agenda_row, null);
		((TextView) ((ViewGroup) mView).getChildAt(0)).setText(info.getMatchTime());		
		PicassoHelper.loadImage(context, info.getHostLogoUrl(),
				"logo_default").into((ImageView) mView.findViewById(R.id.hostImg));
		((TextView) mView.findViewById(R.id.hostName)).setText(info
				.getHostName());
		((TextView) ((ViewGroup) mView).getChildAt(2)).setText("VS");
		// The centre label starts as "VS". A non-empty score such as "2:1" replaces it and is
		// drawn red and fake-bold; a null or empty score leaves "VS".
		if(!TextUtils.isEmpty(info.getScore())){
			((TextView) ((ViewGroup) mView).getChildAt(2)).setText(info.getScore());
			((TextView) ((ViewGroup) mView).getChildAt(2)).setTextColor(context.getResources().getColor(R.color.arena_red));
			((TextView) ((ViewGroup) mView).getChildAt(2)).getPaint().setFakeBoldText(true);
		}
		PicassoHelper.loadImage(context, info.getVisitLogoUrl(),
				"logo_default").into((ImageView) mView.findViewById(R.id.visitImg));
		((TextView) mView.findViewById(R.id.visitName)).setText(info
				.getVisitName());
		return mView;
	}
	
	/**
	 * Null input is ignored and the previous data stays. The array goes to SportUtils as a mutable
	 * ArrayList copy.
	 */
	public void setData(ArenaStoreAgendaTeamItem[] data) {
		if (data != null) {
			this.groups2 = data;
			// Cleared before refilling so there is exactly one flag per new group, indexed by
			// group position.
			expandedFlags.clear();
			List<List<ArenaStoreAgendaTeaminfo>> g = SportUtils.getAgendaTeamInfos(new ArrayList<>(
					Arrays.asList(data)));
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
		// Throws IndexOutOfBoundsException for a position past the flag count, including any
		// position before the first non-null setData.
		return expandedFlags.get(groupPosition);
	}
}
