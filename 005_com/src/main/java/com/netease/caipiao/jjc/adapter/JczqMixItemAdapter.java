/*
 * Binds one child row per match for the mixed football play, showing a normal row with choices 0-2
 * and a handicap row with choices 3-5. getView builds a holder from the inflated layout, fills
 * team names, ranks, colours, title and recommendation, then bindMixOptions sets each toggle's
 * ChoiceTag, labels and checked state from the shared SportsBetItem. A market shows as not on sale
 * unless the match has at least three odds and carries the game code jczq_spf_p or jczq_rqspf_p
 * respectively. The singleTagView visibility and a selected-count label finish the row, both
 * driven by the same availability checks.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

public class JczqMixItemAdapter extends SportsMatchAdapter {
    /**
     * False by default; while it is false, bindMixOptions hides singleTagView on every row.
     */
    private boolean singleTagEnabled;

    public JczqMixItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
        super(context, betItem, listener);
    }

    /**
     * Takes effect on the next bind of each row, because the flag is read only inside
     * bindMixOptions.
     */
    public void setSingleTagEnabled(boolean singleTagEnabled) {
        this.singleTagEnabled = singleTagEnabled;
    }

    @Override
    public View getView(int x, int gPos, int cPos, View convertView) {
        JczqMixViewHolder vh = null;
        if (isItemHeader(convertView)) {
            vh = (JczqMixViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bet_item_jczq_mix, null);
            vh = new JczqMixViewHolder(this);
            vh.ruleCode = betItem.getRuleCode();

            ViewStub vs = (ViewStub)convertView.findViewById(R.id.stub_info_panel);
            vh.infoPanel = new JczqInfoPanel(this,vs);

            vh.matchNameTimeLayout = (ViewGroup)convertView.findViewById(R.id.match_name_time_layout);
            vh.matchNameTimeLayout.setClickable(true);
            vh.matchNameTimeLayout.setOnClickListener(this);

            vh.homeTeamView = (TextView)convertView.findViewById(R.id.home_team_name);
            vh.roadTeamView = (TextView)convertView.findViewById(R.id.road_team_name);

            vh.recommendView = (TextView)convertView.findViewById(R.id.tv_recomment_info);

            vh.matchLeagueView = (TextView)convertView.findViewById(R.id.match_league_no_time);

            vh.normalSfLayout = (LinearLayout)convertView.findViewById(R.id.ll_normal_sf);
            vh.winButton = (ToggleButton) convertView.findViewById(R.id.win);
            vh.drawButton = (ToggleButton) convertView.findViewById(R.id.draw);
            vh.loseButton = (ToggleButton) convertView.findViewById(R.id.lose);

            vh.rfSfLayout = (LinearLayout)convertView.findViewById(R.id.ll_rf_sf);
            vh.winRfButton = (ToggleButton)convertView.findViewById(R.id.win_rf);
            vh.drawRfButton = (ToggleButton)convertView.findViewById(R.id.draw_rf);
            vh.loseRfButton = (ToggleButton)convertView.findViewById(R.id.lose_rf);

            vh.normalSfTag = (TextView)convertView.findViewById(R.id.normal_sf_tag);
            vh.rfSfTag = (TextView)convertView.findViewById(R.id.rf_sf_tag);
            // This drawable background is replaced by a solid colour on every bind in
            // bindMixOptions.
            vh.normalSfTag.setBackgroundResource(R.drawable.jczq_mix_normal_tag);
            vh.notsaleSpfView = convertView.findViewById(R.id.notsale_spf);
            vh.notsaleRqspfView = convertView.findViewById(R.id.notsale_rqspf);
            vh.singleTagView = convertView.findViewById(R.id.tv_singletag);
            vh.rfSfTag.setBackgroundResource(R.drawable.jczq_mix_rf_tag);
            vh.drawButton.setVisibility(View.VISIBLE); vh.drawRfButton.setVisibility(View.VISIBLE);

            // Its clicks go to dateClickListener; each bind stores the row's match index as this
            // view's tag.
            vh.chooseOtherView = (TextView)convertView.findViewById(R.id.choose_other);
            vh.chooseOtherView.setOnClickListener(dateClickListener);
            convertView.setTag(vh);
        }

        ItemPosition pos = new ItemPosition();
        pos.groupPosition = gPos;
        pos.childPosition = cPos;
        // Without a tag the row is never taken for reuse
        convertView.setTag(null);

        vh.ruleCode = betItem.getRuleCode();

        MatchInfo match = getChild(gPos, cPos);

        vh.matchNameTimeLayout.setTag(new ClickTag(this, vh.infoPanel, vh.matchLeagueView));
        vh.infoPanel.bindInfo(this, pos, match, true, true, true);
        // Index of the match within the bet item, later stored as the tag of chooseOtherView.
        vh.matchIndex = betItem.indexOfMatch(match);
        // The two builders take their arguments in opposite order: rank first for the home side,
        // team name first for the road side.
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

        bindMixOptions(vh, match);

        return convertView;
    }

    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView != null && convertView.getTag() instanceof JczqMixViewHolder) {
            JczqMixViewHolder vh = (JczqMixViewHolder) convertView.getTag();
            if (betItem.getRuleCode() == vh.ruleCode)
                return true;
        }
        return false;
    }

    /**
     * Every ChoiceTag fetched here gets chooseOtherView as its countView, so whichever tag is last
     * in hand at the end still points at that label.
     */
    private void bindMixOptions(JczqMixViewHolder vh, MatchInfo match) {
        vh.chooseOtherView.setTag(vh.matchIndex);
        ChoiceTag tag=getViewHolder(vh.winButton);
        tag.countView=vh.chooseOtherView;
        // Unconditional resets at the start of each bind, so colours from a recycled row's earlier
        // match are cleared before the branches below.
        vh.normalSfTag.setBackgroundColor(context.getResources().getColor(R.color.match_panel_spf_concede_gray));
        vh.normalSfLayout.setBackgroundResource(R.drawable.transparent);
        vh.rfSfLayout.setBackgroundResource(R.drawable.transparent);

        //胜平负
        if (match.getSpSPF().size() >= 3 && match.containGameEn("jczq_spf_p"))	{
            // Reached only with at least three normal odds and the jczq_spf_p code; tag is still
            // the win button's, fetched before the check. The win, draw and lose buttons get
            // choices 0, 1 and 2, and the same index picks the cell text.
            tag.match = match;tag.choiceIndex=0;
            vh.winButton.setVisibility(View.VISIBLE);vh.drawButton.setVisibility(View.VISIBLE);vh.loseButton.setVisibility(View.VISIBLE);
            vh.winButton.setEnabled(true);
            vh.winButton.setOnClickListener(this);
            vh.winButton.setTextOff(buildSpfCellText(match, 0, false));
            vh.winButton.setTextOn(buildSpfCellText(match, 0, true));
            vh.winButton.setChecked(betItem.isChoiceChecked(match, 0));

            tag = getViewHolder(vh.drawButton);
            tag.countView = vh.chooseOtherView;
            tag.match = match;tag.choiceIndex=1;
            vh.drawButton.setEnabled(true);
            vh.drawButton.setOnClickListener(this);
            vh.drawButton.setTextOff(buildSpfCellText(match, 1, false));
            vh.drawButton.setTextOn(buildSpfCellText(match, 1, true));
            vh.drawButton.setChecked(betItem.isChoiceChecked(match, 1));


            tag = getViewHolder(vh.loseButton);
            tag.countView = vh.chooseOtherView;
            tag.match = match;tag.choiceIndex=2;
            vh.loseButton.setEnabled(true);
            vh.loseButton.setOnClickListener(this);
            vh.loseButton.setTextOff(buildSpfCellText(match, 2, false));
            vh.loseButton.setTextOn(buildSpfCellText(match, 2, true));
            vh.loseButton.setChecked(betItem.isChoiceChecked(match, 2));


            vh.notsaleSpfView.setVisibility(View.GONE);
        }
        else
        {
            // Otherwise the not-on-sale overlay for the normal market is shown.
            vh.notsaleSpfView.setVisibility(View.VISIBLE);
        }

        // 让球胜平负
        vh.rfSfTag.setBackgroundColor(context.getResources().getColor(R.color.match_panel_spf_concede_gray));
        // The normal market's tag is fixed on every bind: white text reading 0 and the detail
        // listener.
        vh.normalSfTag.setTextColor(context.getResources().getColor(R.color.white));
        vh.normalSfTag.setText("0");
        vh.normalSfTag.setOnClickListener(detailClickListener);
        if (match.getSpRQSPF().size() >= 3 && match.containGameEn("jczq_rqspf_p"))
        {
            // The handicap market mirrors the normal one with choices 3, 4 and 5, requiring three
            // handicap odds and the jczq_rqspf_p code.
            tag = getViewHolder(vh.winRfButton);
            tag.countView = vh.chooseOtherView;
            tag.match = match;tag.choiceIndex=3;
            vh.winRfButton.setVisibility(View.VISIBLE);vh.drawRfButton.setVisibility(View.VISIBLE); vh.loseRfButton.setVisibility(View.VISIBLE);
            vh.winRfButton.setEnabled(true);
            vh.winRfButton.setOnClickListener(this);
            vh.winRfButton.setTextOff(buildSpfCellText(match, 3, false));
            vh.winRfButton.setTextOn(buildSpfCellText(match, 3, true));
            vh.winRfButton.setChecked(betItem.isChoiceChecked(match, 3));

            tag = getViewHolder(vh.drawRfButton);
            tag.countView = vh.chooseOtherView;
            tag.match = match;tag.choiceIndex=4;
            vh.drawRfButton.setEnabled(true);
            vh.drawRfButton.setOnClickListener(this);
            vh.drawRfButton.setTextOff(buildSpfCellText(match, 4, false));
            vh.drawRfButton.setTextOn(buildSpfCellText(match, 4, true));
            vh.drawRfButton.setChecked(betItem.isChoiceChecked(match, 4));


            tag = getViewHolder(vh.loseRfButton);
            tag.countView = vh.chooseOtherView;
            tag.match = match; tag.choiceIndex=5;
            vh.loseRfButton.setEnabled(true);
            vh.loseRfButton.setOnClickListener(this);
            vh.loseRfButton.setTextOff(buildSpfCellText(match, 5, false));
            vh.loseRfButton.setTextOn(buildSpfCellText(match, 5, true));
            vh.loseRfButton.setChecked(betItem.isChoiceChecked(match, 5));

            // Colour follows the concede sign: positive is orange, negative green, zero gray.
            vh.rfSfTag.setBackgroundColor(context.getResources().getColor(
                    match.getConcede() > 0 ? R.color.match_panel_spf_concede_orange
                            : match.getConcede() < 0 ? R.color.match_panel_spf_concede_green
                            : R.color.match_panel_spf_concede_gray));
            // The int cast truncates toward zero, so a concede of -1.5 passes -1 and 1.0 passes 1
            // to formatSignedInt.
            String concede = formatSignedInt((int)match.getConcede());
            vh.rfSfTag.setTextColor(context.getResources().getColor(R.color.white));
            vh.rfSfTag.setText(concede);
            vh.rfSfTag.setOnClickListener(detailClickListener);
            vh.notsaleRqspfView.setVisibility(View.GONE);
        }
        else
        {
            vh.notsaleRqspfView.setVisibility(View.VISIBLE);
            // With the handicap market closed the tag is green text on green with empty text and
            // no listener, so it shows as a blank block and taps do nothing.
            vh.rfSfTag.setBackgroundColor(context.getResources().getColor(R.color.match_panel_spf_concede_green));
            vh.rfSfTag.setTextColor(context.getResources().getColor(R.color.match_panel_spf_concede_green));
            vh.rfSfTag.setText("");
            vh.rfSfTag.setOnClickListener(null);
        }

        if(singleTagEnabled) {
            // Each flag is true when the market's availability under the _p code equals its
            // availability under the _s code, each side requiring at least three odds.
            boolean spfDSEqualsSpfSM = (match.containGameEn("jczq_spf_p") && match.getSpSPF().size() >= 3)
                    == (match.containGameEn("jczq_spf_s") && match.getSpSPFSingle().size() >= 3);
            boolean rqspfDSEqualsRqspfSM = (match.containGameEn("jczq_rqspf_p") && match.getSpRQSPF().size() >= 3)
                    == (match.containGameEn("jczq_rqspf_s") && match.getSpRQSPFSingle().size() >= 3);

            // singleTagView shows only when both markets agree across the two codes and at least
            // one not-on-sale overlay is hidden. Example: spf offered under both codes and rqspf
            // under neither gives two true flags with only the rqspf overlay visible, so the view
            // is VISIBLE; if spf had the _p code but only two single odds, the first flag is false
            // and it is hidden.
            if (!spfDSEqualsSpfSM || !rqspfDSEqualsRqspfSM || (vh.notsaleRqspfView.getVisibility() == vh.notsaleSpfView.getVisibility()
                        && vh.notsaleSpfView.getVisibility() == View.VISIBLE)) {
                vh.singleTagView.setVisibility(View.GONE);
            } else {
                vh.singleTagView.setVisibility(View.VISIBLE);
            }
        } else {
            vh.singleTagView.setVisibility(View.GONE);
        }

        // getChosen lists this match's selected choices; its size drives the count text on
        // chooseOtherView, the countView shared by every tag above.
        int selectedCount = betItem.getChosen(match).size();
        setSelectedCountText(match, tag.countView, selectedCount, betItem.getRuleCode());
    }
}
