/*
 * Renders one match row with four toggle buttons, each labelled from oddEvenTexts and, when
 * exactly four values are present, the match's getSpSxds entries. getView reuses a row only when
 * it is tagged with an OrderViewHolder stored under the current rule code; otherwise it inflates a
 * new row. It then binds the info panel, team names with ranks, team colours, title, hint and
 * buttons. Each button's ChoiceTag carries the match and an index from 0 to 3, and the checked
 * state is read from the bet item.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;

public class SxdsBetItemAdapter extends SportsMatchAdapter {

	public SxdsBetItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener clickListener) {
		super(context, betItem, clickListener);
	}

	@Override
	public View getView(int position, int groupId, int childId, View row) {
		final OrderViewHolder viewHolder;
		if (this.isItemHeader(row)) {
			viewHolder = (OrderViewHolder) row.getTag();
		} else {
			row = inflater.inflate(R.layout.bet_item_dczq_sxds, null);
			viewHolder = new OrderViewHolder(this);
			// The rule code is kept in the holder's position field; it is set again on every bind
			// below, and isItemHeader compares it.
			viewHolder.position = betItem.getRuleCode();
			row.setTag(viewHolder);

			ViewStub stub = (ViewStub)row.findViewById(R.id.stub_info_panel);
			viewHolder.detailInfo = new JczqInfoPanel(this,stub);
			
			viewHolder.container = (ViewGroup)row.findViewById(R.id.match_name_time_layout);
			// The name area is made clickable once at inflation, for every match this row later
			// shows.
			viewHolder.container.setClickable(true);
			viewHolder.container.setOnClickListener(this);

			viewHolder.userDate = (TextView) row.findViewById(R.id.home_team_name);
			viewHolder.userStake = (TextView) row.findViewById(R.id.road_team_name);
			viewHolder.resultText = (TextView) row.findViewById(R.id.tv_recomment_info);
			viewHolder.title = (TextView) row.findViewById(R.id.match_league_no_time);
			viewHolder.userToggleA = (ToggleButton) row.findViewById(R.id.shangdan);
			viewHolder.userToggleB = (ToggleButton) row.findViewById(R.id.shangshuang);
			viewHolder.autoToggleA = (ToggleButton) row.findViewById(R.id.xiadan);
			viewHolder.autoToggleB = (ToggleButton) row.findViewById(R.id.xiashuang);
		}

		ItemPosition pos = new ItemPosition();
		pos.groupPosition = groupId;
		pos.childPosition = childId;
		viewHolder.position = betItem.getRuleCode();

		MatchInfo match = getChild(groupId, childId);

		// A new tag is created on each bind, so a click on the name area refers to this row's
		// detail panel and title.
		viewHolder.container.setTag(new ClickTag(this,viewHolder.detailInfo,viewHolder.title ));
		viewHolder.detailInfo.bind(this, pos, match, false, false);

		// The home text puts the rank before the team name, while the road text puts the name
		// before the rank.
		viewHolder.userDate.setText(buildTitledText(match.getHostRank(), match.getHomeTeam()));
		viewHolder.userStake.setText(buildTitledSpan(match.getRoadTeam(), match.getVisitRank()));
		setTeamColors(match,new TextView[]{viewHolder.userDate,viewHolder.userStake});
		setMatchTitle(match,viewHolder.title,true);
		
        // The hint is shown only for a match with ifTop above 0 and non-empty hint text; otherwise
        // it is hidden, so a reused row does not keep an earlier match's hint.
        if(match.getIfTop()>0 && !TextUtils.isEmpty(match.getHint())){
            viewHolder.resultText.setVisibility(View.VISIBLE);
            viewHolder.resultText.setText(match.getHint());
        }else{
            viewHolder.resultText.setVisibility(View.GONE);
        }
		
		bindChoiceButtons(viewHolder, match);

		return row;
	}

	@Override
	protected boolean isItemHeader(View row) {
		// Reuse is allowed only when the tag is an OrderViewHolder whose position equals the bet
		// item's current rule code.
		if (row == null || !(row.getTag() instanceof OrderViewHolder))
			return false;
		OrderViewHolder vh = (OrderViewHolder) row.getTag();
		return betItem.getRuleCode() == vh.position;
	}

	private void bindChoiceButtons(OrderViewHolder vh, MatchInfo match) {
		// The ChoiceTag belonging to each button has its match and index overwritten on every
		// bind, so clicks refer to the current match.
		ChoiceTag button = getViewHolder(vh.userToggleA);
		button.match = match;
		button.choiceIndex = 0;
		vh.userToggleA.setOnClickListener(this);
		vh.userToggleA.setTextOff(buildChoiceText(match,0, false));
		vh.userToggleA.setTextOn(buildChoiceText(match,0, true));
		vh.userToggleA.setChecked(betItem.isChoiceChecked(match, 0));

		button = getViewHolder(vh.userToggleB);
		button.match = match;
		button.choiceIndex = 1;
		vh.userToggleB.setTextOff(buildChoiceText(match,1, false));
		vh.userToggleB.setTextOn(buildChoiceText(match,1, true));
		vh.userToggleB.setChecked(betItem.isChoiceChecked(match, 1));
		vh.userToggleB.setOnClickListener(this);

		button = getViewHolder(vh.autoToggleA);
		button.match = match;
		button.choiceIndex = 2;
		vh.autoToggleA.setOnClickListener(this);
		vh.autoToggleA.setTextOff(buildChoiceText(match, 2, false));
		vh.autoToggleA.setTextOn(buildChoiceText(match, 2, true));
		vh.autoToggleA.setChecked(betItem.isChoiceChecked(match, 2));

		button = getViewHolder(vh.autoToggleB);
		button.match = match;
		button.choiceIndex = 3;
		vh.autoToggleB.setOnClickListener(this);
		vh.autoToggleB.setTextOff(buildChoiceText(match, 3, false));
		vh.autoToggleB.setTextOn(buildChoiceText(match, 3, true));
		vh.autoToggleB.setChecked(betItem.isChoiceChecked(match, 3));
	}

	/**
	 * The first line is oddEvenTexts[choiceIndex] followed by a newline; the odds value follows at
	 * 0.8 scale only when getSpSxds has exactly four entries. With three entries, for example, the
	 * label has just the text line.
	 */
	private SpannableString buildChoiceText(MatchInfo matchInfo, int choiceIndex, boolean bold) {
		SpannableTextBuilder builder = new SpannableTextBuilder();
		builder.append(oddEvenTexts[choiceIndex] + "\n");
		if (matchInfo.getSpSxds().size() == 4)
			builder.append((String) matchInfo.getSpSxds().get(choiceIndex), 0.8f);
		return builder.build();
	}
}
