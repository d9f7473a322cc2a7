/*
 * Renders each match row of a single-fixed betting list on top of SportsMatchAdapter. getView
 * reuses a row only when its tag holds an SxdsViewHolder built under the current rule code, and
 * otherwise inflates the layout and wires a new holder. It then binds team names, title, hint and
 * the info panel, and finishes in bindPanel. bindPanel decides which choice groups to show from
 * the match's single odds and game codes. It tags each toggle with the match and an index from 0
 * to 5 so the adapter, as click listener, can resolve it, sets checked state from betItem, and
 * refreshes the selected-count text.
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

public class SingleFixedAdapter extends SportsMatchAdapter {

	public SingleFixedAdapter(Context context, SportsBetItem betItem,
			OnChildExpandListener listener) {
		super(context, betItem, listener);
	}

	@Override
	public View getView(int flatPosition, int groupPosition,
			int childPosition, View convertView) {
		SxdsViewHolder holder;

		// The rule code check means a row built for another rule is inflated again rather than
		// rebound with stale wiring.
		if (isItemHeader(convertView)) {
			holder = (SxdsViewHolder) convertView.getTag();
		} else {
			// The view is inflated with no parent, so the row's root layout parameters are not
			// taken from the list.
			convertView = inflater.inflate(R.layout.bet_item_jczq_singlefix,
					null);
			holder = new SxdsViewHolder(this);
			// The rule code is stored in the holder so a later isItemHeader call can tell whether
			// this view can be reused.
			holder.ruleCode = betItem.getRuleCode();
			ViewStub infoPanelStub = (ViewStub) convertView
					.findViewById(R.id.stub_info_panel);
			holder.infoPanel = new JczqInfoPanel(this, infoPanelStub);
			holder.v_other_bet = (ViewGroup) convertView
					.findViewById(R.id.match_name_time_layout);
			holder.v_other_bet.setClickable(true);
			holder.v_other_bet.setOnClickListener(this);

			holder.v_homeTeam = (TextView) convertView
					.findViewById(R.id.home_team_name);
			holder.v_visitTeam = (TextView) convertView
					.findViewById(R.id.road_team_name);
			holder.v_recomment_info = (TextView) convertView
					.findViewById(R.id.tv_recomment_info);
			holder.matchTitle = (TextView) convertView
					.findViewById(R.id.match_league_no_time);

			holder.choiceA = convertView
					.findViewById(R.id.divider_spf_rqspf);
			holder.v_normal_sf = convertView
					.findViewById(R.id.ll_normal_sf);
			holder.v_rf_sf = convertView
					.findViewById(R.id.ll_rf_sf);

			holder.choiceB = (ToggleButton) convertView
					.findViewById(R.id.win);
			holder.choiceC = (ToggleButton) convertView
					.findViewById(R.id.draw);
			holder.choiceD = (ToggleButton) convertView
					.findViewById(R.id.lose);

			holder.choiceE = (ToggleButton) convertView
					.findViewById(R.id.win_rf);
			holder.choiceF = (ToggleButton) convertView
					.findViewById(R.id.draw_rf);
			holder.choiceG = (ToggleButton) convertView
					.findViewById(R.id.lose_rf);

			holder.spfTag = (TextView) convertView
					.findViewById(R.id.normal_sf_tag);
			holder.rqspfTag = (TextView) convertView
					.findViewById(R.id.rf_sf_tag);

			holder.spfTag.setBackgroundResource(R.drawable.jczq_mix_normal_tag);
			holder.notsale_spf = (TextView) convertView
					.findViewById(R.id.notsale_spf);
			holder.notsale_rqspf = (TextView) convertView
					.findViewById(R.id.notsale_rqspf);
			// Both not-sale labels get the same text here, and bindPanel only switches their
			// visibility per match.
			holder.notsale_spf.setText(R.string.unsupport_single_fixed);
			holder.notsale_rqspf.setText(R.string.unsupport_single_fixed);
			holder.rqspfTag.setBackgroundResource(R.drawable.jczq_mix_rf_tag);

			holder.choiceC.setVisibility(View.VISIBLE);
			holder.choiceF.setVisibility(View.VISIBLE);

			holder.other_bet_btn = (TextView) convertView
					.findViewById(R.id.choose_other);
			// This button uses dateClickListener rather than the adapter, and bindPanel stores the
			// row's match index in its tag.
			holder.other_bet_btn.setOnClickListener(dateClickListener);

			convertView.setTag(holder);
		}

		// The group and child position are handed to the info panel so it can refer back to this
		// row.
		ItemPosition pos = new ItemPosition();
		pos.groupPosition = groupPosition;
		pos.childPosition = childPosition;

		holder.ruleCode = betItem.getRuleCode();
		MatchInfo match = getChild(groupPosition, childPosition);
		// A new ClickTag is set on every bind, so a click on the name/time area acts on this row's
		// own panel and title, even after the view is recycled.
		holder.v_other_bet.setTag(new ClickTag(this, holder.infoPanel,
				holder.matchTitle));

		holder.infoPanel.bindInfo(this, pos, match, true, true, true);

		// The index comes from betItem, and bindPanel uses it as the tag of the other-bet button.
		holder.position = betItem.indexOfMatch(match);

		holder.v_homeTeam.setText(buildTitledText(match.getHostRank(),
				match.getHomeTeam()));
		holder.v_visitTeam.setText(buildTitledSpan(match.getRoadTeam(),
				match.getVisitRank()));

		setTeamColors(match, new TextView[] { holder.v_homeTeam,
				holder.v_visitTeam });
		setMatchTitle(match, holder.matchTitle, true);

		// The hint shows only when getIfTop() is positive and the hint is non-empty; otherwise it
		// is hidden so a recycled row drops an older hint.
		if (match.getIfTop() > 0
				&& !TextUtils.isEmpty(match.getHint())) {
			holder.v_recomment_info.setVisibility(View.VISIBLE);
			holder.v_recomment_info.setText(match.getHint());
		} else {
			holder.v_recomment_info.setVisibility(View.GONE);
		}
		bindPanel(holder, match);

		return convertView;
	}

	/**
	 * Returns true only for a view whose tag is an SxdsViewHolder created under the same rule code
	 * as betItem now has; null views and other holders return false.
	 */
	@Override
	protected boolean isItemHeader(View convertView) {
		if (convertView != null && convertView.getTag() instanceof SxdsViewHolder) {
			SxdsViewHolder holder = (SxdsViewHolder) convertView.getTag();
			if (betItem.getRuleCode() == holder.ruleCode){
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Sets layout and toggle state for one match, and it must run after getView has filled
	 * holder.position.
	 */
	private void bindPanel(SxdsViewHolder holder, MatchInfo match) {
		
		holder.other_bet_btn.setTag(holder.position);
		// Every tag set below gets the same countView, so whichever tag is last at the end still
		// points at the other-bet button.
		ChoiceTag tag = getViewHolder(holder.choiceB);
		tag.countView = holder.other_bet_btn;
		
		holder.spfTag.setBackgroundColor(context.getResources().getColor(
				R.color.match_panel_spf_concede_gray));
		
		boolean hasSpfSingle = false;
		boolean hasRqspfSingle = false;
		
		// A group is on sale only with at least three single odds and its game code present; two
		// odds, or a missing code, leave the flag false.
		if (match.getSpSPFSingle().size() >= 3 && match.containGameEn("jczq_spf_s")) {
			hasSpfSingle = true;
		}
		
		if (match.getSpRQSPFSingle().size() >= 3 && match.containGameEn("jczq_rqspf_s")) {
			hasRqspfSingle = true;
		}
		
		// If both flags match, both rows and the divider are shown, and when neither group is on
		// sale the not-sale labels fill them. If only one is on sale, e.g. spf true and rqspf
		// false, only the normal row stays and the divider is hidden.
		if (hasSpfSingle == hasRqspfSingle) {
			holder.v_rf_sf.setVisibility(View.VISIBLE);
			holder.v_normal_sf.setVisibility(View.VISIBLE);
			holder.choiceA.setVisibility(View.VISIBLE);
		} else {
			holder.v_normal_sf.setVisibility(hasSpfSingle ? View.VISIBLE : View.GONE);
			holder.v_rf_sf.setVisibility(hasRqspfSingle ? View.VISIBLE : View.GONE);
			holder.choiceA.setVisibility(View.GONE);
		}

		// 选项索引 0-2 为胜平负，3-5 为让球胜平负
		if (hasSpfSingle) {
			// The tag fetched from choiceB before the branch is filled here for index 0.
			tag.match = match;
			tag.choiceIndex = 0;
			
			holder.choiceB.setVisibility(View.VISIBLE);
			holder.choiceC.setVisibility(View.VISIBLE);
			holder.choiceD.setVisibility(View.VISIBLE);
			
			// Each toggle is re-enabled and given off and on texts from buildSpfSingleCellText,
			// then checked from betItem for the same index.
			holder.choiceB.setEnabled(true);
			holder.choiceB.setOnClickListener(this);
			holder.choiceB.setTextOff(buildSpfSingleCellText(match, 0, false));
			holder.choiceB.setTextOn(buildSpfSingleCellText(match, 0, true));
			holder.choiceB.setChecked(betItem.isChoiceChecked(match, 0));

			tag = getViewHolder(holder.choiceC);
			tag.countView = holder.other_bet_btn;
			tag.match = match;
			tag.choiceIndex = 1;
			
			holder.choiceC.setEnabled(true);
			holder.choiceC.setOnClickListener(this);
			holder.choiceC.setTextOff(buildSpfSingleCellText(match, 1, false));
			holder.choiceC.setTextOn(buildSpfSingleCellText(match, 1, true));
			holder.choiceC.setChecked(betItem.isChoiceChecked(match, 1));
			
			tag = getViewHolder(holder.choiceD);
			tag.countView = holder.other_bet_btn;
			tag.match = match;
			tag.choiceIndex = 2;
			
			holder.choiceD.setEnabled(true);
			holder.choiceD.setOnClickListener(this);
			holder.choiceD.setTextOff(buildSpfSingleCellText(match, 2, false));
			holder.choiceD.setTextOn(buildSpfSingleCellText(match, 2, true));
			holder.choiceD.setChecked(betItem.isChoiceChecked(match, 2));
			
			// Hiding the label lets the three live toggles show through.
			holder.notsale_spf.setVisibility(View.GONE);
		} else {
			holder.notsale_spf.setVisibility(View.VISIBLE);
		}
		
		if (hasRqspfSingle) {
			// Indices 3 to 5 go to choiceE, choiceF and choiceG in the same way as the first
			// group.
			tag = getViewHolder(holder.choiceE);
			tag.countView = holder.other_bet_btn;
			tag.match = match;
			tag.choiceIndex = 3;
			
			holder.choiceE.setVisibility(View.VISIBLE);
			holder.choiceF.setVisibility(View.VISIBLE);
			holder.choiceG.setVisibility(View.VISIBLE);
			
			holder.choiceE.setEnabled(true);
			holder.choiceE.setOnClickListener(this);
			holder.choiceE.setTextOff(buildSpfSingleCellText(match, 3, false));
			holder.choiceE.setTextOn(buildSpfSingleCellText(match, 3, true));
			holder.choiceE.setChecked(betItem.isChoiceChecked(match, 3));
			
			tag = getViewHolder(holder.choiceF);
			tag.countView = holder.other_bet_btn;
			tag.match = match;
			tag.choiceIndex = 4;
			
			holder.choiceF.setEnabled(true);
			holder.choiceF.setOnClickListener(this);
			holder.choiceF.setTextOff(buildSpfSingleCellText(match, 4, false));
			holder.choiceF.setTextOn(buildSpfSingleCellText(match, 4, true));
			holder.choiceF.setChecked(betItem.isChoiceChecked(match, 4));
			
			tag = getViewHolder(holder.choiceG);
			tag.countView = holder.other_bet_btn;
			tag.match = match;
			tag.choiceIndex = 5;
			
			holder.choiceG.setEnabled(true);
			holder.choiceG.setOnClickListener(this);
			holder.choiceG.setTextOff(buildSpfSingleCellText(match, 5, false));
			holder.choiceG.setTextOn(buildSpfSingleCellText(match, 5, true));
			holder.choiceG.setChecked(betItem.isChoiceChecked(match, 5));
			
			holder.notsale_rqspf.setVisibility(View.GONE);
		} else {
			holder.notsale_rqspf.setVisibility(View.VISIBLE);
		}

		// The tag is reset to gray first, so the branch below only overrides it when the handicap
		// game is offered.
		holder.rqspfTag.setBackgroundColor(context.getResources().getColor(
				R.color.match_panel_spf_concede_gray));	
		holder.spfTag.setTextColor(context.getResources().getColor(
				R.color.white));
		// The normal tag always reads "0" in white and opens the detail view on click.
		holder.spfTag.setText("0");	
		
		holder.spfTag.setOnClickListener(detailClickListener);

		// Colour follows the sign of getConcede(): positive gives orange, negative gives green and
		// zero gives gray.
		if (match.getSpRQSPF().size() >= 3 && match.containGameEn("jczq_rqspf_p")) {
			
			int resId;
			if (match.getConcede() > 0) {
				resId = R.color.match_panel_spf_concede_orange;
			} else if (match.getConcede() < 0) {
				resId = R.color.match_panel_spf_concede_green;
			} else {
				resId = R.color.match_panel_spf_concede_gray;
			}
			holder.rqspfTag.setBackgroundColor(context.getResources().getColor(
					resId));
			String concede = formatSignedInt((int) match.getConcede());
			holder.rqspfTag.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.rqspfTag.setText(concede);

			holder.rqspfTag.setOnClickListener(detailClickListener);
		} else {
			// Text and background share one green here, so the "+1" is not visible, and clicks are
			// turned off.
			holder.rqspfTag.setBackgroundColor(context.getResources()
					.getColor(R.color.match_panel_spf_concede_green));
			holder.rqspfTag.setTextColor(context.getResources().getColor(
					R.color.match_panel_spf_concede_green));
			holder.rqspfTag.setText("+" + 1);
			holder.rqspfTag.setOnClickListener(null);
		}
		
		// The count comes from the choices betItem holds for this match, shown through the
		// countView of the last tag set.
		int count = betItem.getChosen(match).size();
		setSelectedCountText(match, tag.countView, count, betItem.getRuleCode());
	}
}
