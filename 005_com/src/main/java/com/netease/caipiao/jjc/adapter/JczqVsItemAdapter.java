/*
 * Binds one child row per match in which a single score-detail label stands in for choice buttons,
 * showing either a prompt or the texts of the choices already made. getView reuses rows only when
 * isItemHeader matches the holder type and rule code, otherwise inflates and caches views, then
 * fills the info panel, team names, colours, title and recommendation. bindChosenText reads the
 * match's chosen list from the shared SportsBetItem to pick the label's text and background.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.SpannableString;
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

public class JczqVsItemAdapter extends SportsMatchAdapter {

    public JczqVsItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
        super(context, betItem, listener);
    }

    /**
     * Reuse needs the tag to be a JczqVsViewHolder carrying the current rule code; anything else,
     * including a null view, makes getView inflate a new row.
     */
    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView != null && convertView.getTag() instanceof JczqVsViewHolder) {
            JczqVsViewHolder vh = (JczqVsViewHolder) convertView.getTag();
            if (betItem.getRuleCode() == vh.ruleCode)
                return true;
        }
        return false;
    }

    @Override
    public View getView(int x, int gPos, int cPos, View convertView) {
        JczqVsViewHolder vh = null;
        if (isItemHeader(convertView)) {
            vh = (JczqVsViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bet_item_jczq_one_item_with_vs, null);
            vh = new JczqVsViewHolder(this);
            vh.ruleCode = betItem.getRuleCode();
            ViewStub vs = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
            vh.infoPanel = new JczqInfoPanel(this,vs);
            vh.matchNameTimeLayout = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
            vh.matchNameTimeLayout.setClickable(true);
            vh.matchNameTimeLayout.setOnClickListener(this);

            vh.homeTeamView = (TextView) convertView.findViewById(R.id.home_team_name);
            vh.roadTeamView = (TextView) convertView.findViewById(R.id.road_team_name);

            vh.recommendView = (TextView) convertView.findViewById(R.id.tv_recomment_info);
            vh.matchLeagueView = (TextView) convertView.findViewById(R.id.match_league_no_time);

            vh.scoreDetailView = (TextView) convertView.findViewById(R.id.score_detail);
            // Taps go to dateClickListener; the tag on this label is the row's match index,
            // refreshed in bindChosenText on every bind.
            vh.scoreDetailView.setOnClickListener(dateClickListener);
            convertView.setTag(vh);
        }

        ItemPosition pos = new ItemPosition();
        pos.groupPosition = gPos;
        pos.childPosition = cPos;

        vh.ruleCode = betItem.getRuleCode();

        MatchInfo match = getChild(gPos, cPos);

        vh.matchNameTimeLayout.setTag(new ClickTag(this, vh.infoPanel, vh.matchLeagueView));
        // Only rule code 27 passes false to the info panel here.
        boolean hasConcede = betItem.getRuleCode() != 27;
        vh.infoPanel.bind(this, pos, match, hasConcede,false);
        // Stored so bindChosenText can place it on the score-detail label as its tag.
        vh.matchIndex = betItem.indexOfMatch(match);
        vh.homeTeamView.setText(buildTitledText(match.getHostRank(), match.getHomeTeam()));
        vh.roadTeamView.setText(buildTitledSpan(match.getRoadTeam(), match.getVisitRank()));

        setTeamColors(match, new TextView[] {vh.homeTeamView, vh.roadTeamView});

        setMatchTitle(match, vh.matchLeagueView, true);

        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            vh.recommendView.setVisibility(View.VISIBLE);
            vh.recommendView.setText(match.getHint());
        } else {
            vh.recommendView.setVisibility(View.GONE);
        }

        bindChosenText(vh, match);

        return convertView;
    }


    private void bindChosenText(JczqVsViewHolder vh, MatchInfo match) {
        vh.scoreDetailView.setTag(vh.matchIndex);

        ArrayList<Integer> chosen = betItem.getChosen(match);
        // With no choice yet, rule code 2 gets the score warning prompt and every other rule code
        // the expand prompt, on the normal background.
        if (chosen.size() == 0)
        {
            vh.scoreDetailView.setText(betItem.getRuleCode() == 2 ? R.string.score_click_warning : R.string.click_to_expand);
            vh.scoreDetailView.setBackgroundResource(R.drawable.mix_bg_normal_new);
        } else {
            // joinBetTexts turns the chosen indices into one string; the whole string is coloured
            // 0xFFFFFFFF, opaque white in ARGB, and flag 33 equals
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            String allString = joinBetTexts(chosen);
            SpannableString spannableString = new SpannableString(allString);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFFFFFF);
            spannableString.setSpan(foregroundColorSpan, 0, allString.length(), 33);
            vh.scoreDetailView.setText(spannableString);
            vh.scoreDetailView.setBackgroundResource(R.drawable.mix_bg_checked_new);
        }
    }
}
