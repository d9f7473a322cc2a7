/*
 * Renders the match rows of the jclq SFC play on top of SportsMatchAdapter. getView reuses a row
 * only if it was built for the current rule code. Otherwise it inflates a new row, wiring the name
 * area to this renderer and the choice text to dateClickListener. Each call then rebinds the info
 * panel, team names, colours, title, inline hint and the summary of chosen options.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class JclqSfcRenderer extends SportsMatchAdapter {
	public JclqSfcRenderer(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
		super(context, betItem, listener);
	}

	/**
	 * A row is reusable only if its tag is a holder made under the bet item's current rule code.
	 * Rows from another code, or with another tag type, are inflated anew.
	 */
	@Override
	protected boolean isItemHeader(View view) {
		if (view != null && view.getTag() instanceof BetRowHolder) {
			BetRowHolder holder = (BetRowHolder) view.getTag();
			if (this.betItem.getRuleCode() == holder.ruleCode) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int itemType, int groupCursor, int childCursor, View view) {
		BetRowHolder holder;
		if (isItemHeader(view)) {
			holder = (BetRowHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.bet_item_jclq_sfc, null);
			holder = new BetRowHolder(this);
			holder.ruleCode = betItem.getRuleCode();

			ViewStub infoStub = (ViewStub) view.findViewById(R.id.stub_info_panel);
			holder.infoPanel = new SportsMatchInfoPanel(this, infoStub);
			holder.matchNameLayout = (ViewGroup) view.findViewById(R.id.match_name_time_layout);
			holder.matchNameLayout.setClickable(true);
			// The ClickTag set during binding pairs this row's info panel with hintText for the
			// click handler.
			holder.matchNameLayout.setOnClickListener(JclqSfcRenderer.this);

			holder.nameText = (TextView) view.findViewById(R.id.home_team_name);
			holder.timeText = (TextView) view.findViewById(R.id.road_team_name);
			holder.recommendText = (TextView) view.findViewById(R.id.tv_recomment_info);
			holder.hintText = (TextView) view.findViewById(R.id.match_league_no_time);

			holder.leagueText = (TextView) view.findViewById(R.id.score_detail);
			// The click handler finds the match through the index that bindChoices stores as the
			// tag.
			holder.leagueText.setOnClickListener(dateClickListener);
			view.setTag(holder);
		}
		ItemPosition pos = new ItemPosition();
		pos.groupPosition =  groupCursor;
		pos.childPosition =  childCursor;
		// Refreshed on reuse as well, so the holder records the rule code it was last bound under.
		holder.ruleCode = betItem.getRuleCode();

		MatchInfo match = getChild(groupCursor, childCursor);
		holder.matchNameLayout.setTag(new ClickTag(this, holder.infoPanel, holder.hintText));
		// showBets and mix are both false, so this play's panel never shows bet lines.
		holder.infoPanel.bind(this, pos, match, false, false);
		holder.position = betItem.indexOfMatch(match);
		// nameText holds the road team and timeText the home team, each with its suffix mark.
		holder.nameText.setText(match.getRoadTeam() + "(客)");
		holder.timeText.setText(match.getHomeTeam() + "(主)");

		setTeamColors(match, new TextView[]{holder.nameText, holder.timeText});
		setMatchTitle(match, holder.hintText, true);
		// The inline hint is only for top matches. SportsMatchInfoPanel shows the hint for matches with
		// ifTop 0.
		if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
			holder.recommendText.setVisibility(View.VISIBLE);
			holder.recommendText.setText(match.getHint());
		} else {
			holder.recommendText.setVisibility(View.GONE);
		}
		bindChoices(holder, match);
		return view;
	}
	
	/**
	 * With no chosen options the text prompts a choice on the normal background. Otherwise all
	 * joined option texts are drawn in white on the checked background. The tag is the match's
	 * index in betItem, not its list position.
	 */
	private void bindChoices(BetRowHolder holder, MatchInfo match) {
		holder.leagueText.setTag(holder.position);
		ArrayList<Integer> choice = betItem.getChosen(match);
		if (choice.size() == 0) {
			holder.leagueText.setText(R.string.click_to_choose);
			holder.leagueText.setBackgroundResource(R.drawable.mix_bg_normal_new);
		} else {
			String s = joinBetTexts(choice);
			SpannableString span = new SpannableString(s);
			ForegroundColorSpan fc = new ForegroundColorSpan(Color.WHITE);
			span.setSpan(fc, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.leagueText.setText(span);
			holder.leagueText.setBackgroundResource(R.drawable.mix_bg_checked_new);
		}
	}
}
