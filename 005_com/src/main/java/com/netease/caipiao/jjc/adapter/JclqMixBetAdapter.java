/*
 * Builds the row for one match in a mixed bet list. getView inflates a row or reuses one, binds
 * the shared match-info panel and league/time header, then hands off to bindMatch, which fills
 * four choice sections. Each section is shown only when the match's game-code set contains that
 * section's code. Each toggle carries a ChoiceTag holding the match, a choice index and the count
 * view, and this adapter is the toggle's click listener. Rows are recycled, so every bind resets
 * visibility and background before it applies the current match's state.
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

/**
 * Adds a highlight mode on top of SportsMatchAdapter, and keys row reuse to betItem's rule code so
 * a row built under one rule code is not reused under another.
 */
public class JclqMixBetAdapter extends SportsMatchAdapter {
    /**
     * Read only inside bindMatch, so a change affects rows bound after it and leaves rows already
     * on screen as they are.
     */
    private boolean highlighted;

    public JclqMixBetAdapter(Context context, SportsBetItem betItem, OnChildExpandListener expandListener) {
        super(context, betItem, expandListener);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public View getView(int position, int groupPosition, int childPosition, View convertView) {
        MixViewHolder holder;
        // Reuses the row only when its tag is a MixViewHolder whose stored rule code equals
        // betItem's current one; otherwise a fresh row is inflated.
        if (isItemHeader(convertView)) {
            holder = (MixViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bet_item_jclq_mix, null);
            holder = new MixViewHolder(this);
            // The holder's groupPosition field stores the rule code, not a list group;
            // isItemHeader compares against this value.
            holder.groupPosition = betItem.getRuleCode();
            ViewStub stub = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
            // The info panel wraps a ViewStub, so its detail views are created only when the panel
            // needs them.
            holder.state = new SportsMatchInfoPanel(this, stub);
            holder.container = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
            holder.container.setClickable(true);
            holder.container.setOnClickListener(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.home_team_name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.road_team_name);
            // The four section tags send their taps to this adapter's own click handling.
            convertView.findViewById(R.id.normal_sf_tag).setOnClickListener(this);
            convertView.findViewById(R.id.normal_rfsf_tag).setOnClickListener(this);
            convertView.findViewById(R.id.dxf_tag).setOnClickListener(this);
            convertView.findViewById(R.id.sfc_tag).setOnClickListener(this);
            holder.firstDivider = convertView.findViewById(R.id.divider1);
            holder.secondDivider = convertView.findViewById(R.id.divider2);
            holder.thirdDivider = convertView.findViewById(R.id.divider3);
            holder.scoreValueView = (TextView) convertView.findViewById(R.id.tv_recomment_info);
            holder.infoView = (TextView) convertView.findViewById(R.id.match_league_no_time);
            holder.oddsLayout = (LinearLayout) convertView.findViewById(R.id.ll_normal_sf);
            holder.winToggle = (ToggleButton) convertView.findViewById(R.id.sf_left);
            holder.loseToggle = (ToggleButton) convertView.findViewById(R.id.sf_right);
            holder.concedeLayout = (LinearLayout) convertView.findViewById(R.id.ll_rfsf);
            holder.concedeWinToggle = (ToggleButton) convertView.findViewById(R.id.rfsf_left);
            holder.concedeLoseToggle = (ToggleButton) convertView.findViewById(R.id.rfsf_right);
            holder.sizeLayout = (LinearLayout) convertView.findViewById(R.id.ll_dxf);
            holder.sizeOverToggle = (ToggleButton) convertView.findViewById(R.id.dxf_left);
            holder.sizeUnderToggle = (ToggleButton) convertView.findViewById(R.id.dxf_right);
            holder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_sfc);
            holder.scoreTitleView = (TextView) convertView.findViewById(R.id.choose_other);
            convertView.setTag(holder);
        }
        // A fresh position object is built on each bind because a reused holder may have shown a
        // different row before.
        ItemPosition pos = new ItemPosition();
        pos.groupPosition = groupPosition;
        pos.childPosition = childPosition;
        convertView.setTag(null);
        // Refreshed on every bind so the holder records the rule code that is active now.
        holder.groupPosition = betItem.getRuleCode();
        MatchInfo match = getChild(groupPosition, childPosition);
        // A new ClickTag on each bind lets the container's click listener (this adapter) reach
        // this row's panel and header view.
        holder.container.setTag(new ClickTag(this, holder.state, holder.infoView));
        holder.state.bind(this, pos, match, true, true);
        setMatchTitle(match, holder.infoView, true);
        // The hint appears in the row only for top matches (ifTop above zero) with non-empty hint
        // text; for example, ifTop 1 with an empty hint hides the view.
        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            holder.scoreValueView.setVisibility(View.VISIBLE);
            holder.scoreValueView.setText(match.getHint());
        } else {
            holder.scoreValueView.setVisibility(View.GONE);
        }
        // The match's index inside betItem becomes the tag of the score-choice text, and
        // dateClickListener receives it through that tag.
        holder.selectedPosition = betItem.indexOfMatch(match);
        holder.scoreTitleView.setTag(Integer.valueOf(holder.selectedPosition));
        holder.scoreTitleView.setOnClickListener(dateClickListener);
        bindMatch(holder, match);
        return convertView;
    }

    @Override
    protected boolean isItemHeader(View convertView) {
        // The tag type is checked before the cast, so a row holding another kind of holder, or a
        // null view, yields false.
        if (convertView != null && convertView.getTag() instanceof MixViewHolder) {
            MixViewHolder holder = (MixViewHolder) convertView.getTag();
            if (betItem.getRuleCode() == holder.groupPosition)
                return true;
        }
        return false;
    }

    private void bindMatch(MixViewHolder holder, MatchInfo match) {
        // The road team goes in the first title and the home team in the second, each followed by
        // a fixed suffix.
        holder.titleView.setText(match.getRoadTeam() + "(\u5ba2)");
        holder.subtitleView.setText(match.getHomeTeam() + "(\u4e3b)");
        getViewHolder(holder.concedeWinToggle);
        // All four sections are first reset to visible and transparent, because a recycled row may
        // still carry hidden sections or orange backgrounds from another match.
        holder.oddsLayout.setVisibility(View.VISIBLE);
        holder.concedeLayout.setVisibility(View.VISIBLE);
        holder.sizeLayout.setVisibility(View.VISIBLE);
        holder.scoreLayout.setVisibility(View.VISIBLE);
        holder.oddsLayout.setBackgroundResource(R.drawable.transparent);
        holder.concedeLayout.setBackgroundResource(R.drawable.transparent);
        holder.sizeLayout.setBackgroundResource(R.drawable.transparent);
        holder.scoreLayout.setBackgroundResource(R.drawable.transparent);
        // Uses choice 1 for winToggle and choice 0 for loseToggle. The same index goes into the
        // ChoiceTag and into isChoiceChecked, so each toggle's checked state matches betItem's
        // record for that choice.
        if (match.containGameEn("jclq_sf")) {
            ((ViewGroup)holder.winToggle.getParent()).setVisibility(View.VISIBLE);
            holder.firstDivider.setVisibility(View.VISIBLE);
            ChoiceTag tag = getViewHolder(holder.winToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 1;
            holder.winToggle.setEnabled(true);
            holder.winToggle.setOnClickListener(this);
            // Both the off and on labels are set, so the text changes with the checked state
            // without a rebind.
            holder.winToggle.setTextOff(buildWinLoseCell(match, 1, false, false));
            holder.winToggle.setTextOn(buildWinLoseCell(match, 1, true, false));
            holder.winToggle.setChecked(betItem.isChoiceChecked(match, 1));
            tag = getViewHolder(holder.loseToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 0;
            holder.loseToggle.setEnabled(true);
            holder.loseToggle.setOnClickListener(this);
            holder.loseToggle.setTextOff(buildWinLoseCell(match, 0, false, false));
            holder.loseToggle.setTextOn(buildWinLoseCell(match, 0, true, false));
            holder.loseToggle.setChecked(betItem.isChoiceChecked(match, 0));
            // With highlighting on and jclq_sf_s present, the section turns orange, and it takes
            // the down-incomplete variant when jclq_rfsf_s is also present; for example, codes
            // {jclq_sf, jclq_sf_s, jclq_rfsf_s} give the down-incomplete background.
            if (highlighted) {
                if (match.containGameEn("jclq_sf_s")) {
                    if (match.containGameEn("jclq_rfsf_s"))
                        holder.oddsLayout.setBackgroundResource(R.drawable.jczq_orange_down_incomplete_bg);
                    else
                        holder.oddsLayout.setBackgroundResource(R.drawable.jczq_orange_bg);
                } else {
                    holder.oddsLayout.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                holder.oddsLayout.setBackgroundResource(R.drawable.transparent);
            }
        } else {
            // A missing code hides both the section and its divider.
            holder.oddsLayout.setVisibility(View.GONE);
            holder.firstDivider.setVisibility(View.GONE);
        }
        // concedeWinToggle is choice 3, built from cell side 1; concedeLoseToggle is choice 2,
        // built from side 0.
        if (match.containGameEn("jclq_rfsf_p")) {
            ((ViewGroup)holder.concedeWinToggle.getParent()).setVisibility(View.VISIBLE);
            holder.secondDivider.setVisibility(View.VISIBLE);
            ChoiceTag tag = getViewHolder(holder.concedeWinToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 3;
            holder.concedeWinToggle.setEnabled(true);
            holder.concedeWinToggle.setOnClickListener(this);
            holder.concedeWinToggle.setTextOff(buildConcedeCell(match, 1, false, false));
            holder.concedeWinToggle.setTextOn(buildConcedeCell(match, 1, true, false));
            holder.concedeWinToggle.setChecked(betItem.isChoiceChecked(match, 3));
            tag = getViewHolder(holder.concedeLoseToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 2;
            holder.concedeLoseToggle.setEnabled(true);
            holder.concedeLoseToggle.setOnClickListener(this);
            holder.concedeLoseToggle.setTextOff(buildConcedeCell(match, 0, false, false));
            holder.concedeLoseToggle.setTextOn(buildConcedeCell(match, 0, true, false));
            holder.concedeLoseToggle.setChecked(betItem.isChoiceChecked(match, 2));
            // The same highlight rule as the first section, keyed here on jclq_rfsf_s, with
            // jclq_dxfc_p selecting the down-incomplete background.
            if (highlighted) {
                if (match.containGameEn("jclq_rfsf_s")) {
                    if (match.containGameEn("jclq_dxfc_p"))
                        holder.concedeLayout.setBackgroundResource(R.drawable.jczq_orange_down_incomplete_bg);
                    else
                        holder.concedeLayout.setBackgroundResource(R.drawable.jczq_orange_bg);
                } else {
                    holder.concedeLayout.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                holder.concedeLayout.setBackgroundResource(R.drawable.transparent);
            }
        } else {
            holder.concedeLayout.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
        }
        // sizeOverToggle pairs choice 16 with cell side 0, and sizeUnderToggle pairs choice 17
        // with side 1.
        if (match.containGameEn("jclq_dxfc_p")) {
            ((ViewGroup)holder.sizeOverToggle.getParent()).setVisibility(View.VISIBLE);
            holder.thirdDivider.setVisibility(View.VISIBLE);
            ChoiceTag tag = getViewHolder(holder.sizeOverToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 16;
            holder.sizeOverToggle.setEnabled(true);
            holder.sizeOverToggle.setOnClickListener(this);
            holder.sizeOverToggle.setTextOff(buildSizeCell(match, 0, false));
            holder.sizeOverToggle.setTextOn(buildSizeCell(match, 0, true));
            holder.sizeOverToggle.setChecked(betItem.isChoiceChecked(match, 16));
            tag = getViewHolder(holder.sizeUnderToggle);
            tag.match = match;
            tag.countView = holder.scoreTitleView;
            tag.choiceIndex = 17;
            holder.sizeUnderToggle.setEnabled(true);
            holder.sizeUnderToggle.setOnClickListener(this);
            holder.sizeUnderToggle.setTextOff(buildSizeCell(match, 1, false));
            holder.sizeUnderToggle.setTextOn(buildSizeCell(match, 1, true));
            holder.sizeUnderToggle.setChecked(betItem.isChoiceChecked(match, 17));
            // The section is orange when jclq_dxfc_s is present, and takes the down-incomplete
            // variant when jclq_sfc_p is also present, which is the condition that shows the
            // fourth section.
            if (highlighted) {
                if (match.containGameEn("jclq_dxfc_s")) {
                    if (match.containGameEn("jclq_sfc_p")) {
                        holder.sizeLayout.setBackgroundResource(R.drawable.jczq_orange_down_incomplete_bg);
                    } else {
                        holder.sizeLayout.setBackgroundResource(R.drawable.jczq_orange_bg);
                    }
                } else {
                    holder.sizeLayout.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                holder.sizeLayout.setBackgroundResource(R.drawable.transparent);
            }
        } else {
            holder.sizeLayout.setVisibility(View.GONE);
            holder.thirdDivider.setVisibility(View.GONE);
        }
        // The fourth section has no toggles; its text view lists the chosen items, and the
        // highlighted flag picks which helper draws it.
        if (match.containGameEn("jclq_sfc_p")) {
            holder.scoreLayout.setVisibility(View.VISIBLE);
            if (highlighted) {
                setSfcChoiceTextAndBackground(holder, match);
            } else {
                holder.scoreLayout.setBackgroundResource(R.drawable.transparent);
                setSfcChoiceText(holder, match);
            }
        } else {
            holder.scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When nothing is chosen, shows the show_sfc string on one fixed background. Otherwise it
     * shows the joined chosen texts, colored by a single span over the whole string, on a second
     * fixed background.
     */
    private void setSfcChoiceText(MixViewHolder holder, MatchInfo match) {
        holder.scoreTitleView.setTag(Integer.valueOf(holder.selectedPosition));
        ArrayList<Integer> betItems = betItem.getLqSfcChosen(match);
        // An empty list, for example when nothing has been picked yet for this match, takes the
        // placeholder branch.
        if (betItems.size() == 0) {
            holder.scoreTitleView.setText(R.string.show_sfc);
            holder.scoreTitleView.setBackgroundColor(0xffffffff);
        } else {
            String str = joinBetTexts(betItems);
            SpannableString ss = new SpannableString(str);
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length colors the whole text and does not extend
            // to text inserted at either end.
            ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.scoreTitleView.setText(ss);
            holder.scoreTitleView.setBackgroundColor(0xFFBA142B);
        }
    }

    /**
     * The whole section background is orange when nothing is chosen and orange-red once any item
     * is chosen; the chosen text is drawn the same way as in setSfcChoiceText.
     */
    private void setSfcChoiceTextAndBackground(MixViewHolder holder, MatchInfo match) {
        holder.scoreTitleView.setTag(Integer.valueOf(holder.selectedPosition));
        ArrayList<Integer> betItems = betItem.getLqSfcChosen(match);
        if (betItems.size() == 0) {
            holder.scoreLayout.setBackgroundResource(R.drawable.jczq_orange_bg);
            holder.scoreTitleView.setText(R.string.show_sfc);
        } else {
            holder.scoreLayout.setBackgroundResource(R.drawable.jczq_orange_red_bg);
            String str = joinBetTexts(betItems);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.scoreTitleView.setText(ss);
            holder.scoreTitleView.setBackgroundColor(0xFFBA142B);
        }
    }
}
