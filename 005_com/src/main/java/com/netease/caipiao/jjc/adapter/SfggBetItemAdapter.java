/*
 * Renders one match row with three toggle buttons: left and right cells labelled by buildWinCell,
 * and a middle handicap cell. getView reuses a row only when its holder was bound under the
 * current rule code; otherwise it inflates a new row and holder. It then binds the info panel,
 * hint, title and buttons. The sports code given to the info panel, and whether the name area is
 * clickable, depend on comparing the match's game type with the localized football and basketball
 * strings. Each button's ChoiceTag records the match and a choice index of 0, 1 or 2, and the
 * checked state is read from the bet item.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

public class SfggBetItemAdapter extends SportsMatchAdapter {

	public SfggBetItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener clickListener) {
		super(context, betItem, clickListener);
	}

	@Override
	public View getView(int position, int groupId, int childId, View row) {
		final SfggViewHolder viewHolder;
		// A null row, a row tagged with another holder type, or a row bound under a different rule
		// code is rebuilt rather than reused.
		if (isItemHeader(row)) {
			viewHolder = (SfggViewHolder) row.getTag();
		} else {
			row = View.inflate(context, R.layout.bet_item_sfgg, null);
			viewHolder = new SfggViewHolder(this);
			row.setTag(viewHolder);

			ViewStub stub = (ViewStub)row.findViewById(R.id.stub_info_panel);
			viewHolder.infoPanel = new SingleInfoPanel(this,stub);

			viewHolder.matchNameLayout =(ViewGroup) row.findViewById(R.id.match_name_time_layout);
			viewHolder.hintView = (TextView) row
					.findViewById(R.id.tv_recomment_info);
			viewHolder.leagueView = (TextView) row
					.findViewById(R.id.match_league_no_time);
			viewHolder.leftButton = (ToggleButton) row
					.findViewById(R.id.left);
			viewHolder.middleButton = (ToggleButton) row
					.findViewById(R.id.middle);
			viewHolder.rightButton = (ToggleButton) row
					.findViewById(R.id.right);
		}

		ItemPosition pos = new ItemPosition();
		pos.groupPosition = groupId;
		pos.childPosition = childId;
		// Recorded on every bind so that isItemHeader can compare it when this row is offered for
		// reuse.
		viewHolder.ruleCode = betItem.getRuleCode();

		MatchInfo match = getChild(groupId, childId);

		// A new tag is created on each bind, so a click on the name area refers to this row's own
		// panel and league view.
		viewHolder.matchNameLayout.setTag(new ClickTag(this,viewHolder.infoPanel,viewHolder.leagueView));


		// Any other game type keeps code 3 and a non-clickable name area; football gives 2,
		// basketball gives 1, and only those two make the name area clickable.
		int sportsCode = 3;
		boolean match_name_clickable = false;
		if (context.getString(R.string.football).equals(match.getGameType())){
			sportsCode = 2;
			match_name_clickable = true;
		}else if (context.getString(R.string.basketball).equals(match.getGameType())) {
			sportsCode = 1;
			match_name_clickable = true;
		}

		viewHolder.infoPanel.bind(this, pos, match, sportsCode);

		// The hint is shown only for a match with ifTop above 0 and non-empty hint text; otherwise
		// it is hidden, so a reused row does not keep an earlier match's hint.
		if(match.getIfTop()>0 && !TextUtils.isEmpty(match.getHint())){
			viewHolder.hintView.setVisibility(View.VISIBLE);
			viewHolder.hintView.setText(match.getHint());
		}else{
			viewHolder.hintView.setVisibility(View.GONE);
		}
		if(match_name_clickable){
			viewHolder.matchNameLayout.setClickable(true);
			viewHolder.matchNameLayout.setOnClickListener(this);
		}else{
			// Cleared explicitly because a reused row may still carry the listener from a football
			// or basketball match.
			viewHolder.matchNameLayout.setOnClickListener(null);
			viewHolder.matchNameLayout.setClickable(false);
		}
		setMatchTitle(match,viewHolder.leagueView,match_name_clickable);
		bindButtons(viewHolder, match);
		return row;
	}

	@Override
	protected boolean isItemHeader(View row) {
		// Decides whether the offered row can be reused: its tag must be an SfggViewHolder whose
		// stored rule code equals the bet item's current code.
		if (row == null || !(row.getTag() instanceof SfggViewHolder))
			return false;
		SfggViewHolder vh = (SfggViewHolder) row.getTag();
		return betItem.getRuleCode() == vh.ruleCode;
	}

	private void bindButtons(SfggViewHolder vh, MatchInfo match) {
		ChoiceTag choiceTag;
		// The ChoiceTag belonging to the button has its match and index overwritten on every bind,
		// so a click always refers to the row's current match.
		choiceTag = getViewHolder(vh.leftButton);
		choiceTag.match = match;
		choiceTag.choiceIndex = 0;
		vh.leftButton.setOnClickListener(this);
		vh.leftButton.setTextOff(buildWinCell(match, 0, false));
		vh.leftButton.setTextOn(buildWinCell(match, 0, true));
		vh.leftButton.setChecked(betItem.isChoiceChecked(match, 0));

		choiceTag = getViewHolder(vh.middleButton);
		choiceTag.match = match;
		choiceTag.choiceIndex = 1;
		// The middle label is the rang string, the handicap text, a newline, and then the concede
		// value; for example, concede 3 gives "+3" on the second line, while a negative value
		// prints its own minus sign.
		StringBuilder rfsBuilder = new StringBuilder();
		rfsBuilder.append(context.getString(R.string.rang))
				  .append(match.getHandicapText())
				  .append("\n");
		// A positive concede is orange; zero or a negative value is green.
		if (match.getConcede() > 0){
			rfsBuilder.append("+");
			vh.middleButton.setTextColor(context.getResources().getColor(R.color.orange));
		}else{
			 vh.middleButton.setTextColor(context.getResources().getColor(R.color.no_name_green));
		}
		rfsBuilder.append(match.getConcede());
		// Current, on and off texts are all set to the same string, so toggling the button does
		// not change its label.
		vh.middleButton.setText(rfsBuilder.toString());
		vh.middleButton.setTextOn(rfsBuilder.toString());
		vh.middleButton.setTextOff(rfsBuilder.toString());
		vh.middleButton.setOnClickListener(this);
		vh.middleButton.setChecked(betItem.isChoiceChecked(match, 1));

		choiceTag = getViewHolder(vh.rightButton);
		choiceTag.match = match;
		choiceTag.choiceIndex = 2;
		vh.rightButton.setOnClickListener(this);
		vh.rightButton.setTextOff(buildWinCell(match, 2, false));
		vh.rightButton.setTextOn(buildWinCell(match, 2, true));
		vh.rightButton.setChecked(betItem.isChoiceChecked(match, 2));
	}

}
