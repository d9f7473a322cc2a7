/*
 * Renders one match row with eight toggle buttons labelled by buildGoalCell. getView reuses a row
 * only when it is tagged with a ZjqViewHolder bound under the current rule code; otherwise it
 * inflates a new row, looks up its views, and wires the name area's click once. Every bind then
 * refreshes the click tag, info panel, hint, team names and colours, title and button states. Each
 * button's ChoiceTag carries the match and an index equal to the button's position in the array.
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

public class ZjqBetItemAdapter extends SportsMatchAdapter {

    public ZjqBetItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener clickListener) {
        super(context, betItem, clickListener);
    }

    @Override
    public View getView(int position, int groupId, int childId, View row) {
        final ZjqViewHolder viewHolder;
        if (isItemHeader(row)) {
            viewHolder = (ZjqViewHolder) row.getTag();
        } else {
            row = View.inflate(context, R.layout.bet_item_jczq_zjq, null);
            viewHolder = new ZjqViewHolder(this);
            row.setTag(viewHolder);

            ViewStub stub = (ViewStub)row.findViewById(R.id.stub_info_panel);
            viewHolder.infoPanel = new JczqInfoPanel(this,stub);

            viewHolder.matchNameLayout = (ViewGroup) row.findViewById(R.id.match_name_time_layout);
            viewHolder.matchNameLayout.setClickable(true);
            viewHolder.matchNameLayout.setOnClickListener(this);
            viewHolder.homeTeamView = (TextView) row.findViewById(R.id.home_team_name);
            viewHolder.roadTeamView = (TextView) row.findViewById(R.id.road_team_name);
            viewHolder.hintView = (TextView) row
                    .findViewById(R.id.tv_recomment_info);
            viewHolder.leagueView = (TextView) row
                    .findViewById(R.id.match_league_no_time);

            // Array order defines the choice index: ball_0 is choice 0, and so on through ball_7
            // as choice 7.
            viewHolder.ballButtons = new ToggleButton[8];
            viewHolder.ballButtons[0] = (ToggleButton) row
                    .findViewById(R.id.ball_0);
            viewHolder.ballButtons[1] = (ToggleButton) row
                    .findViewById(R.id.ball_1);
            viewHolder.ballButtons[2] = (ToggleButton) row
                    .findViewById(R.id.ball_2);
            viewHolder.ballButtons[3] = (ToggleButton) row
                    .findViewById(R.id.ball_3);
            viewHolder.ballButtons[4] = (ToggleButton) row
                    .findViewById(R.id.ball_4);
            viewHolder.ballButtons[5] = (ToggleButton) row
                    .findViewById(R.id.ball_5);
            viewHolder.ballButtons[6] = (ToggleButton) row
                    .findViewById(R.id.ball_6);
            viewHolder.ballButtons[7] = (ToggleButton) row
                    .findViewById(R.id.ball_7);
        }

        ItemPosition pos = new ItemPosition();
        pos.groupPosition = groupId;
        pos.childPosition = childId;
        // Recorded on every bind so that isItemHeader can compare it when this row is offered for
        // reuse.
        viewHolder.ruleCode = betItem.getRuleCode();

        MatchInfo match = getChild(groupId, childId);

        // A new tag is created on each bind, so a click on the name area refers to this row's
        // panel and league view.
        viewHolder.matchNameLayout.setTag(new ClickTag(this,viewHolder.infoPanel,viewHolder.leagueView));
        viewHolder.infoPanel.bind(this, pos, match, false, false);

        // The hint is shown only for a match with ifTop above 0 and non-empty hint text; otherwise
        // it is hidden, so a reused row does not keep an earlier match's hint.
        if(match.getIfTop()>0 && !TextUtils.isEmpty(match.getHint())){
            viewHolder.hintView.setVisibility(View.VISIBLE);
            viewHolder.hintView.setText(match.getHint());
        }else{
            viewHolder.hintView.setVisibility(View.GONE);
        }

        // The home text puts the rank before the team name, while the road text puts the name
        // before the rank.
        viewHolder.homeTeamView.setText(buildTitledText(match.getHostRank(), match.getHomeTeam()));
        viewHolder.roadTeamView.setText(buildTitledSpan(match.getRoadTeam(), match.getVisitRank()));
        setTeamColors(match,new TextView[]{viewHolder.homeTeamView,viewHolder.roadTeamView});
        setMatchTitle(match,viewHolder.leagueView,true);

        bindBallButtons(viewHolder, match);
        return row;
    }

    @Override
    protected boolean isItemHeader(View row) {
        // Reuse is allowed only when the tag is a ZjqViewHolder whose stored rule code equals the
        // bet item's current code.
        if (row == null || !(row.getTag() instanceof ZjqViewHolder))
            return false;
        ZjqViewHolder vh = (ZjqViewHolder) row.getTag();
        return betItem.getRuleCode() == vh.ruleCode;
    }

    private void bindBallButtons(ZjqViewHolder vh, MatchInfo match) {
        // The loop runs over the array's length, and the same i drives the tag, the labels and the
        // checked state, so a button added to the layout also needs its own slot in the array
        // built in getView.
        for (int i = 0; i < vh.ballButtons.length; ++i) {
            ChoiceTag tag = getViewHolder(vh.ballButtons[i]);
            tag.match = match;
            tag.choiceIndex = i;
            vh.ballButtons[i].setOnClickListener(this);

            vh.ballButtons[i].setTextOff(buildGoalCell(match, i, false));
            vh.ballButtons[i].setTextOn(buildGoalCell(match, i, true));
            vh.ballButtons[i].setChecked(betItem.isChoiceChecked(match, i));
        }
    }
}
