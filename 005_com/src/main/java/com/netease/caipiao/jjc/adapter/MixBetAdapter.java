/*
 * Renders each match row of the mixed bet list. A row can offer three toggle pairs (sf, rfsf, dxf)
 * and an sfc chooser, and each is shown only when the match lists the matching game code. getView
 * builds or reuses a MixBetViewHolder, binds the info panel, and sets the title and the top-match
 * hint. bindOdds then gives each toggle a ChoiceTag with the match, a choice index and the sfc
 * text as count view. Checked states are read from betItem, so the toggles mirror the selections
 * held there.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import java.util.ArrayList;

public class MixBetAdapter extends SportsMatchAdapter {

    /**
     * Passes every argument to SportsMatchAdapter; inflater, betItem and context used below come
     * from there.
     */
    public MixBetAdapter(Context context, SportsBetItem betItem, OnChildExpandListener expandListener) {
        super(context, betItem, expandListener);
    }

    @Override
    public View getView(int rowPosition, int groupPosition, int childPosition, View view) {
        MixBetViewHolder holder;
        // Reuse happens only when the recycled view holds a MixBetViewHolder with the current rule
        // code.
        if (isItemHeader(view)) {
            holder = (MixBetViewHolder) view.getTag();
        } else {
            // Inflated with a null parent; the title area, the four tag views and every toggle
            // send clicks to this adapter.
            view = inflater.inflate(R.layout.bet_item_jclq_mix, null);
            holder = new MixBetViewHolder(this);
            holder.ruleCode = betItem.getRuleCode();
            ViewStub infoStub = (ViewStub) view.findViewById(R.id.stub_info_panel);
            holder.infoPanel = new SportsMatchInfoPanel(this, infoStub);
            holder.matchNameLayout = (ViewGroup) view.findViewById(R.id.match_name_time_layout);
            holder.matchNameLayout.setClickable(true);
            holder.matchNameLayout.setOnClickListener(this);

            holder.roadTeamText = (TextView) view.findViewById(R.id.home_team_name);
            holder.homeTeamText = (TextView) view.findViewById(R.id.road_team_name);

            view.findViewById(R.id.normal_sf_tag).setOnClickListener(this);
            view.findViewById(R.id.normal_rfsf_tag).setOnClickListener(this);
            view.findViewById(R.id.dxf_tag).setOnClickListener(this);
            view.findViewById(R.id.sfc_tag).setOnClickListener(this);
            holder.sfDivider = view.findViewById(R.id.divider1);
            holder.rfsfDivider = view.findViewById(R.id.divider2);
            holder.dxfDivider = view.findViewById(R.id.divider3);

            holder.recommendText = (TextView) view.findViewById(R.id.tv_recomment_info);
            holder.leagueText = (TextView) view.findViewById(R.id.match_league_no_time);

            holder.sfLayout = (LinearLayout) view.findViewById(R.id.ll_normal_sf);
            holder.sfLeftToggle = (ToggleButton) view.findViewById(R.id.sf_left);
            holder.sfRightToggle = (ToggleButton) view.findViewById(R.id.sf_right);

            holder.rfsfLayout = (LinearLayout) view.findViewById(R.id.ll_rfsf);
            holder.rfsfLeftToggle = (ToggleButton) view.findViewById(R.id.rfsf_left);
            holder.rfsfRightToggle = (ToggleButton) view.findViewById(R.id.rfsf_right);

            holder.dxfLayout = (LinearLayout) view.findViewById(R.id.ll_dxf);
            holder.dxfLeftToggle = (ToggleButton) view.findViewById(R.id.dxf_left);
            holder.dxfRightToggle = (ToggleButton) view.findViewById(R.id.dxf_right);

            holder.sfcLayout = (LinearLayout) view.findViewById(R.id.ll_sfc);
            holder.sfcChooseText = (TextView) view.findViewById(R.id.choose_other);

            view.setTag(holder);
        }
        // A new ItemPosition each bind, since the info panel may keep it as its tag and rows must
        // not share one.
        ItemPosition pos = new ItemPosition();
        pos.groupPosition = groupPosition;
        pos.childPosition = childPosition;
        // Refreshed on every bind so isItemHeader compares against the rule this row was last
        // bound under.
        holder.ruleCode = betItem.getRuleCode();
        MatchInfo match = getChild(groupPosition, childPosition);
        // A new ClickTag each bind ties the title tap to this row's info panel and league text.
        holder.matchNameLayout.setTag(new ClickTag(this, holder.infoPanel, holder.leagueText));

        holder.infoPanel.bind(this, pos, match, true, true);

        setMatchTitle(match, holder.leagueText, true);

        // Top matches (getIfTop() > 0) with a hint show it on the row itself.
        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            holder.recommendText.setVisibility(View.VISIBLE);
            holder.recommendText.setText(match.getHint());
        } else {
            holder.recommendText.setVisibility(View.GONE);
        }

        // The match's index in betItem becomes the sfc text's tag, and clicks on that text go to
        // dateClickListener.
        holder.matchIndex = betItem.indexOfMatch(match);
        holder.sfcChooseText.setTag(Integer.valueOf(holder.matchIndex));
        holder.sfcChooseText.setOnClickListener(dateClickListener);

        bindOdds(holder, match);

        return view;
    }

    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView == null) {
            return false;
        }
        if (!(convertView.getTag() instanceof MixBetViewHolder)) {
            return false;
        }
        MixBetViewHolder holder = (MixBetViewHolder) convertView.getTag();
        return betItem.getRuleCode() == holder.ruleCode;
    }

    private void bindOdds(MixBetViewHolder holder, MatchInfo match) {
        // Appends a fixed suffix to each team name.
        holder.roadTeamText.setText(match.getRoadTeam() + "(\u5ba2)");
        holder.homeTeamText.setText(match.getHomeTeam() + "(\u4e3b)");

        ChoiceTag tag = getViewHolder(holder.rfsfLeftToggle);

        // The choice indices written to the tags (1 and 0 here, 3 and 2 for rfsf, 16 and 17 for
        // dxf) are the same keys passed to betItem.isChoiceChecked, so a tag and its checked state
        // refer to one choice.
        if (match.containGameEn("jclq_sf_s")) {
            ((ViewGroup) holder.sfLeftToggle.getParent()).setVisibility(View.VISIBLE);
            holder.sfDivider.setVisibility(View.VISIBLE);

            // The tag's match and choice index are reassigned each bind, replacing whatever a
            // recycled toggle held.
            tag = getViewHolder(holder.sfLeftToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 1;
            holder.sfLeftToggle.setEnabled(true);
            holder.sfLeftToggle.setOnClickListener(this);
            // The side argument is 1 for the left toggle and 0 for the right; the boolean picks
            // the checked or unchecked label.
            holder.sfLeftToggle.setTextOff(buildWinLoseCell(match, 1, false, false));
            holder.sfLeftToggle.setTextOn(buildWinLoseCell(match, 1, true, false));
            holder.sfLeftToggle.setChecked(betItem.isChoiceChecked(match, 1));

            tag = getViewHolder(holder.sfRightToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 0;
            holder.sfRightToggle.setEnabled(true);
            holder.sfRightToggle.setOnClickListener(this);
            holder.sfRightToggle.setTextOff(buildWinLoseCell(match, 0, false, false));
            holder.sfRightToggle.setTextOn(buildWinLoseCell(match, 0, true, false));
            holder.sfRightToggle.setChecked(betItem.isChoiceChecked(match, 0));
        } else {
            holder.sfLayout.setVisibility(View.GONE);
            holder.sfDivider.setVisibility(View.GONE);
        }

        if (match.containGameEn("jclq_rfsf_s")) {
            ((ViewGroup) holder.rfsfLeftToggle.getParent()).setVisibility(View.VISIBLE);
            holder.rfsfDivider.setVisibility(View.VISIBLE);

            tag = getViewHolder(holder.rfsfLeftToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 3;
            holder.rfsfLeftToggle.setEnabled(true);
            holder.rfsfLeftToggle.setOnClickListener(this);
            // Built with buildConcedeCell and a final false; RqspfBetAdapter passes true there.
            holder.rfsfLeftToggle.setTextOff(buildConcedeCell(match, 1, false, false));
            holder.rfsfLeftToggle.setTextOn(buildConcedeCell(match, 1, true, false));
            holder.rfsfLeftToggle.setChecked(betItem.isChoiceChecked(match, 3));

            tag = getViewHolder(holder.rfsfRightToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 2;
            holder.rfsfRightToggle.setEnabled(true);
            holder.rfsfRightToggle.setOnClickListener(this);
            holder.rfsfRightToggle.setTextOff(buildConcedeCell(match, 0, false, false));
            holder.rfsfRightToggle.setTextOn(buildConcedeCell(match, 0, true, false));
            holder.rfsfRightToggle.setChecked(betItem.isChoiceChecked(match, 2));
        } else {
            holder.rfsfLayout.setVisibility(View.GONE);
            holder.rfsfDivider.setVisibility(View.GONE);
        }

        if (match.containGameEn("jclq_dxfc_s")) {
            ((ViewGroup) holder.dxfLeftToggle.getParent()).setVisibility(View.VISIBLE);
            holder.dxfDivider.setVisibility(View.VISIBLE);

            tag = getViewHolder(holder.dxfLeftToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 16;
            holder.dxfLeftToggle.setEnabled(true);
            holder.dxfLeftToggle.setOnClickListener(this);
            // Here the side index is 0 for left and 1 for right, the reverse of the sf and rfsf
            // pairs.
            holder.dxfLeftToggle.setTextOff(buildSizeCell(match, 0, false));
            holder.dxfLeftToggle.setTextOn(buildSizeCell(match, 0, true));
            holder.dxfLeftToggle.setChecked(betItem.isChoiceChecked(match, 16));

            tag = getViewHolder(holder.dxfRightToggle);
            tag.match = match;
            tag.countView = holder.sfcChooseText;
            tag.choiceIndex = 17;
            holder.dxfRightToggle.setEnabled(true);
            holder.dxfRightToggle.setOnClickListener(this);
            holder.dxfRightToggle.setTextOff(buildSizeCell(match, 1, false));
            holder.dxfRightToggle.setTextOn(buildSizeCell(match, 1, true));
            holder.dxfRightToggle.setChecked(betItem.isChoiceChecked(match, 17));
        } else {
            holder.dxfLayout.setVisibility(View.GONE);
            holder.dxfDivider.setVisibility(View.GONE);
        }

        // The sfc section has no toggles; its text shows the current picks through bindSfcChosen.
        if (match.containGameEn("jclq_sfc_p")) {
            holder.sfcLayout.setVisibility(View.VISIBLE);
            holder.sfcLayout.setBackgroundResource(R.drawable.transparent);
            bindSfcChosen(holder, match);
        } else {
            holder.sfcLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-tags the text with matchIndex, which getView sets before bindOdds runs. With no picks it
     * shows R.string.show_sfc on a 0xFFFFFFFF background; otherwise it shows the joined bet texts
     * on a 0xFFBA142B background.
     */
    private void bindSfcChosen(MixBetViewHolder holder, MatchInfo match) {
        holder.sfcChooseText.setTag(Integer.valueOf(holder.matchIndex));
        ArrayList<Integer> chosen = betItem.getLqSfcChosen(match);
        if (chosen.size() == 0) {
            holder.sfcChooseText.setText(R.string.show_sfc);
            holder.sfcChooseText.setBackgroundColor(0xFFFFFFFF);
        } else {
            String chosenText = joinBetTexts(chosen);
            SpannableString spanString = new SpannableString(chosenText);
            // The span runs from 0 to the string's length, so every character gets the 0xFFFFFFFF
            // color.
            spanString.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, chosenText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sfcChooseText.setText(spanString);
            holder.sfcChooseText.setBackgroundColor(0xFFBA142B);
        }
    }
}
