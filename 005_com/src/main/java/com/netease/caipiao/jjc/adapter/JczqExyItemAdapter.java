/*
 * Binds one expandable-list child row per match to a layout with two toggle buttons, each showing
 * a handicap-result option for that match. getView reuses a row only when isItemHeader finds a
 * JczqExyViewHolder built under the current rule code; otherwise it inflates the layout and caches
 * the looked-up views in a new holder. Each bind then refreshes the info panel, title,
 * recommendation line and both buttons from the MatchInfo and the shared SportsBetItem, whose
 * stored choices decide what is checked. Button taps go to this adapter as click listener, and
 * each button's ChoiceTag carries the match and choice index.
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

public class JczqExyItemAdapter extends SportsMatchAdapter {

    public JczqExyItemAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
        super(context, betItem, listener);
    }

    @Override
    public View getView(int x, int gPos, int cPos, View convertView) {
        JczqExyViewHolder vh = null;
        // A recycled row is used only if it was built by this adapter type for the same rule code;
        // any other view, including null, leads to a fresh inflate.
        if (isItemHeader(convertView)) {
            vh = (JczqExyViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bet_item_jczq_exy, null);
            vh = new JczqExyViewHolder(this);
            vh.ruleCode = betItem.getRuleCode();
            ViewStub vs = (ViewStub) convertView.findViewById(R.id.stub_info_panel);
            vh.infoPanel = new JczqInfoPanel(this,vs);

            vh.matchNameTimeLayout = (ViewGroup) convertView.findViewById(R.id.match_name_time_layout);
            // Taps on the title area are routed to this adapter; the ClickTag set on every bind
            // carries this row's info panel and league view.
            vh.matchNameTimeLayout.setClickable(true);
            vh.matchNameTimeLayout.setOnClickListener(this);
            vh.recommendView = (TextView) convertView.findViewById(R.id.tv_recomment_info);
            vh.matchLeagueView = (TextView) convertView.findViewById(R.id.match_league_no_time);

            vh.leftButton = (ToggleButton) convertView.findViewById(R.id.bt_left);
            vh.rightButton = (ToggleButton) convertView.findViewById(R.id.bt_right);
            convertView.setTag(vh);
        }

        // A new position object per bind, handed to the info panel so it refers to this group and
        // child rather than a recycled row's old one.
        ItemPosition pos = new ItemPosition();
        pos.groupPosition = gPos;
        pos.childPosition = cPos;

        // Refreshed on every bind so isItemHeader later compares against the rule code the row was
        // last bound under.
        vh.ruleCode = betItem.getRuleCode();

        MatchInfo match = getChild(gPos, cPos);
        vh.matchNameTimeLayout.setTag(new ClickTag(this, vh.infoPanel, vh.matchLeagueView));

        vh.infoPanel.bind(this, pos, match, true, false);
        setMatchTitle(match, vh.matchLeagueView, true);

        // The recommendation line shows only for a match with a positive top flag and a non-empty
        // hint; it is hidden otherwise so a recycled row drops an earlier match's hint.
        if (match.getIfTop() > 0 && !TextUtils.isEmpty(match.getHint())) {
            vh.recommendView.setVisibility(View.VISIBLE);
            vh.recommendView.setText(match.getHint());
        } else {
            vh.recommendView.setVisibility(View.GONE);
        }

        bindConcedeButtons(vh, match);
        return convertView;
    }


    @Override
    protected boolean isItemHeader(View convertView) {
        if (convertView != null && convertView.getTag() instanceof JczqExyViewHolder) {
            JczqExyViewHolder vh = (JczqExyViewHolder) convertView.getTag();
            if (betItem.getRuleCode() == vh.ruleCode)
                return true;
        }
        return false;
    }

    /**
     * Maps the match's concede value to a pair of choice indices: 1 uses choices 0 and 1, -1 uses
     * choices 2 and 3. The same index feeds the off text, on text and checked state, so each label
     * matches the bet choice its button toggles.
     */
    private void bindConcedeButtons(JczqExyViewHolder vh, MatchInfo match)
    {
        if (match.getConcede() == 1f)
        {
            // getViewHolder returns the button's ChoiceTag, which is updated in place with the
            // match and choice index that a tap refers to.
            ChoiceTag tag = getViewHolder(vh.leftButton);
            tag.match = match; tag.choiceIndex=0;
            vh.leftButton.setOnClickListener(this);
            vh.leftButton.setTextOff(buildRqspfCell(match, 0, false));
            vh.leftButton.setTextOn(buildRqspfCell(match, 0, true));
            // Checked state is read from the bet item, not left from the recycled button, so the
            // row reflects the stored selection.
            vh.leftButton.setChecked(betItem.isChoiceChecked(match, 0));

            tag = getViewHolder(vh.rightButton);
            tag.match = match; tag.choiceIndex = 1;
            vh.rightButton.setOnClickListener(this);
            vh.rightButton.setTextOff(buildRqspfCell(match, 1, false));
            vh.rightButton.setTextOn(buildRqspfCell(match, 1, true));
            vh.rightButton.setChecked(betItem.isChoiceChecked(match, 1));
        }
        else if (match.getConcede() == -1f)
        {
            ChoiceTag tag = getViewHolder(vh.leftButton);
            tag.match = match; tag.choiceIndex = 2;
            vh.leftButton.setOnClickListener(this);
            vh.leftButton.setTextOff(buildRqspfCell(match, 2, false));
            vh.leftButton.setTextOn(buildRqspfCell(match, 2, true));
            vh.leftButton.setChecked(betItem.isChoiceChecked(match, 2));

            tag = getViewHolder(vh.rightButton);
            tag.match = match; tag.choiceIndex = 3;
            vh.rightButton.setOnClickListener(this);
            vh.rightButton.setTextOff(buildRqspfCell(match, 3, false));
            vh.rightButton.setTextOn(buildRqspfCell(match, 3, true));
            vh.rightButton.setChecked(betItem.isChoiceChecked(match, 3));
        }
    }

}
