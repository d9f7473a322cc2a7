/*
 * Renders one match row with a left and a right toggle. At bind time it chooses plain cells for
 * rule code 10 or concede cells with a signed concede label for rule code 11. getView builds or
 * reuses an RqspfViewHolder, binds the info panel with odds on and concede off, and shows the hint
 * on the row for top matches. Each toggle's ChoiceTag carries the match and choice index 1 for
 * left or 0 for right, the same keys passed to betItem.isChoiceChecked, and clicks go to this
 * adapter.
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

public class RqspfBetAdapter extends SportsMatchAdapter {
    public RqspfBetAdapter(Context context, SportsBetItem betItem, OnChildExpandListener expandListener) {
        super(context, betItem, expandListener);
    }

    @Override
    public View getView(int position, int groupPosition, int childPosition, View view) {
        RqspfViewHolder holder;
        if (isItemHeader(view)) {
            holder = (RqspfViewHolder) view.getTag();
        } else {
            // Built only when isItemHeader rejects the recycled view; the holder becomes the
            // view's tag so later calls can reuse it.
            view = inflater.inflate(R.layout.bet_item_jclq_rqspf, null);
            holder = new RqspfViewHolder(this);
            holder.ruleCode = betItem.getRuleCode();
            ViewStub infoStub = (ViewStub) view.findViewById(R.id.stub_info_panel);
            holder.infoPanel = new SportsMatchInfoPanel(this, infoStub);
            holder.matchNameLayout = (ViewGroup) view.findViewById(R.id.match_name_time_layout);
            holder.matchNameLayout.setClickable(true);
            holder.matchNameLayout.setOnClickListener(this);
            holder.recommendText = (TextView) view.findViewById(R.id.tv_recomment_info);
            holder.leagueText = (TextView) view.findViewById(R.id.match_league_no_time);
            holder.leftToggle = (ToggleButton) view.findViewById(R.id.bt_left);
            holder.rightToggle = (ToggleButton) view.findViewById(R.id.bt_right);
            holder.concedeText = (TextView) view.findViewById(R.id.lq_concede_score);
            view.setTag(holder);
        }
        ItemPosition pos = new ItemPosition();
        pos.groupPosition = groupPosition;
        pos.childPosition = childPosition;
        // Refreshed each bind so isItemHeader compares against the rule this row last showed.
        holder.ruleCode = betItem.getRuleCode();
        MatchInfo match = getChild(groupPosition, childPosition);
        holder.matchNameLayout.setTag(new ClickTag(this, holder.infoPanel, holder.leagueText));

        holder.infoPanel.bind(this, pos, match, true, false);

        setMatchTitle(match, holder.leagueText, true);

        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            holder.recommendText.setVisibility(View.VISIBLE);
            holder.recommendText.setText(match.getHint());
        } else {
            holder.recommendText.setVisibility(View.GONE);
        }

        // Rule code 10 binds plain cells and 11 binds concede cells; other codes skip both
        // binders.
        if (betItem.getRuleCode() == 10) {
            bindPlainOdds(holder, match);
        } else if (betItem.getRuleCode() == 11) {
            bindConcedeOdds(holder, match);
        }

        return view;
    }

    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView == null) {
            return false;
        }
        if (!(convertView.getTag() instanceof RqspfViewHolder)) {
            return false;
        }
        RqspfViewHolder holder = (RqspfViewHolder) convertView.getTag();
        return betItem.getRuleCode() == holder.ruleCode;
    }

    private void bindPlainOdds(RqspfViewHolder holder, MatchInfo match) {
        // The tag's match and index are reassigned each bind, replacing whatever a recycled toggle
        // held.
        ChoiceTag tag = getViewHolder(holder.leftToggle);
        tag.match = match;
        tag.choiceIndex = 1;
        holder.leftToggle.setOnClickListener(this);
        holder.leftToggle.setTextOff(buildSfCell(match, 1, false));
        holder.leftToggle.setTextOn(buildSfCell(match, 1, true));
        holder.leftToggle.setChecked(betItem.isChoiceChecked(match, 1));

        tag = getViewHolder(holder.rightToggle);
        tag.match = match;
        tag.choiceIndex = 0;
        holder.rightToggle.setOnClickListener(this);
        holder.rightToggle.setTextOff(buildSfCell(match, 0, false));
        holder.rightToggle.setTextOn(buildSfCell(match, 0, true));
        holder.rightToggle.setChecked(betItem.isChoiceChecked(match, 0));

        // Plain mode has no concede figure, so the label is hidden.
        holder.concedeText.setVisibility(View.GONE);
    }

    private void bindConcedeOdds(RqspfViewHolder holder, MatchInfo match) {
        ChoiceTag tag = getViewHolder(holder.leftToggle);
        tag.match = match;
        tag.choiceIndex = 1;
        holder.leftToggle.setOnClickListener(this);
        // The last argument is true here and false in MixBetAdapter's rfsf cells.
        holder.leftToggle.setTextOff(buildConcedeCell(match, 1, false, true));
        holder.leftToggle.setTextOn(buildConcedeCell(match, 1, true, true));
        holder.leftToggle.setChecked(betItem.isChoiceChecked(match, 1));

        tag = getViewHolder(holder.rightToggle);
        tag.match = match;
        tag.choiceIndex = 0;
        holder.rightToggle.setOnClickListener(this);
        holder.rightToggle.setTextOff(buildConcedeCell(match, 0, false, true));
        holder.rightToggle.setTextOn(buildConcedeCell(match, 0, true, true));
        holder.rightToggle.setChecked(betItem.isChoiceChecked(match, 0));

        // A positive concede picks 0xFFBE3041, zero or negative picks 0xFF6FA92A; for example, 3.5
        // picks the first, and both -3.5 and 0 pick the second.
        int color = match.getConcede() > 0 ? 0xFFBE3041 : 0xFF6FA92A;
        holder.concedeText.setVisibility(View.VISIBLE);
        // The label is the R.string.host text, a newline, then the concede from formatSignedFloat,
        // combined with the chosen color by buildStyledText.
        String prefix = context.getString(R.string.host) + "\n";
        String concedeText = formatSignedFloat(match.getConcede());
        holder.concedeText.setText(buildStyledText(prefix, concedeText, color));
    }
}
