/*
 * Builds the rows of a bonus-optimize list from BonusOptimizeInfo items, each drawn as a header or
 * a bet row. An item whose type is 1 becomes a header showing a bold detail title followed by a
 * description. Any other item becomes a bet row: one colored host-team and stake pair per match, a
 * bet-way label and the times count. How each stake is worded depends on playType, which
 * setPlayType stores and formatStake reads. If setPlayType is never called, playType stays null,
 * no branch matches, and every stake shows as an empty string.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.jjc.types.BonusOptimizeParserJson.BonusOptimizeInfo;
import com.netease.caipiao.jjc.types.OptimizeMatchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BonusOptimizeAdapter extends BaseListAdapter<BonusOptimizeInfo> {

    /**
     * Overwritten on every bet-row bind, so it only holds the matches of the row drawn most
     * recently.
     */
    private List<OptimizeMatchInfo> matches = new ArrayList<OptimizeMatchInfo>();
    private String playType;
    public BonusOptimizeAdapter(Context context) {
        super(context);
    }

    /**
     * With ("jczq_mix_p", true) the stored type becomes "jczq_exy_p", so stakes go through
     * formatHostResult. With ("jczq_mix_p", false) it stays mix and stakes go through
     * formatSelection.
     */
    public void setPlayType(String playType, boolean mixIsRequest) {
        if ("jczq_mix_p".equals(playType) && mixIsRequest) {
            this.playType = "jczq_exy_p";
        } else {
            this.playType = playType;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BonusOptimizeViewHolder holder = null;

        // A recycled view is reused only when its tag is this holder type; any other view is
        // inflated fresh and its lookups are cached.
        if (convertView != null && convertView.getTag() instanceof BonusOptimizeViewHolder) {
            holder = (BonusOptimizeViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.bonus_optimize_item, parent, false);
            holder = new BonusOptimizeViewHolder(this);
            holder.numbersText = (TextView) convertView.findViewById(R.id.numbers);
            holder.betWayText = (TextView) convertView.findViewById(R.id.betway);
            holder.betTimesText = (TextView) convertView.findViewById(R.id.bet_times);
            holder.itemTextLayout = convertView.findViewById(R.id.layout_item_text);
            holder.headLayout = convertView.findViewById(R.id.layout_item_head);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.detailText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }

        // Both branches set the visibility of all three sections, because a recycled row may last
        // have been the other kind.
        if (getItem(position).getItemType() == 1) {
            holder.itemTextLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.headLayout.setVisibility(View.VISIBLE);
            String text = context.getResources().getString(R.string.optimize_detail);
            holder.detailText.setText(Html.fromHtml("<b>" + text + "</b>" + context.getResources().getString(R.string.optimize_desc)));
        } else {
            holder.itemTextLayout.setVisibility(View.VISIBLE);
            holder.headLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            StringBuilder b = new StringBuilder();
            OptimizeMatchInfo matchsArray[] = getItem(position).getMatch();

            matches = Arrays.<OptimizeMatchInfo> asList(matchsArray);

            for (int i = 0; i < matches.size(); i++) {
                b.append("<font color='#815d2f'> " + matches.get(i).getHostTeam() + "</font>");
                b.append("<font color='#6195d0'>|</font>");
                b.append("<font color='#c44847'>" + formatStake(matches.get(i).getStakeNumber()) + "</font>");
                b.append(" ");
            }
            holder.numbersText.setText(Html.fromHtml(b.toString()));
            // One match gives the single-bet string; three matches give "3串1".
            if (matches.size() == 1) {
                holder.betWayText.setText(R.string.dan_guan);
            } else {
                holder.betWayText.setText(matches.size() + "串1");
            }
            // The item's times value is shown with the "注" suffix.
            holder.betTimesText.setText(getItem(position).getTimes() + "注");
        }
        return convertView;
    }

    /**
     * Picks a formatter by comparing playType against fixed codes, with the constant first so a
     * null playType cannot throw. An unknown or null type falls through and returns "".
     */
    public String formatStake(String stakeNumber) {
        String result = "";
        if ("jczq_spf_p".equals(playType) || "jczq_spf_s".equals(playType) || "jclq_sf".equals(playType) || "jclq_sf_s".equals(playType)) {
            result = FootballBetUtils.getSpfLabel(stakeNumber);
        } else if ("jczq_rqspf_p".equals(playType) || "jczq_rqspf_s".equals(playType)) {
            result = formatHandicap(stakeNumber);
        } else if ("jczq_zjq_p".equals(playType) || "jczq_zjq_s".equals(playType)) {
            result = FootballBetUtils.normalizeGoalLabel(stakeNumber);
        } else if ("jczq_bf_p".equals(playType)) {
            result = FootballBetUtils.getScoreCategory(FootballBetUtils.formatScoreKey(stakeNumber));
        } else if ("jczq_mix_p".equals(playType) || "jczq_cyc_p".equals(playType)) {
            result = FootballBetUtils.formatSelection(stakeNumber);
        } else if ("jczq_exy_p".equals(playType)) {
            result = formatHostResult(stakeNumber);
        } else if ("jczq_bcspf_p".equals(playType) || "jczq_bcspf_s".equals(playType)) {
            result = FootballBetUtils.toWinDrawLoss(stakeNumber);
        } else if ("jclq_rfsf_p".equals(playType) || "jclq_rfsf_s".equals(playType)) {
            result = FootballBetUtils.getHandicapWinLabel(stakeNumber);
        } else if ("jclq_sfc_p".equals(playType) || "jclq_sfc_s".equals(playType)) {
            result = FootballBetUtils.getHomeAwayGoalLabel(stakeNumber);
        } else if ("jclq_dxfc_p".equals(playType) || "jclq_dxfc_s".equals(playType)) {
            result = FootballBetUtils.getTotalLabel(stakeNumber);
        } else if ("jclq_mix_p".equals(playType)) {
            result = FootballBetUtils.getLabelByCode(stakeNumber);
        }
        return result;
    }

    /**
     * Stake "3" and stake "1" each get their own label; every other value, unexpected ones
     * included, gets the third. A null stake throws because equals is called on it.
     */
    private String formatHandicap(String w) {
        if (w.equals("3")) {
            return "让球胜";
        } else if (w.equals("1")) {
            return "让球平";
        } else {
            return "让球负";
        }
    }

    /**
     * "10003", "0" and "3" each map to a fixed label, and any other value maps to the last one. A
     * null value throws.
     */
    private String formatHostResult(String w) {
        if (w.equals("10003")) {
            return "主不败";
        } else if (w.equals("0")) {
            return "主败";
        } else if (w.equals("3")) {
            return "主胜";
        } else {
            return "主不胜";
        }
    }
}
