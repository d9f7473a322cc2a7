/*
 * Builds the rows for one bet item's match list. Each row shows the two teams, a match info panel,
 * an optional hint line and two toggle buttons for choice 0 and choice 1. getView reuses a
 * recycled row only when isItemHeader accepts it. Otherwise it inflates a new layout and caches
 * its views in a MatchItemHolder stored as the view's tag. Each toggle carries a ChoiceTag naming
 * the match and the choice index, and clicks on the toggles and on the name/time block go to this
 * adapter as listener. Checked state is read from the bet item on every bind, so the toggles
 * mirror betItem instead of keeping their own state.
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

public class JclqDxfBetItemAdapter extends SportsMatchAdapter {

    public JclqDxfBetItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener l) {
        super(context, betItem, l);
    }

    @Override
    public View getView(int position, int groupPosition, int childPosition, View convertView) {
        MatchItemHolder holder = null;
        if (isItemHeader(convertView)) {
            holder = (MatchItemHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bet_item_jclq_dxf, null);
            holder = new MatchItemHolder(this);
            holder.ruleCode = betItem.getRuleCode();
            ViewStub infoStub = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
            holder.infoPanel = new SportsMatchInfoPanel(this, infoStub);
            holder.matchNameTimeLayout = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
            holder.matchNameTimeLayout.setClickable(true);
            holder.matchNameTimeLayout.setOnClickListener(this);
            holder.roadTeamText = (TextView) convertView.findViewById(R.id.home_team_name);
            holder.homeTeamText = (TextView) convertView.findViewById(R.id.road_team_name);
            holder.recommendText = (TextView) convertView.findViewById(R.id.tv_recomment_info);
            holder.leagueText = (TextView) convertView.findViewById(R.id.match_league_no_time);
            holder.leftToggle = (ToggleButton) convertView.findViewById(R.id.bt_left);
            holder.rightToggle = (ToggleButton) convertView.findViewById(R.id.bt_right);
            holder.scoreText = (TextView) convertView.findViewById(R.id.lq_concede_score);
            convertView.setTag(holder);
        }

        // A new ItemPosition is built on every bind so the info panel gets this row's current
        // group and child indexes, not those of a recycled row.
        ItemPosition itemPosition = new ItemPosition();
        itemPosition.groupPosition = groupPosition;
        itemPosition.childPosition = childPosition;
        // On a reused row this already matches, because isItemHeader only accepts rows whose
        // holder has the current rule code.
        holder.ruleCode = betItem.getRuleCode();
        MatchInfo match = getChild(groupPosition, childPosition);
        // A fresh ClickTag is set on each bind, so the name/time block points at this row's own
        // info panel and league text.
        holder.matchNameTimeLayout.setTag(new ClickTag(this, holder.infoPanel, holder.leagueText));
        holder.roadTeamText.setText(match.getRoadTeam() + "(客)");
        holder.homeTeamText.setText(match.getHomeTeam() + "(主)");

        setTeamColors(match, new TextView[]{holder.roadTeamText, holder.homeTeamText});

        holder.infoPanel.bind(this, itemPosition, match, true, false);

        setMatchTitle(match, holder.leagueText, true);

        // The hint is shown only for a match with getIfTop above 0 and a non-empty hint. Otherwise
        // it is set to GONE so a recycled row does not keep an old hint.
        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            holder.recommendText.setVisibility(View.VISIBLE);
            holder.recommendText.setText(match.getHint());
        } else {
            holder.recommendText.setVisibility(View.GONE);
        }

        bindChoiceButtons(holder, match);

        return convertView;
    }

    // A recycled view is reusable only if it was built for the current rule code
    @Override
    protected boolean isItemHeader(View view) {
        // A null view, or one tagged with another holder type, is rejected, so getView inflates a
        // new row.
        if (view != null && view.getTag() instanceof MatchItemHolder) {
            MatchItemHolder holder = (MatchItemHolder) view.getTag();
            if (betItem.getRuleCode() == holder.ruleCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds both toggles the same way, with index 0 for the left toggle and index 1 for the right
     * toggle. The shared ChoiceTag of each toggle is updated in place, not replaced.
     */
    private void bindChoiceButtons(MatchItemHolder holder, MatchInfo match) {
        holder.scoreText.setText("VS");
        holder.scoreText.setTag(1);
        ChoiceTag leftTag = getViewHolder(holder.leftToggle);
        leftTag.match = match;
        leftTag.choiceIndex = 0;
        holder.leftToggle.setOnClickListener(this);
        // The off and on labels both come from buildSizeCell for the same choice, differing only
        // in its boolean flag.
        holder.leftToggle.setTextOff(buildSizeCell(match, 0, false));
        holder.leftToggle.setTextOn(buildSizeCell(match, 0, true));
        // setChecked does not call the click listener, so restoring the state from betItem here
        // does not count as a new user choice.
        holder.leftToggle.setChecked(betItem.isChoiceChecked(match, 0));

        ChoiceTag rightTag = getViewHolder(holder.rightToggle);
        rightTag.match = match;
        rightTag.choiceIndex = 1;
        holder.rightToggle.setOnClickListener(this);
        holder.rightToggle.setTextOff(buildSizeCell(match, 1, false));
        holder.rightToggle.setTextOn(buildSizeCell(match, 1, true));
        holder.rightToggle.setChecked(betItem.isChoiceChecked(match, 1));
    }
}
