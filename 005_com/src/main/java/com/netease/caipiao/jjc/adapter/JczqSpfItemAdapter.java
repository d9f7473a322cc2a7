/*
 * Binds one child row per match with three toggle buttons, used for both the plain and the
 * handicap variant of the play. getView reuses a row only if isItemHeader finds a
 * JczqSpfViewHolder with the current rule code, otherwise inflates and caches the views, then
 * fills the info panel, team names, colours, recommendation and title. bindSpfOptions decides from
 * the bet item's rule code and game code whether the handicap variant applies, which shifts the
 * odds cells shown and reveals the concede label.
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

public class JczqSpfItemAdapter extends SportsMatchAdapter {

	public JczqSpfItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
        super(context, betItem, listener);
    }

	@Override
	public View getView(int x, int gPos, int cPos, View convertView) {
		JczqSpfViewHolder vh = null;
        if (isItemHeader(convertView)) {
            vh = (JczqSpfViewHolder)convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.bet_item_jczq_spf, null);
            vh = new JczqSpfViewHolder(this);

            ViewStub vs = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
            vh.infoPanel = new JczqInfoPanel(this,vs);
            
            vh.matchNameTimeLayout = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
            vh.matchNameTimeLayout.setClickable(true);
            vh.matchNameTimeLayout.setOnClickListener(this);
            vh.homeTeamView = (TextView) convertView.findViewById(R.id.home_team_name);
            vh.roadTeamView = (TextView) convertView.findViewById(R.id.road_team_name);
            vh.recommendView = (TextView)convertView.findViewById(R.id.tv_recomment_info);
            vh.matchLeagueView = (TextView) convertView.findViewById(R.id.match_league_no_time);

            vh.leftButton = (ToggleButton) convertView.findViewById(R.id.left);
            vh.middleButton = (ToggleButton)convertView.findViewById(R.id.middle);
            vh.rightButton = (ToggleButton)convertView.findViewById(R.id.right);

            vh.concedeView = (TextView) convertView.findViewById(R.id.concede_rqspf);

            convertView.setTag(vh);
        }

        ItemPosition pos = new ItemPosition();
        pos.groupPosition = gPos;
        pos.childPosition = cPos;

        // Set on every bind, including fresh rows whose holder had no rule code yet, so later
        // isItemHeader calls compare against it.
        vh.ruleCode = betItem.getRuleCode();

        MatchInfo match = getChild(gPos, cPos);
        vh.matchNameTimeLayout.setTag(new ClickTag(this, vh.infoPanel, vh.matchLeagueView));
        // The fourth argument is true for every game except football_dcsfgg.
        vh.infoPanel.bind(this, pos, match, !"football_dcsfgg".equals(betItem.getGameEn()), true);
        // Rank comes first for the home side and team name first for the road side, matching the
        // two builders' argument orders.
        vh.homeTeamView.setText(buildTitledText(match.getHostRank(), match.getHomeTeam()));
        vh.roadTeamView.setText(buildTitledSpan(match.getRoadTeam(), match.getVisitRank()));
        setTeamColors(match, new TextView[] {vh.homeTeamView, vh.roadTeamView});
        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            vh.recommendView.setVisibility(View.VISIBLE);
            vh.recommendView.setText(match.getHint());
        } else {
            vh.recommendView.setVisibility(View.GONE);
        }
        
        setMatchTitle(match, vh.matchLeagueView, true);
        bindSpfOptions(vh, match);
        
        return convertView;
	}

    /**
     * Every call rewrites all three tags, texts and checked states, so nothing from a recycled
     * row's earlier match stays on the buttons. The handicap games show the handicap odds (cell
     * positions 3-5), which their prize reads under the same choice indices 0-2.
     */
    private void bindSpfOptions(JczqSpfViewHolder vh, MatchInfo match) {
        // && binds tighter than ||, so this is true for jczq under rule code 1, or for
        // football_dcspf under any rule code. For example jczq under rule code 0 gives false:
        // first is 0, cells 0-2 are shown and the concede label is hidden.
        boolean concede = betItem.getRuleCode() == 1 && "jczq".equals(betItem.getGameEn()) || "football_dcspf".equals(betItem.getGameEn());
        int first = concede ? 3 : 0;
        ChoiceTag tag = getViewHolder(vh.leftButton);
        tag.match = match; tag.choiceIndex=0;
        vh.leftButton.setOnClickListener(this);
        vh.leftButton.setTextOff(buildSpfSingleCellText(match, first + 0, false));
        vh.leftButton.setTextOn(buildSpfSingleCellText(match, first + 0, true));
        vh.leftButton.setChecked(betItem.isChoiceChecked(match, 0));

        tag = getViewHolder(vh.middleButton);
        tag.match = match; tag.choiceIndex = 1;
        vh.middleButton.setTextOff(buildSpfSingleCellText(match, first + 1, false));
        vh.middleButton.setTextOn(buildSpfSingleCellText(match, first + 1, true));
        vh.middleButton.setChecked(betItem.isChoiceChecked(match, 1));
        vh.middleButton.setOnClickListener(this);

        tag = getViewHolder(vh.rightButton);
        tag.match = match; tag.choiceIndex=2;
        vh.rightButton.setOnClickListener(this);
        vh.rightButton.setTextOff(buildSpfSingleCellText(match, first + 2, false));
        vh.rightButton.setTextOn(buildSpfSingleCellText(match, first + 2, true));
        vh.rightButton.setChecked(betItem.isChoiceChecked(match, 2));

        // 让球
        if (concede) {
            vh.concedeView.setVisibility(View.VISIBLE);
            // The int cast truncates toward zero before sign formatting; the result goes under the
            // vertical concede label text after a line break.
            String realContentStr = formatSignedInt((int) match.getConcede());
            vh.concedeView.setOnClickListener(detailClickListener);
            // Background follows the concede sign: positive orange, negative green, zero gray.
            vh.concedeView.setBackgroundColor(context.getResources().getColor(
                    match.getConcede() > 0 ? R.color.match_panel_spf_concede_orange
                            : match.getConcede() < 0 ? R.color.match_panel_spf_concede_green
                            : R.color.match_panel_spf_concede_gray));
            vh.concedeView.setText(context.getString(R.string.jczq_concede_vertical) + "\n" + realContentStr);
        } else {
            vh.concedeView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuse needs the tag to be this adapter's holder type carrying the current rule code; any
     * other tag, including null, forces a new inflate.
     */
    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView != null && convertView.getTag() instanceof JczqSpfViewHolder) {
            JczqSpfViewHolder vh = (JczqSpfViewHolder) convertView.getTag();
            if (betItem.getRuleCode() == vh.ruleCode)
                return true;
        }
        return false;
    }
}
